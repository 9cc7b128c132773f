package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**
 * AND instruction: Rn = [Rm] & [Ri]. Carry is always cleared, and the zero flag comes from the low
 * 16 bits.
 */
public class OP_AND extends Viz_Logic {

	public OP_AND(TokenContainer tkn) {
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
		singleStepPoint(0, null);
		
		// Rn und [Rm] und [Ri] auflösen
		int NbrRegX = (Integer) childNodes[0].getValue();
		int NbrRegY = (Integer) childNodes[1].getValue();
		int NbrRegZ = (Integer) childNodes[2].getValue();
		singleStepPoint(1, new int[] { NbrRegX, NbrRegY, NbrRegZ });
		
		// Wert der Register holen, // 1 Takt
		int ValRegY = (Integer) childNodes[1].interpret();
		int ValRegZ = (Integer) childNodes[2].interpret();

		singleStepPoint(2, new int[] { ValRegY, ValRegZ });

		// Logical And verknüpfen
		singleStepPoint(3, new int[] { 11 });
		// Operands are not cut to 16 bits here, but the zero test checks only the low 16 bits.
		int value = ValRegY & ValRegZ;

		singleStepPoint(4, new int[] { value });
		
		if ((value & 0xFFFF) == 0) {
			// Wenn die unteren 16 Bit gleich 0, ZeroFlag = true
			context.writeZeroFlag(1);
		} else {
			context.writeZeroFlag(0);
		}
		// CarryFlag auf 0 setzen
		context.writeCarryFlag(0);

		// Register x beschreiben
		context.writeRegister(NbrRegX, value);
		singleStepPoint(5, new int[] { context.readCarryFlag(), context.readZeroFlag(), value });
		context.writeProgramCounter(Address + 1);
		return null;
	}
	
	@Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("00011", 2);
		// Same field layout as ADD, with opcode 00011.
		cmd |= (oper << 11);
		
		// Rn Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 8);
		
		// Rm Bit setzen
		short op2 = childNodes[1].compile();
		cmd |= (op2 << 3);
		
		// Ri Bit setzen
		short op3 = childNodes[2].compile();
		cmd |= (op3 << 0);
		
		return cmd;
	}
}
