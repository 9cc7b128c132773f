/*
 * Subtracts one register value and the carry from another. interpret works on 16-bit operands,
 * sets carry when the difference goes negative and zero from the low 16 bits, stores the masked
 * result and moves the program counter to Address+1.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_SBC extends Viz_Arithmetic
{
    public OP_SBC(TokenContainer tkn)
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
        // Masking both operands to 16 bits means a negative difference signals a borrow.
        ValRegY = ValRegY & 0xFFFF;
        ValRegZ = ValRegZ & 0xFFFF;
        singleStepPoint(2, new int[]{ValRegY, ValRegZ});
        singleStepPoint(3, new int[]{2});
        // The carry is read here, before it is replaced below.
        int value = ValRegY - ValRegZ - context.readCarryFlag();
        singleStepPoint(4, new int[]{value});

        // Example: 1 - 2 - 0 is -1, so carry becomes 1 and the register gets 0xFFFF; 5 - 5 - 0 is
        // 0, which clears carry and sets zero.
        if (value < 0)
        {
            context.writeCarryFlag(1);
        }
        else
        {
            context.writeCarryFlag(0);
        }
        if ((value & 0xFFFF) == 0)
        {
            context.writeZeroFlag(1);
        }
        else
        {
            context.writeZeroFlag(0);
        }
        context.writeRegister(NbrRegX, value & 0xFFFF);
        // Step 5 receives the unmasked difference.
        singleStepPoint(5, new int[]{context.readCarryFlag(),context.readZeroFlag(), value});
        context.writeProgramCounter(Address+1);
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        cmd = Short.valueOf("10110", 2);
        cmd <<= 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        short op3 = childNodes[2].compile();
        cmd |= op3 << 0;
        return cmd;
    }
}
