/*
 * Halt instruction: interpret records step point 0 and returns 1 without touching the program
 * counter, and compile emits a word with no operand bits.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_HLT extends Operation{
    public OP_HLT(TokenContainer tkn) {
		super(tkn);
	}

	@Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object val) {

    }

    @Override
    public Object interpret() {
    	singleStepPoint(0,null);
    	// Rückgabewert 1 kennzeichnet den Halt
        return new Integer(1);
    }

    public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("11111", 2);
		// 0b11111 shifted left by 11 fills bits 11–15, so the word is 0xF800.
		cmd |= (oper << 11);
		
		return cmd;
	}
}
