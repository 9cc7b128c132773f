package ixmetix.Runtime.listener;

/**
 * Called through MemoryListenerProxy; each proxy carries one address and value pair.
 */
public interface IMemoryListener {
	/**
	 * Informs you that a memory value has changed. The address is the number of
	 * the memory cell, the newValue is the new value of the memory cell.
	 * @param address the number of the memory cell
	 * @param newValue the new value of the memory cell
	 */
	void memoryValueChanged(int address, int newValue);
}
