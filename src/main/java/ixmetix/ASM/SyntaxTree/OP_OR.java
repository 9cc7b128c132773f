/*
 * Bitwise OR of two register values into a third register. interpret reads both source values, ORs
 * them, sets the zero flag from the low 16 bits, clears carry, stores the result and moves the
 * program counter to Address+1; compile places the opcode and three register codes in one word.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_OR extends Viz_Logic
{

    public OP_OR(TokenContainer tkn)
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
        int NbrRegZ = (int) childNodes[2].getValue();
        singleStepPoint(1, new int[]{NbrRegX, NbrRegY, NbrRegZ});
        int ValRegY = (int) childNodes[1].interpret();
        int ValRegZ = (int) childNodes[2].interpret();
        singleStepPoint(2, new int[]{ValRegY, ValRegZ});
        singleStepPoint(3, new int[]{10});
        // Example: 0x0F00 | 0x00F0 gives 0x0FF0, so the zero flag is 0; only operands whose low 16
        // bits are both zero set it.
        int value = ValRegY | ValRegZ;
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
        short oper = Short.valueOf("00010", 2);
        // The opcode starts at bit 11, the destination at bit 8, the first source at bit 3 and the
        // second source in the lowest bits.
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        short op3 = childNodes[2].compile();
        cmd |= op3 << 0;
        return cmd;
    }
}
