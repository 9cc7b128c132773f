/*
 * Wraps a program counter value so programCounterChanged can be called later through Runnable; the
 * value is fixed when the proxy is built.
 */
package ixmetix.Runtime.listener;

public class ProgramCounterListenerProxy implements Runnable{
	IProgramCounterListener target;
	int newval;	
	public ProgramCounterListenerProxy(IProgramCounterListener l, int newValue){
		target=l;
		newval=newValue;
		
	}	
	public void run() {
		target.programCounterChanged(newval);
		
	}
}
