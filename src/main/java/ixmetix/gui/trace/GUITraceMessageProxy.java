package ixmetix.gui.trace;

import ixmetix.gui.listeners.ITextOutputListener;

/**
 * Helper class to send messages to the GUI.
 *
 */
public class GUITraceMessageProxy implements Runnable{
	String message;
	ITextOutputListener l;
	/**
	 * Captures the listener and text now, so run() can deliver them later on the Swing thread.
	 */
	public GUITraceMessageProxy(ITextOutputListener l,String s){
		this.l = l;
		message = s;
	}
	public void run() {
		l.printText(message);
	}

}
