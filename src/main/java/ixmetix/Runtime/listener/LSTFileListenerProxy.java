/*
 * Holds listing text and its listener so lstFileChanged can be invoked later from run as a
 * Runnable.
 */
package ixmetix.Runtime.listener;

public class LSTFileListenerProxy implements Runnable{
	String val;
	ILSTFileListener target;
	public LSTFileListenerProxy(ILSTFileListener target, String val) {
		this.target = target;
		this.val = val;
	}
	@Override
	public void run() {
		target.lstFileChanged(val);
	}
}
