/*
 * Disables interrupts in the shared context and moves the program counter to Address+1; compile
 * emits opcode 01111 in bits 11–15.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_DI extends Operation
{
    public OP_DI(TokenContainer tkn) {
		super(tkn);
	}

	public Object interpret() {
        // Interrupts auf disabled setzen
    	singleStepPoint(0,null);
    	context.disableInterrupt();
        context.writeProgramCounter(Address + 1);
        return null;
    }
    
    public Short compile() throws CompileException {
		short cmd = 0;
		short oper = Short.valueOf("01111", 2);
		cmd |= (oper << 11);
		
		// Low bits 011 set this apart from OP_EI, which shares opcode 01111.
		cmd |= 0b011;
		
		return cmd;
	}
}
