package ixmetix.gui.util;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ixmetix.gui.EventDelegator;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.listeners.IBreakpointListener;
import ixmetix.gui.listeners.ITextChangedListener;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.exception.ExceptionHandling;

/**
 * A simple helper class to manage a JTextPane, to support
 * syntax highlighting and breakpoints. 
 *
 */
public class CodeDocumentRegex implements IBreakpointListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Base for reused matchers; each use swaps in the real pattern with usePattern.
	 */
	private final Pattern empty = Pattern.compile("");

	private final SimpleAttributeSet highlightLine0 = new SimpleAttributeSet();

	private final SimpleAttributeSet highlightLine1 = new SimpleAttributeSet();
	
	private final SimpleAttributeSet breakpoint = new SimpleAttributeSet();

	private final SimpleAttributeSet clearLine = new SimpleAttributeSet();

	/**
	 * Listeners are notified through EventDelegator by method name.
	 */
	private final Vector<ITextChangedListener> listeners = new Vector<ITextChangedListener>();

	public final static String CLASSNAME = "CodeDocumentRegex";

	private JTextPane pane;

	private StyledDocument document;

	private SimpleAttributeSet[] styles;

	private String[] pattern;

	private int index;

	private boolean textHasChanged;

	private SimpleAttributeSet lastHighlightSet;
	private int lastHighlightedLine;
	
	private int lastLineStart;
	private int lastLineLength;

	private int lastSelectedLine;

	private int lineHeigth;

	/**
	 * Creates a new CodeDocumentRegex Instance.
	 * @param num Number of different style to use for syntax highlighting.
	 */
	public CodeDocumentRegex(int num) {
		// With num of 0 or less no style slots exist and addStyle does nothing.
		if (num > 0) {
			styles = new SimpleAttributeSet[num];
			pattern = new String[num];
		}
		// Default background used for every cleared range.
		StyleConstants
				.setBackground(clearLine, GuiConstants.DEFAULT_BACKGROUND_COLOR);
	}

	/**
	 * Identify if the text in the JTextPane has changed, if enabled by listenToTextChanges.
	 * @return true if the text has changed.
	 */
	public boolean hasTextChanged() {
		return textHasChanged;
	}
	/**
	 * Sets the height of the lines in JTextPane in pixel to mark
	 * the current selected line.
	 * @see setTextPane
	 * @see listenToTextChanges
	 * @param height height in pixel.
	 */
	public void setLineHeight(int height){
		lineHeigth = height;
	}
	/**
	 * Returns the height of the lines in JTextPane in pixel.
	 * @see setLineHeight
	 * @return height of a single line in JTextPane in pixel.
	 */
	public int getLineHeight(){
		return lineHeigth;
	}
	/**
	 * Enable detection of text changes on JTextPane.
	 * 
	 */
	public void listenToTextChanges() {
		textHasChanged = false;
		// Clears the flag so the next typed key fires textHasChanged once more.
		style();
	}
	/**
	 * Connects this instance with a given code window class.
	 * 
	 * @param pane the JTextPane on which this class works.
	 */
	public void setTextPane(final JTextPane pane) {
		this.pane = pane;
		document = pane.getStyledDocument();
		this.pane.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Key listeners run before the typed character is inserted, so the restyling waits
				// until the text holds it.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// reset all styles, highlighting and new style all text.
						clearLine(0, document.getLength(), true);
						// Restyling the whole document after each key keeps highlighting in step
						// with edits anywhere.
						style(0, document.getLength());
					}
				});
				// Listeners hear only the first change until listenToTextChanges resets the flag.
				if (!textHasChanged) {
					textHasChanged = true;
					fireTextHasChangedEvent();
				}
			}
		});
		this.pane.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				// Caret moves are reported as 1-based line numbers; fireLineMarkedEvent filters
				// repeats.
				fireLineMarkedEvent(getLineForCaretPosition());
			}
		});
	}

	/**
	 * Creates a new style for syntax highlighting.
	 * 
	 * @param pattern
	 *            regex expression to identify the parts to change the format
	 *            for.
	 * @param forecolor
	 *            change color for marked parts.
	 * @param bold
	 *            true for bold fonts.
	 * @param italic
	 *            true for italic fonts.
	 */
	public void addStyle(String pattern, Color forecolor, boolean bold,
			boolean italic) {
		// Calls beyond the count given to the constructor are ignored.
		if (styles != null && index < styles.length) {
			// Styles are applied in the order they were added.
			this.pattern[index] = pattern;
			styles[index] = new SimpleAttributeSet();
			StyleConstants.setForeground(styles[index], forecolor);
			if (bold)
				StyleConstants.setBold(styles[index], true);
			if (italic)
				StyleConstants.setItalic(styles[index], true);
			index++;
		}
	}

	/**
	 * Updates the line.
	 * 
	 * @param line
	 *            line number
	 */
	public void style(int line) {
		// Line numbers start at 1. A line that getLineStartAndLength does not find is left alone.
		clearLine(line, true);
		int[] pos = getLineStartAndLength(line);
		if (pos != null)
			style(pos[0], pos[1]);
	}

	/**
	 * Update a part of text.
	 * 
	 * @param start
	 *            start position.
	 * @param length
	 *            length.
	 */
	public void style(int start, int length) {
		String text = getText(start, length);
		if (text != null) {
			Matcher myMatcher = empty.matcher(text);
			// Only the styles actually added are applied.
			for (int i = 0; i < index; i++) {
				// Each pattern is compiled anew on every call.
				myMatcher.usePattern(Pattern.compile(pattern[i]));
				myMatcher.reset();
				while (myMatcher.find()) {
					// With replace true each match replaces earlier attributes, so where matches
					// overlap the style added later wins. Offsets are relative to start.
					document.setCharacterAttributes(start + myMatcher.start(),
							myMatcher.end() - myMatcher.start(), styles[i],
							true);
				}
			}
		}
	}

	/**
	 * Updates all text.
	 */
	public void style() {
		style(0, document.getLength());
	}

	/**
	 * Change style of highlighting.
	 * @param color
	 */
	public void setLineHighlight0Color(Color color) {
		StyleConstants.setBackground(highlightLine0, color);
	}

	/**
	 * Change style of highlighting.
	 * @param color
	 */
	public void setLineHighlight1Color(Color color) {
		StyleConstants.setBackground(highlightLine1, color);
	}
	
	/**
	 * Change style of highlighting for breakpoints.
	 * @param color
	 */
	public void setBreakpointColor(Color color){
		StyleConstants.setBackground(breakpoint, color);
	}

	/**
	 * Returns the current text from the pane.
	 * @return text or null.
	 */
	private String getText() {
		return getText(0, document.getLength());
	}

	/**
	 * Returns the current text from the document.
	 * 
	 * @param start
	 *            start position.
	 * @param length
	 *            length.
	 * @return the text or null.
	 */
	private String getText(int start, int length) {
		try {
			// A range outside the document gives null, logged only at verbose level.
			return document.getText(start, length);
		} catch (BadLocationException e) {
			ExceptionHandling.handleException(e, Trace.TRACE_VERBOSE, "",
					CLASSNAME);
			return null;
		}
	}

	/**
	 * Clear all line styles and highlighting.
	 */
	public void clearAllLines() {
		clearLine(0, document.getLength(), false);
	}

	/**
	 * Clears a area with the default style and background.
	 * 
	 * @param start
	 *            start position.
	 * @param length
	 *            length.
	 * @param replace
	 *            true replace syntax highlighting completely.
	 */
	public void clearLine(int start, int length, boolean replace) {
		// replace true also drops syntax colors; false only overlays the default background.
		document.setCharacterAttributes(start, length, clearLine, replace);
	}

	/**
	 * Clear highlighting for last selected line.
	 */
	public void clearLine(boolean replace){
		// Uses the range stored by the last selectLine; both values are 0 before any selection, so
		// nothing is cleared then.
		clearLine(lastLineStart, lastLineLength, replace);
	}
	
	/**
	 * Clears a line with the default style and background.
	 * 
	 * @param line
	 *            line number.
	 * @param replace
	 *            true replace syntax highlighting completely.
	 */
	public void clearLine(int line, boolean replace) {
		int[] pos = getLineStartAndLength(line);
		if (pos != null)
			clearLine(pos[0], pos[1], replace);
	}

	/**
	 * Returns the line number for the current caret position.
	 * @return the current line or -1 if can't be identified.
	 */
	public int getLineForCaretPosition(){
		int caret = pane.getCaretPosition();
		String text = getText();
		if (text != null) {
			Matcher myMatcher = empty.matcher(text);
			// A line is a match of ".*\n", so text after the last newline is not counted as a
			// line.
			myMatcher.usePattern(Pattern.compile(".*\n"));
			myMatcher.reset();
			int linecounter = 1;
			while (myMatcher.find()) {
				if(myMatcher.start() <= caret && myMatcher.end() > caret)
					return linecounter;
				linecounter++;
			}
		}
		return -1;
	}
	
	/**
	 * Add additional highlight style to the given line.
	 * If the line is already highlighted, the alternate color will be used.
	 * 
	 * @param line
	 *            the line number.
	 */
	public void selectLine(int line){
		selectLine(line,false);
	}
	
	/**
	 * Add additional highlight style to the given line.
	 * If bp is <i>true</i> the line will we marked as breakpoint.
	 * If the line is already highlighted, the alternate color will be used.
	 * 
	 * @param line
	 *            the line number.
	 */
	public void selectLine(int line, boolean bp) {
		String text = getText();
		if (text != null) {
			Matcher myMatcher = empty.matcher(text);
			myMatcher.usePattern(Pattern.compile(".*\n"));
			myMatcher.reset();
			// Removes the previous highlight before placing the new one.
			clearLine(false);
			int linecounter = 0;
			while (myMatcher.find()) {
				++linecounter;
				// Lines before the target are reset to the default background; lines after it are
				// left alone.
				if (linecounter == line) {
					SimpleAttributeSet highlightLine = highlightLine0;
					if(bp){
						highlightLine = breakpoint;
					}else{
						// Selecting the same line again alternates between the two highlight
						// colors.
						if(line == lastHighlightedLine){
							if(highlightLine.equals(lastHighlightSet)){
								highlightLine = highlightLine1;
							}else{
								highlightLine = highlightLine0;
							}
						}
						// Breakpoint marks skip this, so the alternation tracks normal highlights
						// only.
						lastHighlightSet = highlightLine;
					}
					// Stored for clearLine(boolean) and getRectYForHighlightedLine.
					lastHighlightedLine = line;
					lastLineStart = myMatcher.start();
					lastLineLength = myMatcher.end() - myMatcher.start();
					document.setCharacterAttributes(
							lastLineStart,
							lastLineLength,
							highlightLine, false);
					pane.repaint();
					break;
				} else {
					document.setCharacterAttributes(
							myMatcher.start(),
							myMatcher.end() - myMatcher.start(),
							clearLine, false);
				}
			}
		}
	}
	/**
	 * Returns the current y coordinate of the last highlighted line.
	 * @return y*lineheight for current selected line.
	 */
	public int getRectYForHighlightedLine(){
		return lastHighlightedLine*lineHeigth;
	}
	
	/**
	 * Look for command in selected line part.
	 * @param commandPattern pattern as regex to accept command in a single line.
	 * @return the identified command or <i>null</i>.
	 */
	public String getSelectedCommand(String commandPattern) {
		int pos = pane.getCaretPosition();
		// Searches three characters either side of the caret, clamped to the document, e.g. caret
		// 10 gives offsets 7 to 13 and caret 1 gives 0 to 4.
		int startpos = pos - 3;
		if(startpos < 0)
			startpos = 0;
		int endpos = pos + 3;
		if(endpos > document.getLength())
			endpos = document.getLength();
		String text = null;
		try {
			text = document.getText(startpos, endpos - startpos);
		} catch (BadLocationException e) {
			return null;
		}
		if (text != null) {
			Matcher myMatcher = empty.matcher(text);
			myMatcher.usePattern(Pattern.compile(commandPattern));
			myMatcher.reset();
			if (myMatcher.find()) {
				// Only the first match in that window counts; surrounding whitespace is trimmed.
				return text.substring(myMatcher.start(), myMatcher.end()).trim();
			}
		}
		return null;
	}

	/**
	 * Get lines start position and length.
	 * 
	 * @param line
	 *            line number.
	 * @return an int array whit start position and length.
	 */
	public int[] getLineStartAndLength(int line) {
		String text = getText();
		// A line below 1 or past the last newline gives null.
		if (text != null && line >= 1) {
			Matcher myMatcher = empty.matcher(text);
			myMatcher.usePattern(Pattern.compile(".*\n"));
			myMatcher.reset();
			int linecounter = 1;
			while (myMatcher.find()) {
				if (linecounter == line) {
					return new int[] { myMatcher.start(),
							myMatcher.end() - myMatcher.start() };
				}
				linecounter++;
			}
		}
		return null;
	}

	/**
	 * Get the lines text for a given line number. The new line sign at the end
	 * of line is part of the returned text.
	 * 
	 * @param line
	 *            line number.
	 * @return string for given line or null.
	 */
	public String getLineText(int line) {
		String text = getText();
		if (text != null && line >= 1) {
			Matcher myMatcher = empty.matcher(text);
			myMatcher.usePattern(Pattern.compile(".*\n"));
			myMatcher.reset();
			int linecounter = 1;
			while (myMatcher.find()) {
				if (linecounter == line) {
					// The returned text keeps its trailing newline.
					return getText(myMatcher.start(), myMatcher.end()
							- myMatcher.start());
				}
				linecounter++;
			}
		}
		return null;
	}

	/**
	 * Sends a notification to all textchange listeners.
	 */
	private void fireTextHasChangedEvent() {
		EventDelegator.invokeMethod(listeners, "textHasChanged");
	}

	/**
	 * Sends a notification to all textchange listeners.
	 */
	private void fireLineMarkedEvent(int line) {
		// -1 from getLineForCaretPosition and repeats of the same line are not reported.
		if (line>0 && line !=lastSelectedLine) {
			EventDelegator.invokeMethod(listeners, "lineMarked", new Object[] {Integer.valueOf(line)});
			lastSelectedLine = line;
		}
	}

	// ---- all methods for listeners. ----------------------------

	/**
	 * Remove a listener to this instance of a componente.
	 * @param l listener to change JTextPane.
	 */
	public void removeTextChangeListener(ITextChangedListener l) {
		if (l != null) {
			listeners.remove(l);
		}
	}

	/**
	 * Add a listener for this instance of a JTextPane.
	 * @param l listener to change JTextPane.
	 */
	public void addTextChangeListener(ITextChangedListener l) {
		// Null and duplicate listeners are ignored.
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	// For interface breakpointlistener.
	public void breakpointReached(Integer pos) {
		// Marks the reached line with the breakpoint color instead of a normal highlight.
		selectLine(pos.intValue(),true);
	}

}
