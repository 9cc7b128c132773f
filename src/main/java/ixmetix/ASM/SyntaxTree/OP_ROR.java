/*
 * Rotates a register value right by one through carry. interpret forms a 17-bit value with the old
 * carry in bit 16, takes the new carry from bit 0, rotates and masks to 16 bits, then sets the
 * zero flag, writes the destination and moves the program counter to Address+1.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_ROR extends Viz_Shift
{
    public OP_ROR(TokenContainer tkn)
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
        int value = 0;
        singleStepPoint(0, null);
        int NbrRegX = (int) childNodes[0].getValue();
        int NbrRegY = (int) childNodes[1].getValue();
        singleStepPoint(1, new int[]{NbrRegX, NbrRegY});
        int ValRegY = (int) childNodes[1].interpret();
        singleStepPoint(2, new int[]{ValRegY});
        singleStepPoint(3, new int[]{4});
        value = ValRegY;
        // The old carry must be read before the writes below replace it.
        if (context.readCarryFlag() == 1)
        {
            value = value | 0x10000;
        }
        // lowestOneBit equals 1 only when bit 0 is set, so that bit becomes the new carry.
        if (Integer.lowestOneBit(ValRegY) == 1)
        {
            context.writeCarryFlag(1);
        }
        else
        {
            context.writeCarryFlag(0);
        }
        value = Integer.rotateRight(value, 1);
        // The mask drops the copy of bit 0 that the rotation moved into bit 31. Example: 0x0003
        // with carry 1 forms 0x10003, rotates to 0x80008001 and leaves 0x8001 with carry 1.
        value = value & 0xFFFF;
        singleStepPoint(4, new int[]{value});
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
        short oper = Short.valueOf("10101", 2);
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        return cmd;
    }
}
