/*
 * Implements three-register exclusive-or X = Y ^ Z without masking the inputs. The zero flag looks
 * only at the result's low 16 bits, and carry is always cleared. The result goes to X and the
 * program counter advances by one, with step points shown through Viz_Logic.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_XOR extends Viz_Logic {

	public OP_XOR(TokenContainer tkn) {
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

		singleStepPoint(2, new int[]{ValRegY, ValRegZ});
		
		singleStepPoint(3, new int[]{9});
		int value = ValRegY ^ ValRegZ;
		singleStepPoint(4, new int[]{value});

		// For Y = 0x10000 and Z = 0 the result is nonzero, but its low half is 0, so the zero flag
		// is still set.
		if ((value & 0xFFFF) == 0) {
			context.writeZeroFlag(1);
		} else {
			context.writeZeroFlag(0);
		}
		context.writeCarryFlag(0);
		context.writeRegister(NbrRegX, value);
		singleStepPoint(5, new int[]{context.readCarryFlag(), context.readZeroFlag(), value});
			
		context.writeProgramCounter(Address + 1);
		return null;
		
	}

	@Override
	public Short compile() throws CompileException {
		short cmd = 0;
		
		// Opcode XOR
		cmd = Short.valueOf("00001", 2);
		cmd <<= 11;
		
		// RegX
		short op1 = childNodes[0].compile();
		// XOR R1,R2,R3 packs to 0x0800 | 0x100 | 0x10 | 3 = 0x0913.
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
