/*
 * Leaf node for a register operand. The constructor turns SP, PC and SR into the numbers 8, 9 and
 * 10 and any other register token into its parsed number, which compile emits directly.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.Token;
import ixmetix.ASM.TokenContainer;

/***
 * RegisterNode
 * 
 * The generic <register> non-terminal
 *
 */
public class RegisterNode extends SyntaxNode {

	protected int value;
	
	public RegisterNode(TokenContainer tkn) {
		super(tkn);
		if (tkn.getTokenType() == Token.SP) {
			value = 8;
		} else if (tkn.getTokenType() == Token.PC) {
			value = 9;
		} else if (tkn.getTokenType() == Token.SR) {
			value = 10;
		} else {
			value = Short.parseShort(tkn.getTokenValue().toString());
		}
	}

	@Override
	public Short compile() throws CompileException {
		return (short)value;
	}

	@Override
	public Object interpret() {
		// The branch follows the token type, not value, so setValue cannot redirect reads of SP,
		// PC or SR.
		if (token.getTokenType() == Token.SP) {
			return context.readStackPointer();
		} else if (token.getTokenType() == Token.PC) {
			return context.readProgramCounter();
		} else if (token.getTokenType() == Token.SR) {
			int tmp = 0;
			// SR is built from the flags, with carry in bit 1 and zero in bit 0, so carry 1 and
			// zero 0 read as 2.
			tmp |= context.readCarryFlag() << 1;
			tmp |= context.readZeroFlag();
			return tmp;
		} else {
			return context.readRegister(value);
		}
	}

	@Override
	public void setValue(Object val) {
		value = Integer.parseInt(val.toString());
	}

	@Override
	public Object getValue() {
		return value;
	}
	
	public String toString() {
		if (token != null) {
			if (token.getTokenType() == Token.SP) {
				return "SP";
			} else if (token.getTokenType() == Token.PC) {
				return "PC";
			} else if (token.getTokenType() == Token.SR) {
				return "SR";
			} else {
				return "R[" + value + "]";
			}
		} else {
			return super.toString();
		}
	}

}
