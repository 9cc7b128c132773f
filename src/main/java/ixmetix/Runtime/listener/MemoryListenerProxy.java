/*
 * Stores a memory address and new cell value and hands them to memoryValueChanged when run, so the
 * notification travels as a Runnable.
 */
package ixmetix.Runtime.listener;

public class MemoryListenerProxy implements Runnable{
	IMemoryListener target;	
	int memnum;
	int newval;	
	public MemoryListenerProxy(IMemoryListener l, int memoryAdress, int newValue){
		target=l;
		memnum=memoryAdress;
		newval=newValue;
		
	}	
	public void run() {
		target.memoryValueChanged(memnum, newval);
		
	}
}
