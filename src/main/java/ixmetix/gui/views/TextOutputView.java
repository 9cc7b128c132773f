/*
 * Shows program output in a read-only scrolling text pane and marks error lines in red. init
 * registers the view as a text output listener with the main frame model and with Trace, then
 * builds the pane and the two colour styles. printText appends the text, trims the pane to a
 * maximum length and recolours the whole text on each call.
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.listeners.ITextOutputListener;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.DefaultView;

/**
 * Representation for the output pane of the GUI
 */
public class TextOutputView extends DefaultView implements ITextOutputListener {
	private static final long serialVersionUID = 1L;

	private final Pattern empty = Pattern.compile("");
	private final SimpleAttributeSet error = new SimpleAttributeSet();
	private final SimpleAttributeSet black = new SimpleAttributeSet();
	
	private final JTextPane console = new JTextPane();
	private StyledDocument document = console.getStyledDocument();

	@Override
	public void init() {
		getContext().getMainFrameModel().addTextOutputListener(this);

		Trace.connectConsole(this);
		
		setLayout(new BorderLayout());
        
        console.setFont(GuiConstants.BOLD_FONT);
        console.setEditable(false);

        JScrollPane scroll = new JScrollPane(console);
        add(scroll, BorderLayout.CENTER);
        
        StyleConstants.setForeground(error, Color.RED);
        StyleConstants.setForeground(black, Color.BLACK);
	}

	public void printText(String text) {
		String oldText = console.getText();
		// Each call adds a newline before its text, so even the first output begins with one.
		String newText = oldText + "\n" + text;
		// keep only the last CONSOLE_MAX_TEXT_LENGTH characters
		int end = newText.length() - GuiConstants.CONSOLE_MAX_TEXT_LENGTH;
		// E.g. with a limit of 10 and a combined text of 14 characters, end is 4 and the first 4
		// characters are dropped.
		if(end > 0){
			newText = newText.substring(end);
		}
		console.setText(newText);
		
		// Moving the caret to the end scrolls the pane to the newest output.
		console.setCaretPosition(console.getText().length());
		
		// lines starting with "[1]" are highlighted as errors
		document.setCharacterAttributes(0, newText.length(), black, true);
        // All text was just reset to black with replace set, so red spans from an earlier call
        // cannot linger after trimming shifts the text. The matcher starts on the empty pattern,
        // then switches to the "[1]" pattern and is reset so find() scans newText from its start.
        Matcher myMatcher = empty.matcher(newText);
        // Not anchored: it matches from any "[1]" to the end of its line, the newest line included.
        myMatcher.usePattern(Pattern.compile("\\[1\\].*"));
        myMatcher.reset();
        while (myMatcher.find()) {
        	// Each match, from "[1]" to its line end, gets the red attributes, replacing the black
        	// ones.
        	document.setCharacterAttributes(myMatcher.start(), myMatcher.end() - myMatcher.start(), error, true);
        }
	}
}
