/*
 * Writes a constant into one register through writeRegisterByteH. interpret takes both the
 * register number and the constant from the children's getValue and writes the register. It then
 * reports step points 1 and 2, which stepMap turns into bus states, and moves the program counter
 * to Address+1. compile puts opcode 01001 in bits 11–15, the register shifted to bit 8 and the
 * constant from bit 0.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class OP_LDH extends TwoOperandOperation{

    public OP_LDH(TokenContainer tkn) {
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
        // ProgramCounter auf Rn setzen // 0 Takt
        singleStepPoint(0,null);

        int NbrRegX = (Integer) childNodes[0].getValue();
        int ValConst = (Integer) childNodes[1].getValue();
        // High-Byte Register beschreiben
        context.writeRegisterByteH(NbrRegX, ValConst);
        // Register number first and constant second, matching vals[0] and vals[1] in case 1 of
        // stepMap.
        singleStepPoint(1,new int[] {NbrRegX,ValConst});

        // des DataFinishRegister halt kurz pulsen
        singleStepPoint(2, new int[] {ValConst});
        context.writeProgramCounter(Address+1);
        return null;
    }

    @Override
    protected void stepMap(int step, int[] vals) {
        // Step points 0 and any number other than 1 or 2 set no bus state.
        switch (step) 
        {
            case 1:
                context.setBusState(2, BusStates.High, vals[0]);
                context.setBusState(12, BusStates.High,vals[1]);
                break;
            case 2:
                context.setBusState(10, BusStates.High, 1);
                context.setBusState(3, BusStates.High, vals[0]);
                context.setBusState(25, BusStates.High,1);
                // Bus 26 is where this differs from OP_LDL, which sets bus 27 and is otherwise
                // identical at this step.
                context.setBusState(26, BusStates.High,1);
                break;
        }
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("01001", 2);
		cmd |= (oper << 11);
		
		// Rn Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 8);
		
		// Const Bit setzen
		short op2 = childNodes[1].compile();
		cmd |= (op2 << 0);
		
		return cmd;
	}
}
