/*
 * Builds a Swing window with an editable text pane beside a split that holds three buttons and a
 * tree. Only the Compile button has a listener. Its handler asks for a file, reads it into the
 * pane, colours the text with regular expressions, then parses the same file through a ScannerASM
 * and shows the resulting program node in the tree. Edits to the pane reach displayText through
 * the document listener methods, but they are not passed to the parser.
 */
package ixmetix.ASM;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;

@SuppressWarnings("unused")
public class InterpreterProg extends JFrame implements DocumentListener,
		ActionListener {

	private static final long serialVersionUID = 7297078535362749131L;
	JTextPane textSource;
	JButton buttonCompile;
	JButton buttonLoad;
	JButton buttonInterpret;
	JTree treeInterpret;
	GridLayout glInner;
	/**
	 * Set to true while actionPerformed replaces the pane text and runs Style, then reset to
	 * false.
	 */
	boolean lock;

	public InterpreterProg(String Titel) {
		super(Titel);

		setSize(500, 500);

		getContentPane().setLayout(new GridLayout(1, 1));

		JSplitPane jSplitMain;
		// The horizontal split puts the source pane on one side and a vertical split of buttons
		// and tree on the other.
		getContentPane().add(jSplitMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT));
		jSplitMain.setTopComponent(new JScrollPane(textSource = new JTextPane()));

		JSplitPane jSplit;
		jSplitMain.setBottomComponent(jSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT));
		JPanel navig = new JPanel();
		navig.setLayout(new GridLayout(3, 1));
		navig.add(buttonCompile = new JButton("Compile"));
		navig.add(buttonLoad = new JButton("Load"));
		navig.add(buttonInterpret = new JButton("Interpret"));
		
		jSplit.setLeftComponent(navig);
		
		treeInterpret = new JTree();
		// With a null model the tree stays empty until a file has been parsed.
		treeInterpret.setModel(null);
		JScrollPane scrollpane = new JScrollPane(treeInterpret);
		jSplit.setRightComponent(scrollpane);
		getContentPane().add(jSplit);
		
		
		setVisible(true);

		// OBEN
		textSource.getDocument().addDocumentListener(this);

		// UNTEN
		buttonCompile.addActionListener(this);
	}

	public void insertUpdate(DocumentEvent e) {
		displayText(e.getDocument());
	}

	public void removeUpdate(DocumentEvent e) {
		displayText(e.getDocument());
	}

	public void changedUpdate(DocumentEvent e) {
		displayText(e.getDocument());
	}

	public void displayText(Document d) {

	}

	public static void main(String[] args) {
		InterpreterProg app = new InterpreterProg("IxmeTix");
	}

	@Override
	public void actionPerformed(ActionEvent ev) {

		String sr = "";
		try {
			String path;
			// A null path means the dialog was cancelled, so the pane and the tree are left
			// unchanged.
			if ((path = ShowFileDlg(FileDialog.LOAD)) == null)
				return;

			FileReader fr = new FileReader(path);
			// Reads one char at a time while the reader reports ready, appending each to the
			// string.
			while (fr.ready()) {
				sr = sr + (char) (fr.read());
			}
			fr.close();
			lock = true;
			textSource.setText(sr);
			Style();
			lock = false;
			// The parser scans the file at the path again, not the pane's text, so the tree
			// reflects the file on disk.
			ParserFactory p = ParserFactory.generateParser(new ScannerASM(path,
					true));
			IxmeTixProgramNode mopn = p.startJob();
			
			// If startJob returns null, the tree is left with no model, as in the constructor.
			// The program node is shared, so the tree drops it first to lay out its new rows.
			treeInterpret.setModel(null);
			treeInterpret.setModel(mopn);

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public String ShowFileDlg(int load_save) {
		FileDialog fd = new FileDialog(this, "", load_save);
		fd.setDirectory(".\\src");
		fd.setLocation(50, 50);
		fd.setVisible(true);
		// dialog was cancelled
		if (fd.getFile() == null)
			return null;
		String filename = fd.getDirectory() + fd.getFile();
		return filename;
	}

	public void Style() {

		// Each index pairs one pattern with one attribute set, and the loop below applies them in
		// index order.
		final int STYLE_COUNT = 5;

		// Hole Document
		String doc = "";
		StyledDocument sd = textSource.getStyledDocument();
		try {
			doc = sd.getText(0, sd.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		// Erzeuge Vorlagen
		String[] pattern = new String[STYLE_COUNT];
		SimpleAttributeSet[] styles;
		Pattern myPattern = Pattern.compile("");
		// A single matcher over a snapshot of the text is reused; usePattern and reset restart it
		// from position zero for each pattern.
		Matcher myMatcher = myPattern.matcher(doc);

		// The mnemonic must have whitespace on both sides, and that whitespace is coloured too;
		// for example " ADD " colours five characters.
		pattern[0] = "\\s(NOT|XOR|OR|AND|SHL|SHR|SUB|ADD|LDL|LDH|STO|LDD|JNZ|JNC|JS|RTS|MSK|INB|SEB|CLB|ROL|ROR|SBC|ADC|POP|PSH|OUT|IN|JZ|JC|JMP|HLT|RTI|EQU)\\s";
		styles = new SimpleAttributeSet[STYLE_COUNT];
		styles[0] = new SimpleAttributeSet();
		StyleConstants.setForeground(styles[0], Color.RED);

		pattern[2] = "R\\[[0-7]\\]";
		styles[2] = new SimpleAttributeSet();
		StyleConstants.setForeground(styles[2], new Color(63, 127, 95));
		StyleConstants.setBold(styles[0], true);

		// Matches binary numbers with a leading dot, hex numbers with a leading $, and decimal
		// numbers, including the delimiter before and after.
		pattern[3] = "[,\\s](\\.[01]*|\\$[0-9A-F]*|[0-9]*)[,;\\s]";
		styles[3] = new SimpleAttributeSet();
		StyleConstants.setForeground(styles[3], Color.BLUE);

		// The dot does not match a newline, so this colours everything up to the last colon on a
		// line, e.g. "loop:" in "loop: ADD".
		pattern[4] = ".*:";
		styles[4] = new SimpleAttributeSet();
		StyleConstants.setForeground(styles[4], new Color(63, 95, 191));
		StyleConstants.setBold(styles[4], true);

		// Covers a comment only up to and including its newline, so a comment on a final line with
		// no newline stays uncoloured. Patterns 2 to 4 run after this one and can recolour text
		// inside a comment.
		pattern[1] = ";.*\n";
		styles[1] = new SimpleAttributeSet();
		StyleConstants.setForeground(styles[1], new Color(63, 127, 95));
		StyleConstants.setItalic(styles[1], true);

		// Pattern anwenden
		for (int i = 0; i < STYLE_COUNT; i++) {
			myPattern = Pattern.compile(pattern[i]);
			myMatcher.usePattern(myPattern);
			myMatcher.reset();
			while (myMatcher.find()) {
				// Passing false merges the attributes, so bold or italic from an earlier pass
				// stays while a later foreground colour replaces the earlier one.
				textSource.getStyledDocument().setCharacterAttributes(myMatcher.start(),
						myMatcher.end() - myMatcher.start(), styles[i], false);
			}
		}

	}

}
