package ixmetix.Runtime.listener;

/**
 * Called through ProgramCounterListenerProxy with the counter value captured at construction.
 */
public interface IProgramCounterListener {
	/**
	 * Informs you that the program counter value has changed. The address
	 * is the new value of the address of the current instruction.
	 * @param address the address of the current instruction
	 * 
	 */
	void programCounterChanged(int address);
}
