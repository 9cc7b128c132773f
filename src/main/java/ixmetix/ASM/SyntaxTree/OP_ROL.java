/*
 * Rotates a register value left by one through carry. interpret puts the old carry into bit 0,
 * takes the new carry from any bit above 15 and the zero flag from the low 16 bits, writes the
 * destination and moves the program counter to Address+1.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_ROL extends Viz_Shift
{

    public OP_ROL(TokenContainer tkn)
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
        singleStepPoint(3, new int[]{5});
        int value = Integer.rotateLeft(ValRegY, 1);
        // The old carry is read here, before the flag is overwritten below, so it is the one that
        // feeds bit 0.
        if (context.readCarryFlag() == 1)
        {
            value |= 1;
        }
        singleStepPoint(4, new int[]{value});
        // Example: 0x8001 with carry 0 becomes 0x10002, so carry is 1 and zero is 0; with carry 1
        // it becomes 0x10003. The result is written without masking bit 16.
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
        singleStepPoint(5, new int[]{context.readCarryFlag(), context.readZeroFlag(), value});
        context.writeProgramCounter(Address+1);
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        short oper = Short.valueOf("10100", 2);
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        return cmd;
    }
}
