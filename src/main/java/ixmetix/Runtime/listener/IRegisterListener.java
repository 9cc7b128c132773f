package ixmetix.Runtime.listener;

/**
 * Called through RegisterListenerProxy; registers are identified by number, not by name.
 */
public interface IRegisterListener {
	/**
	 * Informs you that a register value has changed. The regNumber is the
	 * number of the register, the newValue is news the value of the register.
	 * @param regNumber the register number
	 * @param newValue the new value of the register
	 */
	void registerValueChanged(int regNumber, int newValue);
}
