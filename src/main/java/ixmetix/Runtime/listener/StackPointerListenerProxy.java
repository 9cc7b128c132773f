/*
 * Captures a new stack pointer value and reports it through stackPointerChanged when run, the
 * pointer counterpart of the stack value Runnable.
 */
package ixmetix.Runtime.listener;

public class StackPointerListenerProxy implements Runnable {
IStackListener target;
	
	int newval;	
	public StackPointerListenerProxy(IStackListener l, int newValue){		
		target=l;			
		newval=newValue;
		
	}	
	public void run() {		
		target.stackPointerChanged(newval);
	}
}
