package ixmetix.Runtime.listener;

/**
 * Called through IOListenerProxy, which passes the IO number and value it captured.
 */
public interface IIOListener {
	/**
	 * Informs you that an IO Value has changed. The ionum is the number of
	 * IO modul, the newValue is the new value of the IO modul.
	 * @param ionum the number of the IO modul
	 * @param newValue the new value of the IO modul
	 */
	void ioValueChanged(int ionum, int newValue);
}
