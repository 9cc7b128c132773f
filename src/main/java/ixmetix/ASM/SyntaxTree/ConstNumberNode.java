package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.Token;
import ixmetix.ASM.TokenContainer;

/**
 * <p/>
 * Title: ConstNumberNode.java
 * 
 */
public class ConstNumberNode extends SyntaxNode {

	protected int value;

	public ConstNumberNode(TokenContainer tkn)
	{
		super(tkn);
		parseValue(tkn.getTokenType(), tkn.getTokenValue());
	}

	@Override
	public Short compile() throws CompileException
	{
		// Narrowed to 16 bits, so higher bits are dropped, e.g. 65537 compiles as 1.
		return (short) value;
	}

	@Override
	public Object interpret()
	{
		return value;
	}

	@Override
	public void setValue(Object val)
	{

	}

	@Override
	public Object getValue()
	{
		return value;
	}

	/**
	 * Parses a decimal (INTEGER), hexadecimal (HEXNUMBER, '$' prefix) or binary
	 * (BINARYNBR, '%' prefix) constant.
	 * 
	 * @param tknType - the token type of the constant
	 * @param value - the textual value of the constant
	 */
	private void parseValue(int tknType, String value)
	{
		String tmp = null;
		int res = 0;

		switch (tknType) {
		case Token.INTEGER:
			res = Integer.parseInt(value, 10);
			this.value = res;
			break;
		case Token.HEXNUMBER:
			// Integer.decode treats a leading '#' as hex, so '$1F' becomes '#1F' = 31.
			tmp = value.replace('$', '#');
			res = Integer.decode(tmp);
			this.value = res;
			break;
		case Token.BINARYNBR:
			// Replacing '%' by '0' leaves a valid binary string: '%101' becomes '0101' = 5.
			tmp = value.replace('%', '0');
			res = Integer.parseInt(tmp, 2);
			this.value = res;
			break;
		default:
		}
	}

	public String toString()
	{
		return Integer.toString(value);
	}
}
