package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**
 * JS subroutine call: pushes the return address, then jumps to the constant.
 */
public class OP_JS extends OneOperandOperation{
    public OP_JS(TokenContainer tkn) {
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
    	// Rücksprungadresse auf den Stack pushen
    	singleStepPoint(0,null);
        // const in ProgrammCounter
        int ConstVal = (Integer) childNodes[0].interpret();
        // The return address is computed from the current program counter, not from Address. The
        // two agree only when the counter already points at this operation.
        int nextOperation = context.readProgramCounter() + 1;
        context.push(nextOperation); // auf Stack legen
        context.writeProgramCounter(ConstVal); // nächste Operation wird über ConstVal adressiert
        return null;
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("01110", 2);
		cmd |= (oper << 11);
		
		// Const Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 0);
		
		return cmd;
	}
}
