/*
 * Base for two-operand instructions; setChildNodes ignores arrays whose length is not two and
 * keeps the children set before.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;

public class TwoOperandOperation extends NonTerminalSyntaxNode {

	public TwoOperandOperation(TokenContainer tkn) {
		super(tkn);
	}

	public void setChildNodes(SyntaxNode[] childNodes) {
		// Ensure we only have two args
		if (childNodes.length == 2)
			this.childNodes = childNodes;
	}

}
