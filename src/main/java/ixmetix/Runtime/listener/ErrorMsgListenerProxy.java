/*
 * Defers an error message: the text captured in the constructor goes to showErrorMsg when run
 * executes.
 */
package ixmetix.Runtime.listener;

public class ErrorMsgListenerProxy implements Runnable{
	String val;
	IErrorMsgListener target;
	public ErrorMsgListenerProxy(IErrorMsgListener target, String val) {
		this.target = target;
		this.val = val;
	}
	@Override
	public void run() {
		target.showErrorMsg(val);
	}
}
