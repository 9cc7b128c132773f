/*
 * Packages an ASM line number with its listener so asmLineChanged can be called later through
 * Runnable.
 */
package ixmetix.Runtime.listener;

public class ASMLineListenerProxy implements Runnable{
	IASMLineListener target;	
	
	int newval;	
	public ASMLineListenerProxy(IASMLineListener l, int newValue){		
		target=l;		
		newval=newValue;		
	}	
	public void run() {		
		target.asmLineChanged(newval);
		
	}
}
