package ixmetix.gui.trace;

/**
 * A simple implementation of a trace class.
 * Messages will be written to the system output stream.
 * 
 *
 */
public class SysOutTrace extends Trace {
	public synchronized void println(String msg) {
		System.out.println(msg);		
	}
	
	public synchronized void printmsg(int severity, String message, String modulname) {
		if(severity <= traceLevel)
			Trace.out().println("Severity Level[" + severity + "] from: " + modulname + "-> " + message);
	}

	public synchronized void print(String msg) {
		System.out.print(msg);		
	}

}
