/*
 * Jumps when carry is clear: the test is != 1, so any carry flag value other than 1 loads the
 * operand's value into the program counter, and 1 moves it to Address+1. compile puts opcode 01101
 * in bits 11–15 and ORs the target in from bit 0.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_JNC extends Viz_Jump{

    public OP_JNC(TokenContainer tkn) {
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
        // wenn Flag_C == 0
        if (context.readCarryFlag() != 1 ) {
            //const in ProgramCounter 
            int ConstVal = (Integer) childNodes[0].interpret();
            context.writeProgramCounter(ConstVal);
            // Step point 1 runs only when the jump is taken, after the new counter is written.
            singleStepPoint(1,new int[] {ConstVal});
        }
        else {
            context.writeProgramCounter(Address+1);
        }
        return null;
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("01101", 2);
		cmd |= (oper << 11);
		
		// Const Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 0);
		
		return cmd;
	}
}
