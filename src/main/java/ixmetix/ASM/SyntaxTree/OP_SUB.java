/*
 * Implements three-register subtraction X = Y - Z. interpret masks both source values to 16 bits,
 * sets carry when the difference is negative, and sets zero when the low half is zero. It writes
 * the unmasked difference to X and advances the program counter, and its step points drive
 * Viz_Arithmetic's bus display.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_SUB extends Viz_Arithmetic {

	public OP_SUB(TokenContainer tkn) {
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

		singleStepPoint(0, null);
		int NbrRegX = (Integer) childNodes[0].getValue();
		int NbrRegY = (Integer) childNodes[1].getValue();
		int NbrRegZ = (Integer) childNodes[2].getValue();
		singleStepPoint(1, new int[]{NbrRegX, NbrRegY, NbrRegZ});

		int ValRegY = (Integer) childNodes[1].interpret();
		int ValRegZ = (Integer) childNodes[2].interpret();

		ValRegY &=0xFFFF;
		ValRegZ &=0xFFFF;
		singleStepPoint(2, new int[]{ValRegY, ValRegZ});
		

		singleStepPoint(3, new int[]{3});
		// Both inputs lie in 0..65535, so 3 - 5 gives -2: carry becomes 1, zero becomes 0, and -2
		// is stored unchanged.
		int value = ValRegY-ValRegZ;
		singleStepPoint(4, new int[]{value});

		if (value<0) context.writeCarryFlag(1); else context.writeCarryFlag(0);
		if ((value & 0xFFFF) == 0) {
			context.writeZeroFlag(1);
		} else {
			context.writeZeroFlag(0);
		}
		context.writeRegister(NbrRegX, value);
		singleStepPoint(5, new int[]{context.readCarryFlag(), context.readZeroFlag(), value});
			
		context.writeProgramCounter(Address + 1);
		return null;
	}
	
	@Override
	public Short compile() throws CompileException {
		short cmd = 0;
		
		// Opcode SUB
		cmd = Short.valueOf("00110", 2);
		cmd <<= 11;
		
		// RegX
		short op1 = childNodes[0].compile();
		// SUB R1,R2,R3 packs to 0x3000 | 0x100 | 0x10 | 3 = 0x3113.
		cmd |= (op1<<8);

		// RegY
		short op2 = childNodes[1].compile();
		cmd |= (op2<<3);

		// RegZ
		short op3 = childNodes[2].compile();
		cmd |= (op3<<0);
		
		return  cmd;
	}

}
