package ixmetix.Runtime.listener;

/**
 * Status registers are identified by name here, unlike IRegisterListener, which uses a number.
 */
public interface IStatusRegisterListener {
	/**
	 * Informs you that a status register has changed. The regname is the name of
	 * the status register, the newValue is the new value of the status register.
	 * 
	 * @param regname
	 *            the status register name
	 * @param newValue
	 *            the new value of the status register
	 */

	void statusRegisterChanged(String regname, int newValue);
}
