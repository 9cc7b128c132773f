package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**
 * CLB clears bit ConstVal of [Rm] and writes the result to Rn. Carry is always cleared.
 */
public class OP_CLB extends Viz_BitOperation{
    public OP_CLB(TokenContainer tkn) {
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
    	int tmp=1;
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
        singleStepPoint(3,new int[] {15,ConstVal});
        // Bit löschen
        tmp=tmp<<ConstVal;
        // Example: ConstVal 3 gives mask 0b1000, so ~mask clears only bit 3, and 0x000F becomes
        // 0x0007.
        int value = ValRegY & (~tmp);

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
        // Wert in Rn schreiben
        context.writeRegister(NbrRegX, value);
        singleStepPoint(5,new int[] {context.readCarryFlag(),context.readZeroFlag(),value});
        context.writeProgramCounter(Address+1);
        return null;
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("10011", 2);
		cmd |= (oper << 11);
		
		// Rn Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 8);
		
		// Rm Bit setzen
		short op2 = childNodes[1].compile();
		cmd |= (op2 << 3);
		
		// Const Bits holen
		short op3 = childNodes[2].compile();
		
		// The constant is split. Its bit 3 moves up to bit 6, and bits 2-0 stay at bits 2-0.
		// Example: 9 (0b1001) sets bits 6 and 0. Constant bits above bit 3 are dropped.
		short tmp = (short) (op3 & 0b01000);
		// Const Bit setzen
		cmd |= (tmp << 3);
		
		tmp = (short) (op3 & 0b00111);
		// Const Bit setzen
		cmd |= (tmp << 0);
		
		return cmd;
	}
}
