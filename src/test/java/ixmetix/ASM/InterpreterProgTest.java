package ixmetix.ASM;

import java.awt.Color;
import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import junit.framework.TestCase;

import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.ChildJvm;

/**
 * Compile in the interpreter window shows the chosen file highlighted and its parse tree.
 * The file dialog answers with src/arithmetic.asm, in the second case then with tausch.asm.
 */
public class InterpreterProgTest extends TestCase {

	/** Opens the window and compiles each file in turn, the file dialog answering with it. */
	private InterpreterProg compileInOneWindow(final String... files) throws Exception {
		final InterpreterProg[] frame = new InterpreterProg[1];
		final String[] path = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new InterpreterProg("IxmeTix") {
					private static final long serialVersionUID = 1L;

					public String ShowFileDlg(int load_save) {
						return path[0];
					}
				};
				for (String file : files) {
					path[0] = new File(ChildJvm.BASEDIR, file).getPath();
					frame[0].buttonCompile.doClick();
				}
			}
		});
		return frame[0];
	}

	public void testCompileShowsHighlightedSourceAndTree() throws Exception {
		InterpreterProg ip = compileInOneWindow("src/arithmetic.asm");
		try {
			StyledDocument doc = ip.textSource.getStyledDocument();
			String text = doc.getText(0, doc.getLength());
			int ldl = text.indexOf("LDL");
			assertTrue(ldl > 0);
			assertEquals(Color.RED, StyleConstants.getForeground(doc.getCharacterElement(ldl).getAttributes()));
			IxmeTixProgramNode tree = (IxmeTixProgramNode) ip.treeInterpret.getModel();
			assertEquals(8, tree.getChildCount(tree));
			assertEquals("HLT", tree.getChild(tree, 7).toString().trim());
		} finally {
			ip.dispose();
		}
	}

	public void testSecondCompileShowsTheSecondFilesTree() throws Exception {
		InterpreterProg ip = compileInOneWindow("src/arithmetic.asm", "src/test/resources/tausch.asm");
		try {
			assertEquals(8, ip.treeInterpret.getRowCount());
			assertEquals("LDL R[2],5", ip.treeInterpret.getPathForRow(1).getLastPathComponent().toString().trim());
		} finally {
			ip.dispose();
		}
	}
}
