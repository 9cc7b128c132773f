/*
 * Captures a register number and value at construction and forwards them to registerValueChanged
 * when run, as a Runnable notification.
 */
package ixmetix.Runtime.listener;

public class RegisterListenerProxy implements Runnable{
	IRegisterListener target;	
	
	int regnum;
	int newval;	
	public RegisterListenerProxy(IRegisterListener l, int regNumber, int newValue){
		target=l;
		regnum=regNumber;		
		newval=newValue;
		
	}	
	public void run() {
		target.registerValueChanged(regnum, newval);
		
	}
}
