/*
 * Writes to I/O through context.writeIO, passing the first operand's value as the first argument
 * and the second operand's value as the second. The register numbers are reported at step 1, after
 * the write, and the program counter then moves to Address+1; compile encodes the opcode with both
 * operand codes.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class OP_OUT extends TwoOperandOperation
{
    public OP_OUT(TokenContainer tkn)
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
        int ValRegX = (int) childNodes[0].interpret();
        int ValRegY = (int) childNodes[1].interpret();
        context.writeIO(ValRegX, ValRegY);
        singleStepPoint(1, new int[]{NbrRegX, NbrRegY});
        context.writeProgramCounter(Address+1);
        return null;
    }

    @Override
    protected void stepMap(int step, int[] vals)
    {
        switch (step)
        {
            case 1:
                context.setBusState(1, BusStates.High, vals[0]);
                context.setBusState(0, BusStates.High, vals[1]);
                break;
        }
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        short oper = Short.valueOf("11010", 2);
        // Here the first operand starts at bit 3 and the second at bit 0, below the opcode at bit
        // 11, so codes 2 and 5 give the word 0xD015.
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 3;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 0;
        return cmd;
    }
}
