/*
 * Drives the file and compile actions of the shared simulator window through GuiTestApp: files are
 * written into its temp folder and opened through the file chooser, and results are read from the
 * asmpanel, bytecodepanel and listingpanel views and from the .lst and .obj files written next to
 * the source. Save questions and message boxes are answered by button text. The last test styles
 * its own JTextPane with CodeDocumentRegex.
 */
package ixmetix.gui;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import junit.framework.TestCase;

import ixmetix.gui.util.CodeDocumentRegex;

/**
 * New, open, save and save as, compile, through the actions and their dialogs.
 */
public class FileJobsTest extends TestCase {

	private JTextPane editor;

	protected void setUp() throws Exception {
		GuiTestApp.start();
		editor = GuiTestApp.find(GuiTestApp.view("asmpanel"), JTextPane.class);
	}

	/** Texts loaded from a file keep its CR LF line ends. */
	private static String read(File f) throws Exception {
		// Dropping CR makes file contents compare equal to PROGRAM, whose lines end in LF only.
		return new String(Files.readAllBytes(f.toPath())).replace("\r", "");
	}

	private static String text(Class<? extends javax.swing.text.JTextComponent> type, String view) {
		// The panels show loaded texts with CR as well, so CR is dropped here too.
		return GuiTestApp.find(GuiTestApp.view(view), type).getText().replace("\r", "");
	}

	public void testOpenAsmIntoEditorAndObjIntoBytecode() throws Exception {
		GuiTestApp.open(GuiTestApp.write("open.asm", GuiTestApp.PROGRAM));
		assertEquals(GuiTestApp.PROGRAM, text(JTextPane.class, "asmpanel"));

		// Two bytes form one word: the bytecode panel shows each byte as two hex digits and
		// follows each word with three spaces.
		GuiTestApp.open(GuiTestApp.write("open.obj", "\u0042\u0014"));
		GuiTestApp.flush();
		assertEquals("42 14   ", text(JTextPane.class, "bytecodepanel"));
		assertEquals("No Assembler available for obj Files", text(JTextPane.class, "asmpanel"));
		assertEquals("No Listings available for obj Files", text(JTextArea.class, "listingpanel"));
	}

	public void testCompileShowsListingAndObjectOrFails() throws Exception {
		GuiTestApp.open(GuiTestApp.write("calc.asm", GuiTestApp.PROGRAM));
		GuiTestApp.invokeAndWait("compileaction");
		GuiTestApp.flush();
		// The ADD sits at 002 after the two LDL; its word 3C13 is also the third pair in the
		// bytecode panel.
		assertTrue(text(JTextArea.class, "listingpanel").contains(" 002 3C13\tADD R[4],R[2],R[3]"));
		assertTrue(text(JTextPane.class, "bytecodepanel").startsWith("42 14   43 16   3C 13"));
		assertTrue(read(new File(GuiTestApp.dir(), "calc.lst")).contains("FOUND ERRORS: 0"));
		assertEquals(16, new File(GuiTestApp.dir(), "calc.obj").length());

		GuiTestApp.open(GuiTestApp.write("bad.asm", "LDL R[2],20\nFOO R[2]\nHLT\n"));
		// invoke without waiting, as the failed compile does not return until its message box is
		// answered.
		GuiTestApp.invoke("compileaction");
		assertEquals("Das \u00dcbersetzen ist fehlgeschlagen. Die Fehler stehen im Listing.",
				GuiTestApp.answer("OK"));
		GuiTestApp.flush();
		assertTrue(text(JTextArea.class, "listingpanel").contains("#001 ####"));
		assertFalse(new File(GuiTestApp.dir(), "bad.obj").exists());
	}

	public void testSaveAndSaveAs() throws Exception {
		File file = GuiTestApp.write("save.asm", GuiTestApp.PROGRAM);
		GuiTestApp.open(file);
		// After opening, the caret is at the start, so the text becomes ';' followed by PROGRAM.
		GuiTestApp.type(editor, ';');
		GuiTestApp.invokeAndWait("savefileaction");
		assertEquals(";" + GuiTestApp.PROGRAM, read(file));

		GuiTestApp.invoke("saveasfileaction");
		// A name without extension is saved with .asm appended, here kopie.asm.
		GuiTestApp.choose(new File(GuiTestApp.dir(), "kopie"));
		assertEquals(";" + GuiTestApp.PROGRAM, read(new File(GuiTestApp.dir(), "kopie.asm")));
	}

	public void testNewAsksToSaveChangedText() throws Exception {
		File file = GuiTestApp.write("new.asm", GuiTestApp.PROGRAM);
		GuiTestApp.open(file);
		GuiTestApp.type(editor, ';');
		GuiTestApp.invoke("newfileaction");
		// Abbrechen cancels the new file and keeps the changed text.
		assertEquals("Der Text wurde ge\u00e4ndert. Soll er gespeichert werden?", GuiTestApp.answer("Abbrechen"));
		GuiTestApp.flush();
		assertEquals(";" + GuiTestApp.PROGRAM, text(JTextPane.class, "asmpanel"));

		GuiTestApp.invoke("newfileaction");
		// Nein discards the change: the editor is empty and the file keeps its old content.
		GuiTestApp.answer("Nein");
		GuiTestApp.flush();
		assertEquals("", text(JTextPane.class, "asmpanel"));
		assertEquals(GuiTestApp.PROGRAM, read(file));

		// a text never saved: Yes, then cancelling the save dialog keeps it
		GuiTestApp.type(editor, 'x');
		GuiTestApp.invoke("newfileaction");
		GuiTestApp.answer("Ja");
		final JFileChooser chooser = GuiTestApp.waitForComponent(JFileChooser.class);
		GuiTestApp.onEdt(new Runnable() {
			public void run() {
				chooser.cancelSelection();
			}
		});
		GuiTestApp.waitClosed(chooser);
		assertEquals("x", text(JTextPane.class, "asmpanel"));
		// Discarding x with Nein leaves no changed text for the next test's actions.
		GuiTestApp.invoke("newfileaction");
		GuiTestApp.answer("Nein");
	}

	/** The highlighter styles one line at that line's place, and skips a line it cannot find. */
	public void testHighlighterStylesSingleLines() throws Exception {
		JTextPane pane = new JTextPane();
		pane.setText("NOP\nADD\nADD");
		StyledDocument doc = pane.getStyledDocument();
		// two style slots, one used
		CodeDocumentRegex highlighter = new CodeDocumentRegex(2);
		highlighter.setTextPane(pane);
		highlighter.addStyle("ADD", Color.RED, true, false);
		highlighter.style(2);
		assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(4).getAttributes()));
		assertFalse(Color.RED.equals(StyleConstants.getForeground(doc.getCharacterElement(0).getAttributes())));
		// the last line has no line end
		highlighter.style(3);
		// Neither styling nor clearing the last line, which has no line end, may throw.
		highlighter.clearLine(3, true);
	}
}
