/*
 * Carries one stack cell address and value to stackValueChanged when run; stack pointer moves go
 * through stackPointerChanged in a separate Runnable.
 */
package ixmetix.Runtime.listener;

public class StackListenerProxy implements Runnable {
	IStackListener target;	
	
	int snum;
	int newval;
	
	public StackListenerProxy(IStackListener l, int stackAdress, int newValue){		
		target=l;		
		snum= stackAdress;
		newval=newValue;
		
	}	
	public void run() {		
		target.stackValueChanged(snum, newval);
	}
}
