package ixmetix.Runtime.listener;

/**
 * Both methods are reached through separate Runnables: StackListenerProxy for cell values,
 * StackPointerListenerProxy for the pointer.
 */
public interface IStackListener {
	/**
	 * Informs you that a stack value has changed. The stackAdress is the number of
	 * the stack, the newValue is the new value of the stack.
	 * @param stackAdress the number of the stack
	 * @param newValue the new value of the stack
	 */
	void stackValueChanged(int stackAdress, int newValue);
	
	/**
	 * Informs you that the stack pointer has changed. The newValue is the number
	 * of the stack pointer, the newValue is the new value of the stack pointer.
	 * @param newValue the stack pointer number, the new value of the stack pointer
	 */
	void stackPointerChanged(int newValue);
}
