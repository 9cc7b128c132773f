/*
 * Wraps one ASM file content notification as a Runnable; run passes the stored string to
 * asmFileChanged.
 */
package ixmetix.Runtime.listener;

public class ASMFileListenerProxy implements Runnable{
	String val;
	IASMFileListener target;
	public ASMFileListenerProxy(IASMFileListener target, String val) {
		this.target = target;
		this.val = val;
	}
	@Override
	public void run() {
		target.asmFileChanged(val);
	}
}
