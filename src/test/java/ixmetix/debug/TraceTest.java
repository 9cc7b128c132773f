/*
 * Checks the Trace output channels: the default console, redirection to a text listener, and named
 * protocol files in a folder. The test class acts as its own listener and echoes the text it
 * receives to standard output.
 */
package ixmetix.debug;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

import ixmetix.gui.listeners.ITextOutputListener;
import ixmetix.gui.trace.TestProtocolOutputTrace;
import ixmetix.gui.trace.Trace;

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

	/** Protocol files lie inside the folder and hold their lines while the trace is still open. */
	public void testProtocolFilesInTheFolder() throws Exception {
		// The protocols folder is not created here, so the trace has to create it itself; by the
		// first assertion, a line printed before any name is given goes into the first named file.
		File dir = new File(Files.createTempDirectory("trace").toFile(), "protocols");
		TestProtocolOutputTrace trace = new TestProtocolOutputTrace(dir.getPath());
		trace.println("before");
		trace.print("one");
		trace.println("in one");
		trace.print("two");
		trace.println("in two");
		assertEquals("before\nin one\n", new String(Files.readAllBytes(new File(dir, "one.txt").toPath())));
		assertTrue(new String(Files.readAllBytes(new File(dir, "two.txt").toPath())).endsWith("in two\n"));
	}
}
