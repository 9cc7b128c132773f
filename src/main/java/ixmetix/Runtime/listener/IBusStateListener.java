package ixmetix.Runtime.listener;

import ixmetix.Runtime.BusStates;

/**
 * busStateChanged is reached via BusStateListenerProxy, inactivateAll via
 * BusStateInactiveListenerProxy, which carries no data.
 */
public interface IBusStateListener {

	/**
	 * Informs you that a bus state has changed
	 * 
	 * @param busID
	 *            the bus Identifier
	 * @param state
	 *            the state of the bus
	 * @param value 
	 * 			0 if write otherwise read
	 */
	void busStateChanged(int busID, BusStates state, int value);

	/**
	 * When this Method is called you know that one cycle of instruction has
	 * passed thats why all the buses are set to IDLE
	 */
	void inactivateAll();

}
