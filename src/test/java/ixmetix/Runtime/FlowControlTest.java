/*
 * Drives FlowControl as the GUI does: loadFile and compileASM turn a source in a temp folder into
 * .lst and .obj files while listeners collect the listing and object events, and start, step,
 * single step, stop, breakpoints and interrupts run the program on another thread. Results are
 * read through the IIxmeTixContext taken from the same FlowControl, so each test polls getState
 * and getCurrentLine until the run reaches the expected point. Tests call flushEvents before
 * reading what the listeners collected.
 */
package ixmetix.Runtime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.Runtime.listener.ILSTFileListener;
import ixmetix.Runtime.listener.IOBJFileListener;
import ixmetix.Runtime.listener.IRunningStateListener;

/**
 * The runtime as the GUI joins it, through FlowControl, its VM context and its events.
 */
public class FlowControlTest extends TestCase {

	/** Line 2 to 7 hold the operations, line 4 the ADD. */
	static final String CALC = "; 20 + 22 nach Speicher 16\r\n"
			+ "LDL R[2],20\r\n"
			+ "LDL R[3],22\r\n"
			+ "ADD R[4],R[2],R[3]\r\n"
			+ "LDL R[5],16\r\n"
			+ "STO R[5],R[4]\r\n"
			+ "HLT\r\n";

	private FlowControl fc;
	private IIxmeTixContext vm;
	private File dir;
	/**
	 * Vector is synchronized, so listener calls on the event thread and reads by the test thread
	 * do not need extra locking.
	 */
	private final Vector<String> listings = new Vector<String>();
	private final Vector<byte[]> objects = new Vector<byte[]>();

	protected void setUp() throws Exception {
		fc = new FlowControl();
		vm = fc.getIxmeTixContext();
		// A clock time of 1 keeps each simulated step short, so runs end well inside waitFor's 10
		// second limit.
		vm.setClockTime(1);
		dir = Files.createTempDirectory("flowcontrol").toFile();
		fc.getHandlerInterface().addLSTFileListener(new ILSTFileListener() {
			public void lstFileChanged(String content) {
				listings.add(content);
			}
		});
		fc.getHandlerInterface().addOBJFileListener(new IOBJFileListener() {
			public void objFileChanged(byte[] content) {
				objects.add(content);
			}
		});
	}

	/**
	 * Joins the interpreter thread even after a run that ended by itself: the program node is
	 * shared, so a thread still finishing would halt the next test's run.
	 */
	protected void tearDown() throws Exception {
		fc.stopSimulation();
	}

	/** Writes the source into myasm.asm (a name holding "asm" twice), loads and compiles it. */
	private File compile(String source) throws Exception {
		// The listing and object file take the same base name in the same folder, myasm.lst and
		// myasm.obj, as the first test checks.
		File asm = new File(dir, "myasm.asm");
		Files.write(asm.toPath(), source.getBytes());
		fc.loadFile(asm.getPath());
		fc.compileASM();
		return asm;
	}

	/**
	 * An empty invokeAndWait returns only after every event queued before it has run, so listener
	 * calls posted earlier have happened.
	 */
	static void flushEvents() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Polls every 5 ms for up to 10 s; a line of 0 or less matches any current line, so only the
	 * state is checked.
	 */
	private void waitFor(InterpretThreadStates state, int line) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (fc.getState() != state || (line > 0 && fc.getCurrentLine() != line)) {
			if (System.currentTimeMillis() > end)
				fail("state " + state + " at line " + line + " not reached, is " + fc.getState() + " at "
						+ fc.getCurrentLine());
			Thread.sleep(5);
		}
	}

	public void testCompileLoadObjectAndRunToHalt() throws Exception {
		compile(CALC);
		File lst = new File(dir, "myasm.lst");
		File obj = new File(dir, "myasm.obj");
		assertTrue(lst.exists());
		assertTrue(obj.exists());
		flushEvents();
		assertTrue(listings.lastElement().contains("FOUND ERRORS: 0"));
		assertEquals(new String(Files.readAllBytes(lst.toPath())), listings.lastElement());
		// Six operations in CALC, two bytes each, give 12 bytes.
		assertEquals(12, objects.lastElement().length);

		// Loading the .obj makes the object code the program to run; it ends at HLT with 20 + 22 =
		// 42 in R4 and, through STO R[5],R[4], at address 16.
		fc.loadFile(obj.getPath());
		fc.startSimulation();
		waitFor(InterpretThreadStates.stopped, 0);
		assertEquals(42, vm.readRegister(4));
		assertEquals(42, vm.readMemory(16));
	}

	public void testSyntaxErrorsMarkTheListingAndWriteNoObject() throws Exception {
		try {
			// Two errors: register 9 is out of range and FOO is no instruction; the listing gives
			// #### in place of a code word.
			compile("LDL R[2],20\r\nADD R[9],R[2],R[2]\r\nFOO R[2]\r\nHLT\r\n");
			fail("no CompileException");
		} catch (CompileException e) {
		}
		String listing = new String(Files.readAllBytes(new File(dir, "myasm.lst").toPath()));
		assertTrue(listing.contains("FOUND ERRORS: 2"));
		assertTrue(listing.contains("#001 ####\tRegisters must be between 0 and 7!"));
		assertFalse(new File(dir, "myasm.obj").exists());

		// the faulty program is not run
		final Vector<InterpretThreadStates> states = new Vector<InterpretThreadStates>();
		fc.getHandlerInterface().addRunningStateListener(new IRunningStateListener() {
			public void stateChanged(InterpretThreadStates state) {
				states.add(state);
			}
		});
		// After a failed compile neither start nor step may change the state, so no state event
		// may reach the listener.
		fc.startSimulation();
		fc.nextStep();
		flushEvents();
		assertTrue(states.toString(), states.isEmpty());
	}

	public void testStepSingleStepAndStopResets() throws Exception {
		compile(CALC);
		fc.nextStep();
		waitFor(InterpretThreadStates.waiting, 2);
		assertEquals(0, vm.readRegister(2));
		fc.nextStep();
		waitFor(InterpretThreadStates.waiting, 3);
		assertEquals(20, vm.readRegister(2));

		// one bus phase: the control bus 37 goes high, the LDL has not run yet
		fc.nextSingleStep();
		long end = System.currentTimeMillis() + 10000;
		// The state is waiting both before and after the bus phase, so waitFor alone cannot show
		// the phase happened; the bus is polled first.
		while (vm.getBusState(37) != BusStates.High && System.currentTimeMillis() < end)
			Thread.sleep(5);
		waitFor(InterpretThreadStates.waiting, 3);
		assertEquals(BusStates.High, vm.getBusState(37));
		assertEquals(0, vm.readRegister(3));

		// Stop takes effect at once, without waiting: the state is stopped and registers and
		// program counter are back to 0.
		fc.stopSimulation();
		assertEquals(InterpretThreadStates.stopped, fc.getState());
		assertEquals(0, vm.readRegister(2));
		assertEquals(0, vm.readProgramCounter());

		// saving while paused drops the program; stop still ends the run
		fc.nextStep();
		waitFor(InterpretThreadStates.waiting, 2);
		fc.saveFile(CALC);
		fc.stopSimulation();
		assertEquals(InterpretThreadStates.stopped, fc.getState());
	}

	public void testBreakpointPausesTheRun() throws Exception {
		compile(CALC);
		assertFalse(fc.setBreakpoint(1));
		assertTrue(fc.setBreakpoint(4));
		fc.startSimulation();
		waitFor(InterpretThreadStates.waiting, 4);
		// The sleep checks the run stays paused at the breakpoint: R3 is 22 but R4 is still 0, so
		// the ADD has not run.
		Thread.sleep(100);
		assertEquals(InterpretThreadStates.waiting, fc.getState());
		assertEquals(22, vm.readRegister(3));
		assertEquals(0, vm.readRegister(4));

		// A second start resumes from the breakpoint and runs to HLT.
		fc.startSimulation();
		waitFor(InterpretThreadStates.stopped, 0);
		assertEquals(42, vm.readRegister(4));
	}

	public void testInterruptReachesItsHandler() throws Exception {
		compile("LDL R[2],5\r\n"
				+ "LDL R[3],ISR\r\n"
				+ "STO R[2],R[3]\r\n"
				+ "EI\r\n"
				+ "LOOP: JMP LOOP\r\n"
				+ "ISR: LDL R[4],7\r\n"
				+ "HLT\r\n");
		// interrupts are still disabled: this one is lost
		vm.raiseInterrupt(5);
		fc.startSimulation();
		waitFor(InterpretThreadStates.waiting, 5);
		// R4 is still 0 while the loop runs, so the interrupt raised before EI had no effect.
		assertEquals(0, vm.readRegister(4));
		vm.raiseInterrupt(5);
		waitFor(InterpretThreadStates.stopped, 0);
		// The handler set R4 to 7 and its HLT stopped the run.
		assertEquals(7, vm.readRegister(4));
	}
}
