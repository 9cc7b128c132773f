/*
 * Sets one bit in a register value. interpret ORs the second operand's value with a one-bit mask
 * taken from the third, sets the zero flag from the low 16 bits, clears carry, writes the
 * destination and moves the program counter to Address+1; compile packs the opcode and operands
 * into one word.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_SEB extends Viz_BitOperation
{

    public OP_SEB(TokenContainer tkn)
    {
        super(tkn);
    }

    public Object getValue()
    {
        return null;
    }

    public void setValue(Object val)
    {

    }

    public Object interpret()
    {
        int tmp = 0x1;

        singleStepPoint(0, null);
        int NbrRegX = (int) childNodes[0].getValue();
        int NbrRegY = (int) childNodes[1].getValue();
        singleStepPoint(1, new int[]{NbrRegX, NbrRegY});
        int ValRegY = (int) childNodes[1].interpret();
        int ConstVal = (int) childNodes[2].interpret();
        singleStepPoint(2, new int[]{ValRegY});
        singleStepPoint(3, new int[]{14,ConstVal});
        // Example: ValRegY 0x0001 with ConstVal 3 gives mask 0x8 and result 0x0009, so the zero
        // flag is 0.
        tmp = tmp << ConstVal;
        int value = ValRegY | tmp;
        singleStepPoint(4, new int[]{value});
        if ((value & 0xFFFF) == 0)
        {
            context.writeZeroFlag(1);
        }
        else
        {
            context.writeZeroFlag(0);
        }
        context.writeCarryFlag(0);
        context.writeRegister(NbrRegX, value);
        singleStepPoint(5, new int[]{context.readCarryFlag(),context.readZeroFlag(), value});
        context.writeProgramCounter(Address+1);
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        cmd = Short.valueOf("10010", 2);
        cmd <<= 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        short op3 = childNodes[2].compile();
        // The bit index is split: bit 3 moves to instruction bit 6 and bits 0 to 2 stay in place,
        // so index 10 contributes 0x42.
        short tmp = (short) (op3 & 0x08);
        cmd |= tmp << 3;
        tmp = (short) (op3 & 0x07);
        cmd |= tmp;
        return cmd;
    }
}
