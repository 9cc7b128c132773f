package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**
 * INB inverts bit ConstVal of [Rm] and writes the result to Rn. Carry is always cleared.
 */
public class OP_INB extends Viz_BitOperation{
    public OP_INB(TokenContainer tkn) {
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
    	int tmp = 1; // Maske für das Bit an Stelle ConstVal
        // ProgramCounter auf Rn setzen
    	singleStepPoint(0,null);
        // Rn und [Rm] auflösen
        int NbrRegX =   (Integer) childNodes[0].getValue();
        int NbrRegY =   (Integer) childNodes[1].getValue();
        singleStepPoint(1,new int[] {NbrRegX,NbrRegY});
        // Wert des Registers und die Konstante holen
        int ValRegY = (Integer) childNodes[1].interpret();
        int ConstVal = (Integer) childNodes[2].interpret();
        singleStepPoint(2,new int[] {ValRegY});
        singleStepPoint(3,new int[] {13,ConstVal});
        // Bit invertieren, 1 wird zu 0, 0 wird zu 1
        tmp=tmp<<ConstVal;
        // If the bit is clear it is set, otherwise it is cleared, which is the same as ValRegY ^
        // tmp. Example: [Rm]=0b0101 with ConstVal 1 gives 0b0111, and with ConstVal 2 gives
        // 0b0001.
        int value = ValRegY & tmp;
        if (value==0) {
        	value = ValRegY | tmp;
        }else {
			int tmpInvert = ~tmp; // alle Bits ausser dem an Stelle ConstVal
			value = ValRegY & tmpInvert;
		}
		
        singleStepPoint(4,new int[] {value});
        // Wenn die unteren 16 Bit gleich 0, ZeroFlag = true
        if ((value & 0xFFFF)==0) {
            context.writeZeroFlag(1);
        }
        else { 
            context.writeZeroFlag(0);
        }
        // CarryFlag auf 0 setzen
        context.writeCarryFlag(0);
        
        context.writeRegister(NbrRegX, value);
        singleStepPoint(5,new int[] {context.readCarryFlag(),context.readZeroFlag(),value});
        context.writeProgramCounter(Address+1);
        return null;
    }

    @Override
   	public Short compile() throws CompileException {
   		short cmd = 0;
   		// Operator Bit setzen
   		short oper = Short.valueOf("10001", 2);
   		cmd |= (oper << 11);
   		
   		// Rn Bit setzen
   		short op1 = childNodes[0].compile();
   		cmd |= (op1 << 8);
   		
   		// Rm Bit setzen
   		short op2 = childNodes[1].compile();
   		cmd |= (op2 << 3);
   		
   		// Const Bits holen
   		short op3 = childNodes[2].compile();
   		
   		// Same constant split as CLB: constant bit 3 goes to bit 6, and bits 2-0 stay in place.
   		// Only constants 0-15 survive.
   		short tmp = (short) (op3 & 0b01000);
   		// Const Bit setzen
   		cmd |= (tmp << 3);
   		
   		tmp = (short) (op3 & 0b00111);
   		// Const Bit setzen
   		cmd |= (tmp << 0);
   		
   		return cmd;
   	}
}
