/*
 * Implements the two-register STO instruction. interpret reads the register numbers and then the
 * register contents, and passes X's content and Y's content, in that order, to the context's
 * writeMemory. It then advances the program counter by one and pauses at step points 0 to 2 for
 * the bus display. compile packs the opcode and both register numbers into a single 16-bit word.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class OP_STO extends TwoOperandOperation {

	public OP_STO(TokenContainer tkn) {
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
		// A breakpoint set on this line is reported only at step 0.
		singleStepPoint(0, null);
		int NbrRegX = (Integer) childNodes[0].getValue();
		int NbrRegY = (Integer) childNodes[1].getValue();
		singleStepPoint(1, new int[]{NbrRegX, NbrRegY});

		int ValRegX = (Integer) childNodes[0].interpret();
		int ValRegY = (Integer) childNodes[1].interpret();
		context.writeMemory(ValRegX, ValRegY);
		singleStepPoint(2, new int[]{ValRegX, ValRegY});
		
		context.writeProgramCounter(Address + 1);
		return null;
	}
	
	@Override
	protected void stepMap(int step, int[] vals) {
		switch (step) {
		case 1:
			context.setBusState(1, BusStates.High, vals[0]);
			context.setBusState(0, BusStates.High, vals[1]);
			context.setBusState(33, BusStates.High, 1);
			break;
		case 2:
			context.setBusState(15, BusStates.High, vals[0]);
			context.setBusState(14, BusStates.High, vals[1]);
			break;
			
		default:
			break;
		}
	}

	@Override
	public Short compile() throws CompileException {
		short cmd = 0;
		
		// Opcode STO
		cmd = Short.valueOf("01010", 2);
		cmd <<= 11;
		
		// RegX
		short op1 = childNodes[0].compile();
		// Opcode 10 shifted left by 11 gives 0x5000, so STO R2,R5 packs to 0x5000 | 2<<3 | 5 =
		// 0x5015.
		cmd |= (op1<<3);

		// RegY
		short op2 = childNodes[1].compile();
		cmd |= op2;
		
		return cmd;
	}

}
