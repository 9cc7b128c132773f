/*
 * Holds a bus ID, state and value fixed at construction and replays them as one busStateChanged
 * call whenever run is invoked.
 */
package ixmetix.Runtime.listener;

import ixmetix.Runtime.BusStates;

public class BusStateListenerProxy implements Runnable{
	IBusStateListener target;
	int id;
	BusStates state;
	int value;
	
	public BusStateListenerProxy(IBusStateListener l, int busID,BusStates state,int value){
		target=l;
		id=busID;
		this.state = state;
		this.value = value;
	}
	
	public void run() {
		target.busStateChanged(id, state, value);
	}
}
