package ixmetix.gui.trace;

import ixmetix.gui.listeners.ITextOutputListener;

/**
 * Class to manage trace module implementation for the application.
 *
 */
public abstract class Trace {
	// Level order
	public static final int TRACE_ERROR = 1;
	public static final int TRACE_INFO = 2;
	public static final int TRACE_VERBOSE = 3;

	/**
	 * Shared by all trace instances. A message passes when its severity is at most this value,
	 * e.g. at TRACE_INFO errors and info pass and verbose is dropped.
	 */
	protected static int traceLevel = TRACE_INFO;
	
    protected static Trace internalTrace = null;

	/**
	 * Returns current trace instance.
	 * 
	 * @return trace instance.
	 */
	public static Trace out() {
		// With no trace connected, or after connectTrace(null), a SysOutTrace is created on first
		// use.
		if (internalTrace == null) {
			internalTrace = new SysOutTrace();
		}
		return internalTrace;
	}

	/**
	 * Registers a new trace instance, so messages will be redirected to that
	 * trace.
	 * 
	 * @param console
	 *            the new trace instance.
	 */
	public static void connectTrace(Trace console) {
		// Replaces the current trace for every later out() call.
		internalTrace = console;
	}

	/**
	 * Registers a new trace section, so messages will be handled by trace to
	 * handle GUI messages.
	 * 
	 * @param console
	 *            the GUI trace instance.
	 */
	public static void connectConsole(ITextOutputListener console) {
		// Wraps the listener; a null listener gives a trace that drops every message.
		internalTrace = new GUITrace(console);
	}

	/**
	 * Method to set the active trace level.
	 * 
	 * @param level
	 *            trace level.
	 * 
	 * @see Trace#TRACE_ERROR
	 * @see Trace#TRACE_INFO
	 * @see Trace#TRACE_VERBOSE
	 */
	public static void setTraceLevel(int level) {
		// Not range-checked: 0 or less hides all filtered messages, 3 or more shows every level.
		traceLevel = level;
	}

	/**
	 * Returns the active trace level.
	 * 
	 * @return active trace level.
	 */
	public static int getTraceLevel() {
		return traceLevel;
	}

	/**
	 * Prints a single string to trace.
	 * 
	 * @param s
	 *            message to print.
	 */
	public abstract void println(String s);
	/**
	 * Prints a message to trace.
	 * 
	 * @param severity
	 *            the message severity level.
	 * @param message
	 *            the message.
	 * @param modulname
	 *            source destination.
	 */
	public abstract void printmsg(int severity, String message, String modulname);

	/**
	 * Prints a single string to trace.
	 * 
	 * @param s
	 *            message to print.
	 */
	public abstract void print(String s);
}
