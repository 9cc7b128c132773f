/*
 * Checks closing the main window in a child JVM, since a completed close ends the process. The
 * child's main drives the simulator and prints DIR, STAYED and ASKED lines, which the test reads
 * from its output. Cancelling the first close must keep the window; the second close, answered No,
 * must exit with code 0 before the 20 second sleep prints STILL RUNNING, and the clock value set
 * beforehand must appear in that folder's misc/settings.xml.
 */
package ixmetix.gui;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import ixmetix.ChildJvm;
import ixmetix.gui.util.Settings;

/**
 * Close asks to save the changed text, saves the settings and ends the process. The
 * simulator runs in a child JVM, driven by this class's main.
 */
public class CloseJobTest extends TestCase {

	/** In the child: start, change a setting and the text, close the window, cancel, close, answer No. */
	public static void main(String[] args) throws Exception {
		final MainFrameView frame = GuiTestApp.start();
		System.out.println("DIR " + GuiTestApp.dir());
		Settings.getInstance().set("options.simulation.clock", "250");
		// One typed character marks the text as changed, so closing asks whether to save it.
		GuiTestApp.type(GuiTestApp.find(GuiTestApp.view("asmpanel"), JTextPane.class), 'x');
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Abbrechen cancels the close, so the window must still be showing.
		GuiTestApp.answer("Abbrechen");
		System.out.println("STAYED " + frame.isShowing());
		GuiTestApp.invoke("closeaction");
		JOptionPane question = GuiTestApp.waitForComponent(JOptionPane.class);
		System.out.println("ASKED " + question.getMessage());
		// Flushing makes sure ASKED reaches the parent before the No answer ends the process.
		System.out.flush();
		GuiTestApp.press(question, "Nein");
		Thread.sleep(20000);
		System.out.println("STILL RUNNING");
	}

	public void testCloseAsksSavesSettingsAndExits() throws Exception {
		Process p = ChildJvm.start(new File("."), CloseJobTest.class.getName());
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String dir = null;
			String asked = null;
			boolean stayed = false;
			// The stream ends when the child exits; seeing STILL RUNNING would mean the No answer
			// did not end it.
			for (String line; (line = out.readLine()) != null;) {
				if (line.startsWith("DIR "))
					dir = line.substring(4);
				if (line.startsWith("ASKED "))
					asked = line.substring(6);
				stayed |= line.equals("STAYED true");
				assertFalse(line.equals("STILL RUNNING"));
			}
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
			assertTrue(stayed);
			assertEquals("Der Text wurde ge\u00e4ndert. Soll er gespeichert werden?", asked);
			String settings = new String(Files.readAllBytes(new File(dir, "misc/settings.xml").toPath()));
			// The setting was stored as the string "250" yet is written back with type Integer.
			assertTrue(settings.contains("<set name=\"clock\" type=\"Integer\" value=\"250\" />"));
		} finally {
			// Kills the child if an assertion failed while it was still running.
			p.destroyForcibly();
		}
	}
}
