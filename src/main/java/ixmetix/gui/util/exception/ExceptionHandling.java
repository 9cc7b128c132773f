/*
 * Central entry point for reported exceptions: each report is traced, errors also open an
 * ExceptionDialog placed relative to a shared parent component, and then every registered listener
 * is told. The parent and the listener list are static, so the whole program shares them.
 */
package ixmetix.gui.util.exception;

import java.awt.Component;
import java.util.Vector;

import ixmetix.gui.trace.Trace;

public class ExceptionHandling {

    private static Component parent;
    private static final Vector<IExceptionHandlingListener> listeners = new Vector<IExceptionHandlingListener>();

    /**
     * A null parent makes Swing center the dialog on the screen.
     */
    public final static void setParent(Component par) {
	parent = par;
    }

    public final static void addExceptionHandlingListener(IExceptionHandlingListener l) {
	// Nulls are ignored, and the same listener added twice is notified twice.
	if (l != null)
	    listeners.add(l);
    }

    public final static void removeExceptionHandlingListener(IExceptionHandlingListener l) {
	if (l != null)
	    listeners.remove(l);
    }

    private final static void fireExceptionHandlingEvent(Exception e, int type, String text) {
	// Listeners are called in the order they were added.
	for (int i = 0; i < listeners.size(); i++)
	    listeners.get(i).exceptionOccured(e, type, text);

    }

    /**
     * For TRACE_ERROR this call blocks until the modal dialog is closed, so listeners are only
     * notified afterwards.
     */
    public final static void handleException(Exception e, int type, String text, String source) {
	Trace.out().printmsg(type, text, source);
	// errors show a modal dialog
	if (type == Trace.TRACE_ERROR) {
	    ExceptionDialog dialog = new ExceptionDialog(text, e);
	    dialog.setLocationRelativeTo(parent);
	    dialog.setVisible(true);
	    // Runs only after the modal dialog has been hidden, and releases its window resources.
	    dialog.dispose();
	}
	fireExceptionHandlingEvent(e, type, text);
    }
}
