package ixmetix.gui.trace;

import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.listeners.ITextOutputListener;

/**
 * A class that can be registered as trace for the internally used trace.
 * The message will be shown on the output panel of the main frame.
 *
 */
public class GUITrace extends Trace {
	/**
	 * May be null; every message is then dropped by fireMsg.
	 */
	ITextOutputListener l = null;
	public GUITrace(ITextOutputListener l) {
		this.l = l;
	}
	public synchronized void println(String msg) {
		fireMsg(msg);
	}
	public synchronized void printmsg(int severity, String message, String modulname) {
		// Only messages whose severity is at or below the shared trace level pass.
		if(severity <= traceLevel){
			if(modulname.length() > GuiConstants.CONSOLE_MAX_SOURCE_LENGTH)
				modulname = "..".concat(modulname.substring(modulname.length() - 23));
			if(message.length() > GuiConstants.CONSOLE_MAX_MSG_LENGTH)
				message = "..".concat(message.substring(message.length() - 78));
			Calendar.getInstance().setTimeInMillis(System.currentTimeMillis());
			Date time = Calendar.getInstance().getTime();
			// Output looks like "[2] 14:03:07 | text".
			fireMsg(
					String.format("[%2$d] %1$tT | %3$s",
							time,
							severity,
							message,
							modulname));
		}
	}
	public synchronized void print(String msg) {
		fireMsg(msg);
		
	}
	private void fireMsg(String msg){
		if(l != null){
			// The listener is called later on the Swing event thread, not on the caller's thread.
			SwingUtilities.invokeLater(new GUITraceMessageProxy(l,msg));
		}
	}
}
