package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

/**
 * ADD instruction: Rn = [Rm] + [Ri]. Both operands are cut to 16 bits, and the carry and zero
 * flags are set from the sum.
 */
public class OP_ADD extends Viz_Arithmetic{
    public OP_ADD(TokenContainer tkn) {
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
        // ProgramCounter auf Rn setzen
    	singleStepPoint(0,null);
        // Rn und [Rm] und [Ri] auflösen
        int NbrRegX =   (Integer) childNodes[0].getValue();
        int NbrRegY =   (Integer) childNodes[1].getValue();
        int NbrRegZ =   (Integer) childNodes[2].getValue();
        // Rn auf oberen Bus, [Rm] und [Ri] auf unteren Bus, InputAdder auf ON
        singleStepPoint(1,new int[] {NbrRegX,NbrRegY,NbrRegZ});
        // Werte der Register holen,
        int ValRegY = (Integer) childNodes[1].interpret();
        int ValRegZ = (Integer) childNodes[2].interpret();
        // auf 16 Bit reduzieren
        ValRegY &=0xFFFF;
        ValRegZ &=0xFFFF;
        singleStepPoint(2,new int[] {ValRegY,ValRegZ});
        singleStepPoint(3,new int[] {1});
        // Addieren
        
        int value = ValRegY + ValRegZ;

        // Masked operands give a sum of at most 0x1FFFE, so any bit above bit 15 means carry.
        // Example: 0xFFFF + 0x0001 = 0x10000, so carry is 1 and the zero flag is 1.
        singleStepPoint(4,new int[] {value});
        // Wenn wert gleich 0, ZeroFlag = true
        // Noch Größer als 16 Bit?, CarryFlag = true
        if ((value & 0xFFFF0000)==0) {
            context.writeCarryFlag(0);
        }
        else {
            context.writeCarryFlag(1);
        }
        if ((value & 0xFFFF)==0) {
            context.writeZeroFlag(1);
        }
        else { 
            context.writeZeroFlag(0);
        }
        // Wert in Rn schreiben
        context.writeRegister(NbrRegX, value);
        // The unmasked sum, which can be 17 bits wide, is what goes to writeRegister.
        singleStepPoint(5,new int[] {context.readCarryFlag(),context.readZeroFlag(),value});
        context.writeProgramCounter(Address+1);
        return null;
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("00111", 2);
		// Layout: opcode in bits 15-11, Rn from bit 8, Rm from bit 3, Ri from bit 0. Nothing is
		// masked, so each child must fit its own field.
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
