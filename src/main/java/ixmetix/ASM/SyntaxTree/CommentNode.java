/*
 * Syntax node that only stores comment text: compile and interpret return null, so
 * IxmeTixProgramNode.compile, which skips null words, emits nothing for it.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**
 * <p/>
 * Title: CommentNode.java
 */
public class CommentNode extends SyntaxNode {

	protected String value;

	public CommentNode(TokenContainer tkn)
	{
		super(tkn);
	}

	@Override
	public Short compile() throws CompileException
	{
		return null;
	}

	@Override
	public Object interpret()
	{
		return null;
	}

	@Override
	public void setValue(Object val)
	{
		// A null val throws NullPointerException here, because toString is called on it.
		value = val.toString();
	}

	@Override
	public Object getValue()
	{
		return value;
	}
}
