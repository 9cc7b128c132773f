/*
 * Pops the whole top-of-stack word into the program counter, leaving the flags untouched, and
 * encodes as the bare opcode.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_RTS extends Operation
{
    public OP_RTS(TokenContainer tkn)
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
        // There is no advance to Address+1, because the popped word is the next instruction.
        context.writeProgramCounter(nextOperation);
        return null;
    }
    public Short compile() throws CompileException
    {
        short cmd=0;
        cmd = Short.valueOf("01111", 2);
        cmd <<= 11;
        return cmd;
    }
}
