/*
 * Unconditional jump: interpret loads the program counter with the operand's value, and compile
 * puts opcode 11110 in bits 11–15 and ORs the compiled target in from bit 0.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_JMP extends Viz_Jump
{
    public OP_JMP(TokenContainer tkn) {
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
        //const in ProgramCounter 
        int ConstVal = (Integer) childNodes[0].interpret();
        // Address+1 is never written here, so execution always continues at the target, and step
        // point 1 reports that value.
        context.writeProgramCounter(ConstVal);
        singleStepPoint(1,new int[] {ConstVal});
        return null;
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("11110", 2);
		cmd |= (oper << 11);
		
		// Const Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 0);
		
		return cmd;
	}
}
