/*
 * Syntax node for a label definition: its name is the token text without colons, and refNodes
 * collects the references that IxmeTixProgramNode.setNewLabel and associateLabelAddress resolve to
 * it, which testLabelIntegrity lists. compile and interpret return null, so a label emits no code
 * word.
 */
package ixmetix.ASM.SyntaxTree;

import java.util.Enumeration;
import java.util.Vector;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**<br/>
 * <p/>
 * Title: LabelNode.java
 */
public class LabelNode extends SyntaxNode {

	protected String value;
	
	/**
	 * All nodes referencing this label.
	 */
	protected Vector<RefLabelNode> refNodes = new Vector<RefLabelNode>(); 

	public LabelNode(TokenContainer tkn)
	{
		super(tkn);
		// Every colon is removed, e.g. "loop:" gives "loop".
		value = tkn.getTokenValue().replace(":", "");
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
		value = val.toString();
	}

	@Override
	public Object getValue()
	{
		return value;
	}


	/**
	 *                                         
	 * @param rln - {@link RefLabelNode}
	 */
	public void addRefNode(RefLabelNode rln)
	{
		refNodes.add(rln);
	}
	
	/**
	 *                                         
	 * @return - {@link Enumeration}
	 */
	public Enumeration<RefLabelNode> getRefNodeEnumeration()
	{
		return refNodes.elements();
	}
}
