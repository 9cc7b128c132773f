/*
 * Base for three-operand instructions; setChildNodes ignores arrays of any other length and leaves
 * the earlier children in place.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;

public class ThreeOperandOperation extends NonTerminalSyntaxNode {

	public ThreeOperandOperation(TokenContainer tkn) {
		super(tkn);
	}

	public void setChildNodes(SyntaxNode[] childNodes) {
		// Ensure we only have three args
		if (childNodes.length == 3)
			this.childNodes = childNodes;
	}

}
