/*
 * Runs the dialog jobs in the one simulator that GuiTestApp starts per JVM: actions are invoked by
 * name, their dialogs found among the showing windows and driven by pressing buttons, and results
 * read from the Settings singleton, the flow control's context and the docked views. Since window
 * and settings are shared by all tests, a test that changes a setting, the language or the help
 * program puts it back in a finally block.
 */
package ixmetix.gui;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import org.flexdock.view.View;

import ixmetix.gui.tools.CalculatorDialog;
import ixmetix.gui.util.Settings;
import ixmetix.gui.util.exception.ExceptionDialog;
import ixmetix.gui.util.gui.AboutDialog;
import ixmetix.gui.util.gui.OptionsDialog;
import ixmetix.gui.util.lang.LanguageManager;

/**
 * Options, calculator, language, online help, about and the error
 * dialog.
 */
public class DialogJobsTest extends TestCase {

	private MainFrameView frame;

	protected void setUp() throws Exception {
		frame = GuiTestApp.start();
	}

	private static Object setting(String name) {
		// Null when absent; the checks below compare with int, so they pass only when get returns
		// an Integer, though set was given strings.
		return Settings.getInstance().get(name, null);
	}

	public void testOptionsRefuseBadClocksAndApplyTheRest() throws Exception {
		GuiTestApp.invoke("optionsaction");
		OptionsDialog options = GuiTestApp.waitForWindow(OptionsDialog.class);
		JTextField clock = GuiTestApp.find(options, JTextField.class);
		try {
			// Each refused value shows its message box and keeps the dialog open: empty, not a
			// number, and 10001, out of range.
			String[][] refused = { { "", "Bitte einen Wert eingeben." },
					{ "abc", "Die Eingabe ist keine g\u00fcltige Zahl." },
					{ "10001", "Der Wert liegt au\u00dferhalb des erlaubten Bereichs." } };
			for (String[] r : refused) {
				clock.setText(r[0]);
				GuiTestApp.press(options, "OK");
				assertEquals(r[1], GuiTestApp.answer("OK"));
				assertTrue(options.isShowing());
			}
			clock.setText("100");
			// Index 1 of the first combo box is the choice stored as 16, after which register
			// values show as four hex digits.
			GuiTestApp.find(options, JComboBox.class, 0).setSelectedIndex(1);
			GuiTestApp.press(options, "OK");
			GuiTestApp.waitClosed(options);
			assertEquals(100, setting("options.simulation.clock"));
			assertEquals(16, setting("options.general.numberformat"));
			assertEquals(100, GuiTestApp.flowControl().getIxmeTixContext().getClockTime());
			JTable registers = GuiTestApp.find(GuiTestApp.view("registerpanel"), JTable.class);
			assertEquals("0001", ((JLabel) registers.prepareRenderer(registers.getCellRenderer(1, 1), 1, 1)).getText());
			// the register number stays decimal
			assertEquals("1", ((JLabel) registers.prepareRenderer(registers.getCellRenderer(1, 0), 1, 0)).getText());
		} finally {
			// Puts clock and number format back to 500 and 10 and reapplies them on the event
			// thread, as later tests share the window.
			Settings.getInstance().set("options.simulation.clock", "500");
			Settings.getInstance().set("options.general.numberformat", "10");
			GuiTestApp.onEdt(new Runnable() {
				public void run() {
					MainFrameContext.getInstance().getMainFrameModel().applySettings();
				}
			});
		}
	}

	public void testCalculatorConvertsAndRefusesBadInput() throws Exception {
		GuiTestApp.invokeAndWait("calculatoraction");
		CalculatorDialog calc = GuiTestApp.waitForWindow(CalculatorDialog.class);
		JTextField input = GuiTestApp.find(calc, JTextField.class, 0);
		input.setText("255");
		// the second group's Hex
		GuiTestApp.press(GuiTestApp.find(calc, JRadioButton.class, 5), "Hex");
		assertEquals("00FF", GuiTestApp.find(calc, JTextField.class, 1).getText());
		input.setText("600000");
		GuiTestApp.press(GuiTestApp.find(calc, JRadioButton.class, 6), "Bin");
		// 600000 is 10010010011111000000, twenty digits, so binary output is not cut to a fixed
		// width.
		assertEquals("10010010011111000000", GuiTestApp.find(calc, JTextField.class, 1).getText());
		// above the calculator's limit: no stale result
		input.setText("2100000000");
		GuiTestApp.press(GuiTestApp.find(calc, JRadioButton.class, 5), "Hex");
		// 2100000000 still fits an int, so the refusal comes from the calculator's own limit, and
		// the earlier result is replaced.
		assertEquals("Invalid Input.", GuiTestApp.find(calc, JTextField.class, 1).getText());

		input.setText("12a");
		GuiTestApp.press(calc, "Dez");
		// Unlike the over-limit case, which only writes Invalid Input into the field, 12a is
		// refused by a message box.
		assertEquals("Die Eingabe ist keine g\u00fcltige Zahl.", GuiTestApp.answer("OK"));
		// Hides the calculator so later searches over showing windows do not find its fields.
		calc.setVisible(false);
	}

	public void testLanguageSwitchesToEnglishAndBack() throws Exception {
		try {
			GuiTestApp.invokeAndWait("changelanguageenaction");
			assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
			assertEquals("Registers", frame.getViewByContentName("windows.registerpanel").getTitle());
			// the German texts under the English locale: only the language key changes
			GuiTestApp.onEdt(new Runnable() {
				public void run() {
					LanguageManager.getInstance().changeLanguage("de", Locale.ENGLISH);
				}
			});
			// The menu text follows the language key alone, not the locale.
			assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
		} finally {
			// Switching back in finally leaves German menus for the other tests even when an
			// assertion failed.
			GuiTestApp.invokeAndWait("changelanguagedeaction");
		}
		assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
	}

	public void testHelpOpensThePageOfTheInstructionOrFails() throws Exception {
		File out = new File(GuiTestApp.dir(), "help.out");
		// The help program writes its first argument, the page path, into help.out, so the test
		// can read which page was asked for.
		File cmd = GuiTestApp.write("help.sh", "#!/bin/sh\necho \"$1\" > " + out.getPath() + "\n");
		cmd.setExecutable(true);
		Settings.getInstance().set("application.onlinehelp.cmd", cmd.getPath());
		try {
			GuiTestApp.open(GuiTestApp.write("help.asm", GuiTestApp.PROGRAM));
			final JTextPane editor = GuiTestApp.find(GuiTestApp.view("asmpanel"), JTextPane.class);
			final View view = frame.getViewByContentName("windows.asmpanel");
			GuiTestApp.onEdt(new Runnable() {
				public void run() {
					// The caret inside ADD selects that instruction's page, add.htm.
					editor.setCaretPosition(text(editor).indexOf("ADD") + 1);
					editor.requestFocus();
				}
			});
			// The help action is run only once the editor view is active, as the page depends on
			// it.
			GuiTestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return view.isActive();
				}
			}, "the editor view to become active");
			GuiTestApp.invokeAndWait("showonlinehelpaction");
			GuiTestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return out.exists();
				}
			}, "the help program");
			String page = new String(Files.readAllBytes(out.toPath())).trim();
			assertTrue(page, page.endsWith("/misc/help/commands/add.htm"));
			assertTrue(new File(page).isFile());

			// A program that does not exist makes ProcessBuilder.start throw IOException, which
			// the action reports in this message box.
			Settings.getInstance().set("application.onlinehelp.cmd", "/no/such/program");
			GuiTestApp.invoke("showonlinehelpaction");
			assertEquals("Die Online-Hilfe konnte nicht ge\u00f6ffnet werden.", GuiTestApp.answer("OK"));
		} finally {
			// Removing the command lets later help calls use the desktop browser again.
			Settings.getInstance().removeSetting("application.onlinehelp.cmd");
		}
	}

	/** A removed group takes its settings along; settings made by set have no parameters. */
	public void testRemovedSettingTakesItsChildren() throws Exception {
		Settings settings = Settings.getInstance();
		settings.set("test.group.value", "1");
		// Removing test.group also removes test.group.value below it.
		settings.removeSetting("test.group");
		assertNull(setting("test.group.value"));
		assertEquals(0, settings.getParameters("test", null).length);
		// Removes the now empty test group so no trace is left in the settings.
		settings.removeSetting("test");
	}

	private static String text(JTextPane editor) {
		try {
			return editor.getDocument().getText(0, editor.getDocument().getLength());
		} catch (javax.swing.text.BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void testAboutDialog() throws Exception {
		GuiTestApp.invoke("aboutaction");
		final AboutDialog about = GuiTestApp.waitForWindow(AboutDialog.class);
		// The second label holds the version text.
		assertEquals("Version: 1.0.0.28", GuiTestApp.find(about, JLabel.class, 1).getText());
		// The close is queued with invokeLater so the test thread never blocks on the dialog;
		// waitClosed then waits for it to go.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING));
			}
		});
		GuiTestApp.waitClosed(about);
	}

	public void testErrorDialogShowsDetails() throws Exception {
		GuiTestApp.invoke("openfileaction");
		// missing.obj does not exist, so loading it fails with a FileNotFoundException shown in
		// the error dialog.
		GuiTestApp.choose(new File(GuiTestApp.dir(), "missing.obj"));
		ExceptionDialog dialog = GuiTestApp.waitForWindow(ExceptionDialog.class);
		assertTrue(GuiTestApp.find(dialog, JTextArea.class, 0).getText().endsWith("missing.obj could not be loaded."));
		JTextArea trace = GuiTestApp.find(dialog, JTextArea.class, 1);
		// The stack trace stays hidden until Details is pressed.
		assertFalse(trace.isShowing());
		GuiTestApp.press(dialog, "Details");
		assertTrue(trace.isShowing());
		assertTrue(trace.getText().startsWith("java.io.FileNotFoundException"));
		GuiTestApp.press(dialog, "OK");
		GuiTestApp.waitClosed(dialog);
	}
}
