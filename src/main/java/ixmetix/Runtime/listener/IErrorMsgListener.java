package ixmetix.Runtime.listener;

/**
 * Called through ErrorMsgListenerProxy; each message needs its own proxy instance.
 */
public interface IErrorMsgListener {
	/**
	 * Informs you that an error has occurred. The msg is the String of the
	 * error message.
	 * 
	 * @param msg
	 *            the error message
	 */
	void showErrorMsg(String msg);
}
