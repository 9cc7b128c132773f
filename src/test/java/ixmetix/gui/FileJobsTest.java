package ixmetix.gui;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.JTextPane;

import junit.framework.TestCase;

/**
 * Jobs G2 to G5: new, open, save and save as, compile, through the actions and their dialogs.
 */
public class FileJobsTest extends TestCase {

	private JTextPane editor;

	protected void setUp() throws Exception {
		GuiTestApp.start();
		editor = GuiTestApp.find(GuiTestApp.view("asmpanel"), JTextPane.class);
	}

	/** Texts loaded from a file keep its CR LF line ends. */
	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath())).replace("\r", "");
	}

	private static String text(Class<? extends javax.swing.text.JTextComponent> type, String view) {
		return GuiTestApp.find(GuiTestApp.view(view), type).getText().replace("\r", "");
	}

	public void testOpenAsmIntoEditorAndObjIntoBytecode() throws Exception {
		GuiTestApp.open(GuiTestApp.write("open.asm", GuiTestApp.PROGRAM));
		assertEquals(GuiTestApp.PROGRAM, text(JTextPane.class, "asmpanel"));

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
		assertTrue(text(JTextArea.class, "listingpanel").contains(" 002 3C13\tADD R[4],R[2],R[3]"));
		assertTrue(text(JTextPane.class, "bytecodepanel").startsWith("42 14   43 16   3C 13"));
		assertTrue(read(new File(GuiTestApp.dir(), "calc.lst")).contains("FOUND ERRORS: 0"));
		assertEquals(16, new File(GuiTestApp.dir(), "calc.obj").length());

		GuiTestApp.open(GuiTestApp.write("bad.asm", "LDL R[2],20\nFOO R[2]\nHLT\n"));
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
		GuiTestApp.type(editor, ';');
		GuiTestApp.invokeAndWait("savefileaction");
		assertEquals(";" + GuiTestApp.PROGRAM, read(file));

		GuiTestApp.invoke("saveasfileaction");
		GuiTestApp.choose(new File(GuiTestApp.dir(), "kopie"));
		assertEquals(";" + GuiTestApp.PROGRAM, read(new File(GuiTestApp.dir(), "kopie.asm")));
	}

	public void testNewAsksToSaveChangedText() throws Exception {
		File file = GuiTestApp.write("new.asm", GuiTestApp.PROGRAM);
		GuiTestApp.open(file);
		GuiTestApp.type(editor, ';');
		GuiTestApp.invoke("newfileaction");
		assertEquals("Der Text wurde ge\u00e4ndert. Soll er gespeichert werden?", GuiTestApp.answer("Abbrechen"));
		GuiTestApp.flush();
		assertEquals(";" + GuiTestApp.PROGRAM, text(JTextPane.class, "asmpanel"));

		GuiTestApp.invoke("newfileaction");
		GuiTestApp.answer("Nein");
		GuiTestApp.flush();
		assertEquals("", text(JTextPane.class, "asmpanel"));
		assertEquals(GuiTestApp.PROGRAM, read(file));
	}
}
