/*
 * Shows a modal, always-on-top dialog with a localized message. When an exception is given, it
 * also adds a details button that toggles a hidden panel with the exception's text and stack
 * trace. The constructor stores the message and exception before calling init, which builds the
 * whole layout once and reads both fields. A cause, if present, gets its own tab next to the
 * exception's trace. OK only hides the dialog, so the caller disposes it once setVisible returns.
 */
package ixmetix.gui.util.exception;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

public class ExceptionDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * A read-only wrapped text area is used instead of a label so long messages wrap and scroll.
     */
    private JTextArea label;
    private String message;
    private JTextArea area;
    private JTextArea cause;
    private Exception exception;
    private JButton ok;
    private JButton details;
    private JPanel south;
    private JTabbedPane tab;

    public ExceptionDialog(String message, Exception e) {
	super();
	LanguageManager.getInstance().notifyComponent(this, new LanguageSupportPolicy("exceptiondialog", LanguageSupportPolicy.DIALOG));
	this.message = message;
	this.exception = e;
	init();
    }

    private void init() {
	getContentPane().setLayout(new BorderLayout());
	JPanel center = new JPanel(new BorderLayout());
	label = new JTextArea(4, 60);
	label.setLineWrap(true);
	label.setEditable(false);
	// Copying the panel background makes the text area look like a plain label.
	label.setBackground(center.getBackground());
	label.setForeground(GuiConstants.DEFAULT_FOREGROUND_COLOR);
	label.setFont(GuiConstants.BOLD_FONT);
	// The message string is looked up as a language key, and the same string is given as the
	// second argument of get.
	String text = LanguageManager.getInstance().get(this.message, this.message);
	this.label.setText(text);
	center.add(new JScrollPane(label, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
	/*
	 * button panel
	 */
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	ok = LanguageManager.getInstance().createNonRegisteredButton(GuiConstants.GLOBAL_OK_BUTTON);
	ok.setPreferredSize(GuiConstants.DEFAULT_BUTTON_SIZE);
	ok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		okButtonPressed();
	    }
	});
	buttons.add(ok);
	// The details button exists only when an exception is given, so detailsButtonPressed, which is
	// reached only through it, always finds details set.
	if (exception != null) {
	    details = LanguageManager.getInstance().createNonRegisteredButton("exceptiondialog.detailsbuttonClosed");
	    details.setPreferredSize(GuiConstants.DEFAULT_BUTTON_SIZE);
	    details.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    detailsButtonPressed();
		}
	    });
	    buttons.add(details);
	}
	center.add(buttons, BorderLayout.SOUTH);
	getContentPane().add(center, BorderLayout.CENTER);
	// south is always created but is added to the content pane only when an exception is present.
	south = new JPanel(new BorderLayout());
	if (exception != null) {
	    area = new JTextArea(exception.toString(), 15, 60);
	    area.setLineWrap(false);
	    area.setFont(GuiConstants.BOLD_FONT);
	    // Gives the toString line, then the message, then one line per stack frame; a three-frame
	    // trace gives five lines.
	    area.append("\n" + exception.getLocalizedMessage());
	    for (int i = 0; i < exception.getStackTrace().length; i++)
		area.append("\n" + exception.getStackTrace()[i].toString());
	    area.setEditable(false);
	    Throwable t = exception.getCause();
	    if (t != null) {
		cause = new JTextArea(t.toString(), 15, 60);
		cause.setLineWrap(false);
		cause.setFont(GuiConstants.BOLD_FONT);
		cause.append("\n" + t.getLocalizedMessage());
		for (int i = 0; i < t.getStackTrace().length; i++)
		    cause.append("\n" + t.getStackTrace()[i].toString());
		cause.setEditable(false);
		tab = new JTabbedPane();
		tab.add(new JScrollPane(area, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		tab.add(new JScrollPane(cause, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		// Tab titles come from LanguageManager under exceptiondialog.tab, registered after both
		// tabs are added.
		LanguageManager.getInstance().notifyComponent(tab, new LanguageSupportPolicy("exceptiondialog.tab", LanguageSupportPolicy.TABBED_PANE));
		south.add(tab, BorderLayout.CENTER);
	    } else {
		south.add(new JScrollPane(area), BorderLayout.CENTER);
	    }
	    // Hidden until details is pressed, so the first pack sizes the dialog without the trace
	    // panel.
	    south.setVisible(false);
	    getContentPane().add(south, BorderLayout.SOUTH);
	}
	setResizable(false);
	// Modal, so setVisible(true) blocks the caller until okButtonPressed hides the dialog.
	setModal(true);
	setAlwaysOnTop(true);
	pack();
    }

    private void okButtonPressed() {
	// Hiding ends the modal wait; the dialog is not disposed here.
	setVisible(false);
    }

    private void detailsButtonPressed() {
	// Flips the visibility first, then picks the button's name from the new state: opened while
	// the trace shows, closed while it is hidden.
	south.setVisible(!south.isVisible());
	if (south.isVisible())
	    details.setName("exceptiondialog.detailsbuttonOpened");
	else
	    details.setName("exceptiondialog.detailsbuttonClosed");
	// The label follows the new name.
	LanguageManager.getInstance().notifyComponent(details, new LanguageSupportPolicy(details.getName(), LanguageSupportPolicy.BUTTON));
	// Repacking grows or shrinks the non-resizable dialog to fit the shown or hidden panel.
	pack();
    }

}
