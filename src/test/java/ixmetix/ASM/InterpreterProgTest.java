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
 * The file dialog answers with src/arithmetic.asm.
 */
public class InterpreterProgTest extends TestCase {

	public void testCompileShowsHighlightedSourceAndTree() throws Exception {
		final String path = new File(ChildJvm.BASEDIR, "src/arithmetic.asm").getPath();
		final InterpreterProg[] frame = new InterpreterProg[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0] = new InterpreterProg("IxmeTix") {
					private static final long serialVersionUID = 1L;

					public String ShowFileDlg(int load_save) {
						return path;
					}
				};
				frame[0].buttonCompile.doClick();
			}
		});
		InterpreterProg ip = frame[0];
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
}
