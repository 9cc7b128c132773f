/*
 * Holds a status register name and value and passes both to statusRegisterChanged when run, so the
 * update can be queued as a Runnable.
 */
package ixmetix.Runtime.listener;

public class StatusRegisterListenerProxy implements Runnable{
	IStatusRegisterListener target;	
	
	String regname;
	int newval;	
	public StatusRegisterListenerProxy(IStatusRegisterListener l, String regName, int newValue){
		target=l;
		regname=regName;		
		newval=newValue;
		
	}	
	public void run() {
		target.statusRegisterChanged(regname, newval);
		
	}
}
