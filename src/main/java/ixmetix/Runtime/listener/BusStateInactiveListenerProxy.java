/*
 * Runnable with no data: each run calls inactivateAll on the stored bus state listener.
 */
package ixmetix.Runtime.listener;

public class BusStateInactiveListenerProxy implements Runnable{
	IBusStateListener target;	
	public BusStateInactiveListenerProxy(IBusStateListener l){		
		target=l;		
	}	
	public void run() {		
		target.inactivateAll();		
	}
}
