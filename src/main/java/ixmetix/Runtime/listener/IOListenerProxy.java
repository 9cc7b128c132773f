/*
 * Captures an IO module number and value; run forwards both, in that order, to ioValueChanged on
 * the stored listener.
 */
package ixmetix.Runtime.listener;

public class IOListenerProxy implements Runnable{
	IIOListener target;	
	int ionum;
	int newval;	
	public IOListenerProxy(IIOListener l, int ioAdress, int newValue){		
		target=l;		
		ionum=ioAdress;		
		newval=newValue;
		
	}	
	public void run() {		
		target.ioValueChanged(ionum, newval);
		
	}
}
