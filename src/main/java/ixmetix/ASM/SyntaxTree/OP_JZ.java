/*
 * Jumps on zero: interpret sends the program counter to the operand's value when the zero flag is
 * set, or else to Address+1. compile puts opcode 11100 in bits 11–15 and ORs the compiled target
 * in from bit 0.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_JZ extends Viz_Jump{

    public OP_JZ(TokenContainer tkn) {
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
        // Wenn ZeroFlag == 1
    	singleStepPoint(0,null);
        // Only a zero flag of exactly 1 takes the jump, and step point 1 then follows the counter
        // write; other values fall through.
        if (context.readZeroFlag() == 1) {
            //const in ProgramCounter 
            int ConstVal = (Integer) childNodes[0].interpret();
            context.writeProgramCounter(ConstVal);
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
		short oper = Short.valueOf("11100", 2);
		cmd |= (oper << 11);
		
		// Const Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 0);
		
		return cmd;
	}
}
