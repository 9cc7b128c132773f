/*
 * Base for one-operand instructions; setChildNodes keeps the previous children when given an array
 * whose length is not one.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;

public class OneOperandOperation extends NonTerminalSyntaxNode {

	public OneOperandOperation(TokenContainer tkn) {
		super(tkn);
	}

	public void setChildNodes(SyntaxNode[] childNodes) {
		// Ensure we only have one arg
		if (childNodes.length == 1)
			this.childNodes = childNodes;
	}

}
