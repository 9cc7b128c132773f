/*
 * Shifts a register value left by one. interpret takes carry from any bit above 15 and zero from
 * the low 16 bits, writes the unmasked result and moves the program counter to Address+1; compile
 * encodes the opcode and two register codes.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_SHL extends Viz_Shift
{
    public OP_SHL(TokenContainer tkn)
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
        singleStepPoint(0, null);
        int NbrRegX = (int) childNodes[0].getValue();
        int NbrRegY = (int) childNodes[1].getValue();
        singleStepPoint(1, new int[]{NbrRegX, NbrRegY});
        int ValRegY = (int) childNodes[1].interpret();
        singleStepPoint(2, new int[]{ValRegY});
        singleStepPoint(3, new int[]{7});
        int value = ValRegY << 1;
        singleStepPoint(4, new int[]{value});

        // Example: 0x8000 becomes 0x10000, so carry is 1, and because the low 16 bits are empty,
        // zero is also 1.
        if ((value & 0xFFFF0000) == 0)
        {
            context.writeCarryFlag(0);
        }
        else
        {
            context.writeCarryFlag(1);
        }

        if ((value & 0xFFFF) == 0)
        {
            context.writeZeroFlag(1);
        }
        else
        {
            context.writeZeroFlag(0);
        }
        context.writeRegister(NbrRegX, value);
        singleStepPoint(5, new int[]{context.readCarryFlag(),context.readZeroFlag(), value});
        context.writeProgramCounter(Address+1);
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        cmd = Short.valueOf("00100", 2);
        // The opcode starts at bit 11, the destination at bit 8 and the source at bit 3, and the
        // low three bits stay zero.
        cmd <<= 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        return cmd;
    }
}
