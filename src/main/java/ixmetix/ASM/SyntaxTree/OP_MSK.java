/*
 * Keeps a single bit of a register value. interpret ANDs the second operand's value with a mask
 * built from the third, sets the zero flag from the low 16 bits, clears carry, writes the
 * destination register and moves the program counter to Address+1; compile packs a five-bit opcode
 * and the three operand codes into one 16-bit word.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_MSK extends Viz_BitOperation
{

    public OP_MSK(TokenContainer tkn)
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
        // getValue of the first child is the index handed to writeRegister, while interpret of the
        // second and third children supplies the values that are combined.
        int NbrRegX = (int) childNodes[0].getValue();
        int NbrRegY = (int) childNodes[1].getValue();
        singleStepPoint(1, new int[]{NbrRegX, NbrRegY});
        int ValRegY = (int) childNodes[1].interpret();
        int ConstVal = (int) childNodes[2].interpret();
        singleStepPoint(2, new int[]{ValRegY});
        singleStepPoint(3, new int[]{12,ConstVal});
        // Example: ConstVal 4 gives mask 0x10, so ValRegY 0x00F0 yields 0x10 with zero flag 0,
        // while ConstVal 8 yields 0 and sets the zero flag.
        tmp = tmp << ConstVal;
        int value = ValRegY & tmp;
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
        short oper = Short.valueOf("10000", 2);
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        short op3 = childNodes[2].compile();
        // The bit index is split: its bit 3 lands in instruction bit 6 and bits 0 to 2 stay in
        // place, so index 10 contributes 0x42.
        short tmp = (short) (op3 & 0x08);
        cmd |= tmp << 3;
        tmp = (short) (op3 & 0x07);
        cmd |= tmp;
        return cmd;
    }
}
