/*
 * Pops the stack into the target selected by the operand code. Code 8 goes to the stack pointer, 9
 * to the program counter, 0xA to the flags, and any other code to that general register. The
 * program counter then moves past this instruction unless the pop itself loaded it.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_POP extends OneOperandOperation
{
    public OP_POP(TokenContainer tkn)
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
        if (NbrRegX == 0x8)
        {
            context.writeStackPointer(context.pop());
        }
        else if (NbrRegX == 0x9)
        {
            context.writeProgramCounter(context.pop());
        }
        else if (NbrRegX == 0xA)
        {
            int tmp = context.pop();
            // The popped word restores the flags: bit 1 becomes carry and bit 0 becomes zero, so 3
            // sets both and 2 sets only carry.
            context.writeCarryFlag((2 & tmp) >> 1);
            context.writeZeroFlag((1 & tmp));
        }
        else
        {
            context.writeRegister(NbrRegX, context.pop());
        }
        // Skipped for code 9, since the popped value already is the next program counter.
        if (NbrRegX != 9)
        {
            context.writeProgramCounter(Address+1);
        }
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        short oper = Short.valueOf("11000", 2);
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1;
        return cmd;
    }
}
