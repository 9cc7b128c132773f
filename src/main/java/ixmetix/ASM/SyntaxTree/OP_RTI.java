/*
 * Pops one word that packs the carry and zero flags with a return address, restores both flags and
 * jumps to that address.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_RTI extends Operation
{
    public OP_RTI(TokenContainer tkn)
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
        int nextOperation = context.pop();
        if ((nextOperation & 0x800) != 0)
        {
            context.writeCarryFlag(1);
        }
        else
        {
            context.writeCarryFlag(0);
        }
        if ((nextOperation & 0x1000) != 0)
        {
            context.writeZeroFlag(1);
        }
        else
        {
            context.writeZeroFlag(0);
        }
        // Only the low 11 bits form the address: 0x1805 gives carry 1, zero 1 and program counter
        // 5.
        context.writeProgramCounter(nextOperation & 0x7FF);
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        short oper = Short.valueOf("01111", 2);
        cmd |= oper << 11;
        // Setting bit 0 distinguishes this word from OP_RTS, which uses the same opcode with all
        // lower bits clear.
        cmd |= 0x1;
        return cmd;
    }
}
