/*
 * Hosts the assembler source editor: a styled text pane with regex-based syntax coloring beside a
 * breakpoint panel, inside one scroll pane. init must run first, since it builds the editor,
 * document and panel that every other method uses, and registers the view for line, file,
 * text-change and main-frame events. Runtime line events move the highlight and scroll the view,
 * and file events replace the text. hasFileChanged and shallSaveFile are set by edits and cleared
 * by load, save and new. wasFileLoaded records whether the text has a file behind it from loading
 * or save-as.
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import ixmetix.Runtime.listener.IASMFileListener;
import ixmetix.Runtime.listener.IASMLineListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IFileListener;
import ixmetix.gui.listeners.ITextChangedListener;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.CodeDocumentRegex;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.exception.ExceptionHandling;
import ixmetix.gui.util.gui.BreakpointPanel;

public class AssemblerView extends DefaultView implements IAsmListener, IASMLineListener, IASMFileListener,
		ITextChangedListener, IFileListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Matches a mnemonic preceded by whitespace, input start or a colon and followed by
	 * whitespace; getHelpName also uses it to pick the command for the help page.
	 */
	private static final String cmds = "(\\s|\\A|:)(NOT|XOR|OR|AND|SHL|SHR|SUB|ADD|LDL|LDH|STO|LDD|JNZ|JNC|JS|RTS|MSK|INB|SEB|CLB|ROL|ROR|SBC|ADC|POP|PSH|OUT|IN|JZ|JC|JMP|HLT|RTI|EQU|EI|DI)\\s";
	private static final String registers = "R\\[[0-7]\\]";
	/**
	 * A constant is a dot-prefixed binary, dollar-prefixed hex or decimal digit run between a
	 * leading comma or whitespace and a trailing comma, semicolon or whitespace, e.g. ", $1F;".
	 */
	private static final String constants = "[,\\s](\\.[01]*|\\$[0-9A-F]*|[0-9]*)[,;\\s]";
	private static final String labels = ".*:";
	private static final String comment = ";.*\n";
	public static final String CLASSNAME = "AssemblerView";

	private JScrollBar verticalScrollbar;
	private BreakpointPanel breakpoints;

	private CodeDocumentRegex document;
	private JTextPane editor;

	private boolean hasFileChanged;
	private boolean shallSaveFile;
	private boolean wasFileLoaded;

	@Override
	public void init() {
		getContext().getFlowControl().getHandlerInterface().addASMLineListener(this);
		getContext().getFlowControl().getHandlerInterface().addASMFileListener(this);
		getContext().getMainFrameModel().getFileManager().addFileListener(this);
		getContext().getMainFrameModel().addAsmListener(this);
		// These messages must match the cases handled in mainFrameMessage.
		getContext().getMainFrameModel().addMainFrameListener(COMPILE_FILE_END, this);
		getContext().getMainFrameModel().addMainFrameListener(SIMULATION_STOP_END, this);
		setLayout(new BorderLayout());

		JPanel content = new JPanel(new BorderLayout());

		editor = new JTextPane();
		editor.setFont(GuiConstants.BOLD_FONT);
		document = new CodeDocumentRegex(5);
		document.setTextPane(editor);
		document.addStyle(cmds, GuiConstants.KEYWORDS_COLOR, true, false);
		document.addStyle(registers, GuiConstants.REGISTERS_COLOR, true, false);
		document.addStyle(constants, GuiConstants.CONSTANTS_COLOR, true, false);
		document.addStyle(labels, GuiConstants.LABEL_COLOR, true, false);
		document.addStyle(comment, GuiConstants.COMMENT_COLOR, false, true);
		document.setLineHighlight0Color(GuiConstants.SELECTED_BACKGROUND_COLOR_0);
		document.setLineHighlight1Color(GuiConstants.SELECTED_BACKGROUND_COLOR_1);
		document.setBreakpointColor(GuiConstants.BREAKPOINT_BACKGROUND_COLOR);
		document.addTextChangeListener(this);
		document.setLineHeight(GuiConstants.LINE_SIZE);
		document.addTextChangeListener(getContext().getMainFrameView());

		content.add(editor, BorderLayout.CENTER);

		breakpoints = new BreakpointPanel();
		breakpoints.setModel(getContext().getFlowControl());
		breakpoints.setLineHeight(GuiConstants.LINE_SIZE);
		breakpoints.enableBreakpointHandling(true);
		breakpoints.addBreakpointListener(document);
		breakpoints.addBreakpointListener(getContext().getMainFrameView());
		content.add(breakpoints, BorderLayout.WEST);

		final JScrollPane scroll = new JScrollPane(content);
		add(scroll, BorderLayout.CENTER);
		// Kept so asmLineChanged can scroll to the highlighted line.
		verticalScrollbar = scroll.getVerticalScrollBar();
	}

	@Override
	public String getHelpName() {
		// E.g. a found ADD gives the help name commands/add; with no command found the default
		// help name applies.
		String text = document.getSelectedCommand(cmds);
		if (text != null) {
			return "commands/" + text.toLowerCase();
		} else {
			return super.getHelpName();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void asmLineChanged(int value) {
		document.selectLine(value);
		breakpoints.setLine(value);
		int line = document.getRectYForHighlightedLine();
		int height = verticalScrollbar.getHeight();
		// center the highlighted line in the visible area
		int newpos = line - height / 2;
		// E.g. a line top at 900 px and a scroll bar height of 400 give 700; near the top the
		// result is negative, which the scroll bar clamps to its minimum.
		verticalScrollbar.setValue(newpos);
	}

	/**
	 * {@inheritDoc}
	 */
	public void asmFileChanged(String value) {
		// New text resets the caret, editability, styling and breakpoints, as after a fresh load.
		editor.setText(value);
		editor.setCaretPosition(0);
		editor.setEditable(true);
		document.listenToTextChanges();
		document.style();
		breakpoints.reset();
		breakpoints.enableBreakpointHandling(true);

		// The view is raised only when a file was loaded or saved under a name, not for a new
		// empty text.
		if (wasFileLoaded) {
			setToBeForcedToFront(true);
			forceToFront();
		}
	}

	public void enableAssemblerEditing() {
		editor.setEditable(true);
	}

	public void disableAssemblerEditing() {
		editor.setEditable(false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void textHasChanged() {
		// Only editable text counts as a change; it marks the breakpoints as not compiled and the
		// file as needing a save.
		if (editor.isEditable()) {
			getContext().getMainFrameModel().fireMainFrameMessage(ASSEMBLER_TEXT_HAS_CHANGED);
			breakpoints.fileCompiled(false);
			hasFileChanged = true;
			shallSaveFile = true;
		}
	}

	public void lineMarked(Integer line) {
	}

	@Override
	public void mainFrameMessage(Integer message) {
		switch (message) {
		case COMPILE_FILE_END: {
			document.listenToTextChanges();
			// After a compile the text is restyled and breakpoints are marked as compiled; the
			// next edit clears that again via textHasChanged.
			document.style();
			breakpoints.fileCompiled(true);
			break;
		}
		case SIMULATION_STOP_END: {
			// Drops the line highlights left from the stopped run.
			document.clearAllLines();
			repaint();
			break;
		}
		default: {
			// Do nothing.
		}
		}
	}

	/**
	 * Invokes FlowControl requesting the model to load the content of a file.
	 * @param file
	 *            the file to be loaded.
	 */
	public void loadFile(String file) {
		// Names not ending in .asm are ignored without any message.
		if (file.endsWith(".asm")) {
			try {
				getContext().getFlowControl().loadFile(file);
				// The flags change only after loading succeeds; on an IOException they keep their
				// old values.
				wasFileLoaded = true;
				hasFileChanged = false;
				shallSaveFile = false;
				document.listenToTextChanges();
				breakpoints.fileCompiled(false);
			} catch (IOException e) {
				MainFrameContext.getInstance().getMainFrameView()
						.showErrorMessage(
								getContext().getMainFrameView().getParentComponent(), "file.load.failed",
								"error");
				ExceptionHandling.handleException(e, Trace.TRACE_INFO, "File " + file
						+ " could not be loaded.", CLASSNAME);
			}
		}
	}

	public void saveFile() {
		// No name is passed, so wasFileLoaded stays as it is.
		saveFileAs(null);
	}

	public void newFile() {
		// Clears the text, breakpoints and highlights, and marks the view as holding no file.
		editor.setText("");
		breakpoints.reset();
		breakpoints.fileCompiled(false);
		breakpoints.enableBreakpointHandling(true);
		document.clearAllLines();
		document.listenToTextChanges();
		wasFileLoaded = false;
		shallSaveFile = false;
		hasFileChanged = false;
	}

	/**
	 * Invokes FlowControl requesting the model to save the content of the text editor.
	 * @param file
	 *            the file to write to.
	 */
	public void saveFileAs(String file) {
		try {
			// E.g. prog becomes prog.asm, while prog.asm stays unchanged.
			if (file != null && !file.endsWith(".asm")) {
				file += ".asm";
			}
			getContext().getFlowControl().saveFile(editor.getText(), file);
			if (file != null) {
				wasFileLoaded = true;
			}
			shallSaveFile = false;
			hasFileChanged = false;
			document.listenToTextChanges();
		} catch (IOException e) {
			MainFrameContext.getInstance().getMainFrameView().showErrorMessage(
					getContext().getMainFrameView().getParentComponent(),
					"file.save.failed", "error");
			ExceptionHandling.handleException(e, Trace.TRACE_INFO, "File " + file
					+ " could not be saved.", CLASSNAME);
		}
	}

	public boolean hasFileChanged() {
		return hasFileChanged;
	}

	public boolean wasFileLoaded() {
		return wasFileLoaded;
	}

	public void toggleBreakpoint() {
		int line = document.getLineForCaretPosition();
		// Toggles the breakpoint on the line holding the caret.
		breakpoints.toggleBreakpoint2(line);
	}

	public boolean shallSaveFile() {
		return shallSaveFile;
	}

	@Override
	public boolean isSaveable() {
		return true;
	}

	@Override
	public boolean isLoadable() {
		return true;
	}
}
