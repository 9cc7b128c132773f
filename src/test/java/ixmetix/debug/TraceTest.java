package ixmetix.debug;

import junit.framework.TestCase;

import ixmetix.gui.listeners.ITextOutputListener;
import ixmetix.gui.trace.Trace;

/**
 * Implements ITextOutputListener so the test itself can be connected as Trace's console.
 */
public class TraceTest extends TestCase implements ITextOutputListener {
	public void printText(String text){
			System.out.println("This should be on GUI latter:");
			System.out.println(text);
	}
	public void testSysTrace(){
		
		Trace.out().println("Test on Console");
	}

	public void testGUITrace(){
		Trace.connectConsole(this);
		Trace.out().print("Test on GUI Console");
	}
}
