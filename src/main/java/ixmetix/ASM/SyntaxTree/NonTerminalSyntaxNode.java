/*
 * Base for nodes with child nodes: childNodes holds the operand nodes, isLeaf always answers
 * false, and setEnvironment passes the context and debug controller down the tree recursively
 * through getChildNodes.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.IIxmeTixContext;
import ixmetix.Runtime.IProcessing;

/**
 * <p/>
 * Title: NonTerminalSyntaxNode.java
 */
public class NonTerminalSyntaxNode extends Operation {

	protected SyntaxNode[] childNodes;


	public NonTerminalSyntaxNode(TokenContainer tkn)
	{
		super(tkn);
	}

	@Override
	public void setChildNodes(SyntaxNode[] childNodes)
	{
		this.childNodes = childNodes;
	}

	@Override
	public SyntaxNode[] getChildNodes()
	{
		return this.childNodes;
	}


	@Override
	public boolean isLeaf(Object arg0)
	{
		return false;
	}

	/**
	 * Sets the context and debug environment on this node and all its child nodes.
	 */
	@Override
	public void setEnvironment(IIxmeTixContext context, IProcessing debugEnv)
	{
		SyntaxNode[] sn = null;

		this.context = context;
		this.debugControl = debugEnv;

		// Going through getChildNodes lets an override such as IxmeTixProgramNode's supply the
		// children; a null array stops the recursion.
		if((sn=getChildNodes()) != null) {
			for (int i = 0; i < sn.length; i++) {
				sn[i].setEnvironment(context, debugEnv);
			}
		}
	}
}
