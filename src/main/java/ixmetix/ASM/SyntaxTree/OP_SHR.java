/*
 * Shifts a register value right by one. interpret moves bit 0 into carry before shifting, sets
 * zero from the low 16 bits, writes the destination and moves the program counter to Address+1;
 * compile encodes the opcode and two register codes.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_SHR extends Viz_Shift
{
    public OP_SHR(TokenContainer tkn)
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
        singleStepPoint(3, new int[]{6});
        // lowestOneBit is 1 only when bit 0 is set, so the bit that is shifted out becomes the
        // carry.
        if (Integer.lowestOneBit(ValRegY) == 1)
        {
            context.writeCarryFlag(1);
        }
        else
        {
            context.writeCarryFlag(0);
        }
        // Example: 0x0003 gives carry 1 and 0x0001; 0x0001 gives carry 1 and 0, which also sets
        // zero.
        int value =  ValRegY >> 1;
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
        short cmd=0;
        cmd = Short.valueOf("00101", 2);
        cmd <<= 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        return cmd;
    }
}
