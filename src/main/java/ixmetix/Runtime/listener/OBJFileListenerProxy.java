/*
 * Delivers object file bytes through objFileChanged when run; the array reference itself is kept,
 * so changes made to it before run reach the listener.
 */
package ixmetix.Runtime.listener;

public class OBJFileListenerProxy implements Runnable{
	byte[] val;
	IOBJFileListener target;
	public OBJFileListenerProxy(IOBJFileListener target, byte[] val) {
		this.target = target;
		this.val = val;
	}
	@Override
	public void run() {
		target.objFileChanged(val);
	}
}
