/*
 * Drives the simulator through ActionManager actions on a program compiled from a written file,
 * then checks what the register, I/O, stack, memory, bytecode, editor, visualisation and status
 * views show. setUp starts the application, finds the assembler editor and sets resetonstop to
 * true. tearDown sets it back and stops any run, first on the flow control and then through the
 * stop action if that is still enabled, so the next test begins from a stopped state. waitForLine
 * waits until the interpreter is waiting at a given line and then calls GuiTestApp.flush before
 * the views are read.
 */
package ixmetix.gui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import junit.framework.TestCase;

import ixmetix.Runtime.InterpretThreadStates;
import ixmetix.gui.tools.InterruptDialog;
import ixmetix.gui.util.ActionManager;
import ixmetix.gui.util.gui.BreakpointPanel;
import ixmetix.gui.util.gui.StatusBar;

/**
 * Start, next step, next single step, stop, breakpoint and interrupt, through the
 * actions, as the views show them.
 */
public class SimulationJobsTest extends TestCase {

	private MainFrameView frame;
	private JTextPane editor;

	protected void setUp() throws Exception {
		frame = GuiTestApp.start();
		editor = GuiTestApp.find(GuiTestApp.view("asmpanel"), JTextPane.class);
		// One test sets resetonstop to false, so each test sets it to true again first.
		MainFrameContext.getInstance().setSetting("options.simulation.resetonstop", "true");
	}

	/** Stop ends every run, as the user ends it, so that open is enabled again. */
	protected void tearDown() throws Exception {
		MainFrameContext.getInstance().setSetting("options.simulation.resetonstop", "true");
		if (GuiTestApp.flowControl().getState() != InterpretThreadStates.stopped)
			GuiTestApp.flowControl().stopSimulation();
		if (ActionManager.getInstance().getAction("simulationstopaction").isEnabled())
			GuiTestApp.invokeAndWait("simulationstopaction");
	}

	/** Opens and compiles the program, with the given clock time. */
	private void compile(String program, int clock) throws Exception {
		GuiTestApp.open(GuiTestApp.write("sim.asm", program));
		GuiTestApp.invokeAndWait("compileaction");
		// The clock time is set only after compiling; tests pass 100, 200 or 20 here.
		GuiTestApp.flowControl().getIxmeTixContext().setClockTime(clock);
	}

	private String status() {
		// The first JLabel inside the status bar holds the simulator state text.
		return GuiTestApp.find(GuiTestApp.find(frame, StatusBar.class), JLabel.class).getText();
	}

	private static Object cell(String view, int row) {
		// Column 1 is the value column; column 0 holds the index or address, as the memory check
		// of address 16 shows.
		return GuiTestApp.find(GuiTestApp.view(view), JTable.class).getValueAt(row, 1);
	}

	private Color lineBackground(JTextPane pane, String text) {
		StyledDocument doc = pane.getStyledDocument();
		// Carriage returns are dropped so the offset matches the styled document's single newline
		// line ends; pos is the first occurrence of text.
		int pos = pane.getText().replace("\r", "").indexOf(text);
		// The background attribute of the character at pos stands for the whole line's marking.
		return StyleConstants.getBackground(doc.getCharacterElement(pos).getAttributes());
	}

	private void waitForLine(final int line) throws Exception {
		GuiTestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GuiTestApp.flowControl().getState() == InterpretThreadStates.waiting
						&& ((ixmetix.Runtime.FlowControl) GuiTestApp.flowControl()).getCurrentLine() == line;
			}
		}, "line " + line);
		GuiTestApp.flush();
	}

	public void testStartRunsToHaltAndTheViewsFollow() throws Exception {
		compile(GuiTestApp.PROGRAM, 100);
		GuiTestApp.invoke("simulationstartaction");
		// Waiting for Läuft first keeps a run that has not yet begun from passing as already
		// stopped.
		GuiTestApp.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return status().equals("L\u00e4uft");
			}
		}, "the running state");
		GuiTestApp.waitForState(InterpretThreadStates.stopped);
		assertEquals("Angehalten", status());
		// After PROGRAM halts, register 4, I/O port 16 and the top stack cell all show 42, memory
		// row 5 shows address 16 holding 42, and the fourth table of the register view shows 99.
		assertEquals(42, cell("registerpanel", 4));
		assertEquals(42, cell("iopanel", 16));
		assertEquals(42, cell("stackpanel", 0));
		JTable memory = GuiTestApp.find(GuiTestApp.view("memorypanel"), JTable.class);
		assertEquals(16, memory.getValueAt(5, 0));
		assertEquals(42, memory.getValueAt(5, 1));
		JTable sp = GuiTestApp.find(GuiTestApp.view("registerpanel"), JTable.class, 3);
		assertEquals(99, sp.getValueAt(0, 1));
		assertTrue(GuiTestApp.find(GuiTestApp.view("outputpanel"), JTextPane.class).getText()
				.contains("Simulation started."));
	}

	public void testNextStepMarksTheLineAndStopResets() throws Exception {
		compile(GuiTestApp.PROGRAM, 100);
		GuiTestApp.invoke("simulationnextstepaction");
		waitForLine(2);
		GuiTestApp.invoke("simulationnextstepaction");
		waitForLine(3);
		assertEquals(20, cell("registerpanel", 2));
		// The line about to run is marked light grey, the line already passed is back to white.
		assertEquals(Color.LIGHT_GRAY, lineBackground(editor, "LDL R[3]"));
		assertEquals(Color.WHITE, lineBackground(editor, "LDL R[2]"));
		JTextPane bytecode = GuiTestApp.find(GuiTestApp.view("bytecodepanel"), JTextPane.class);
		// The bytecode view marks the matching bytes, 43 16, in the same grey.
		assertEquals(Color.LIGHT_GRAY, lineBackground(bytecode, "43 16"));
		assertEquals("Schrittbetrieb", status());

		GuiTestApp.invokeAndWait("simulationstopaction");
		GuiTestApp.flush();
		assertEquals(InterpretThreadStates.stopped, GuiTestApp.flowControl().getState());
		// With resetonstop true, stop clears register 2 from 20 back to 0.
		assertEquals(0, cell("registerpanel", 2));
	}

	public void testStopPausesWithoutReset() throws Exception {
		MainFrameContext.getInstance().setSetting("options.simulation.resetonstop", "false");
		compile(GuiTestApp.PROGRAM, 200);
		GuiTestApp.invoke("simulationstartaction");
		waitForLine(3);
		GuiTestApp.invokeAndWait("simulationstopaction");
		waitForLine(4);
		Thread.sleep(500);
		assertEquals(4, ((ixmetix.Runtime.FlowControl) GuiTestApp.flowControl()).getCurrentLine());
		assertEquals(20, cell("registerpanel", 2));
	}

	public void testSingleStepShowsTheActiveBuses() throws Exception {
		compile(GuiTestApp.PROGRAM, 100);
		GuiTestApp.flush();
		// No red before the step and some after it; register 2 still 0 shows a single step
		// highlights buses without finishing the instruction.
		assertEquals(0, redPixels());
		GuiTestApp.invoke("simulationnextsinglestepaction");
		GuiTestApp.waitForState(InterpretThreadStates.waiting);
		assertTrue(redPixels() > 0);
		assertEquals(0, cell("registerpanel", 2));
	}

	/** Pixels the visualisation paints in its highlight colour. */
	private int redPixels() throws Exception {
		final java.awt.Component visu = GuiTestApp.view("visupanel");
		// The view is sized to 591 by 370 and painted into an image of the same size on the event
		// thread.
		final BufferedImage image = new BufferedImage(591, 370, BufferedImage.TYPE_INT_RGB);
		GuiTestApp.onEdt(new Runnable() {
			public void run() {
				visu.setSize(591, 370);
				visu.paint(image.getGraphics());
			}
		});
		int red = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == Color.RED.getRGB())
					red++;
		return red;
	}

	public void testBreakpointPausesTheRun() throws Exception {
		compile(GuiTestApp.PROGRAM, 20);
		editor.setCaretPosition(editor.getText().replace("\r", "").indexOf("ADD"));
		GuiTestApp.invokeAndWait("breakpointaction");
		final BreakpointPanel gutter = GuiTestApp.find(GuiTestApp.view("asmpanel"), BreakpointPanel.class);
		assertTrue(gutter.isBreakpointSet(4));
		// a double click on the gutter beside line 8 sets one there too
		GuiTestApp.onEdt(new Runnable() {
			public void run() {
				// y is 7 × 16 + 8 = 120, the middle of the eighth 16-pixel row, with click count 2
				// for the double click.
				gutter.dispatchEvent(new MouseEvent(gutter, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 7 * 16 + 8, 2, false));
			}
		});
		assertTrue(gutter.isBreakpointSet(8));

		GuiTestApp.invoke("simulationstartaction");
		waitForLine(4);
		// Still waiting after 200 ms shows the breakpoint holds the run.
		Thread.sleep(200);
		GuiTestApp.flush();
		assertEquals(InterpretThreadStates.waiting, GuiTestApp.flowControl().getState());
		// R[3] already holds 22 but R[4] is 0, so the ADD on the breakpoint line has not run yet.
		assertEquals(22, cell("registerpanel", 3));
		assertEquals(0, cell("registerpanel", 4));
		assertEquals("Haltepunkt erreicht", status());
		// A reached breakpoint line is marked in the colour 200, 25, 25.
		assertEquals(new Color(200, 25, 25), lineBackground(editor, "ADD"));

		// start goes on up to the gutter's breakpoint
		GuiTestApp.invoke("simulationstartaction");
		waitForLine(8);
		assertEquals(42, cell("registerpanel", 4));
	}

	public void testInterruptRunsTheHandler() throws Exception {
		compile("LDL R[2],5\nLDL R[3],ISR\nSTO R[2],R[3]\nEI\nLOOP: JMP LOOP\nISR: LDL R[4],7\nHLT\n", 20);
		GuiTestApp.invoke("simulationstartaction");
		waitForLine(5);
		GuiTestApp.invoke("interruptaction");
		InterruptDialog dialog = GuiTestApp.waitForWindow(InterruptDialog.class);
		JTextField vector = GuiTestApp.find(dialog, JTextField.class);
		vector.setText("200");
		GuiTestApp.press(dialog, "Ausl\u00f6sen");
		// Vector 200 is refused with a message dialog, and R[4] stays 0.
		assertEquals("Die Eingabe ist keine g\u00fcltige Zahl.", GuiTestApp.answer("OK"));
		assertEquals(0, cell("registerpanel", 4));

		vector.setText("5");
		GuiTestApp.press(dialog, "Ausl\u00f6sen");
		// Vector 5 runs the handler, whose HLT ends the run.
		GuiTestApp.waitForState(InterpretThreadStates.stopped);
		assertEquals(7, cell("registerpanel", 4));
		dialog.setVisible(false);
	}
}
