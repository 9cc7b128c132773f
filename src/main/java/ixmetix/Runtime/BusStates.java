package ixmetix.Runtime;

/**
 * Definiton der Busstati
 * 
 * // High Bus fuehrt Wert // Tristate Bus liegt auf Zustand tristate
 * 
 * 
 */
public enum BusStates {
	/**
	 * A change of state alone, with an equal value, still notifies bus listeners.
	 */
	High, Tristate;
}
