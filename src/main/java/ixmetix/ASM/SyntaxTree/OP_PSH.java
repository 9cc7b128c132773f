/*
 * Pushes its operand's value onto the stack and moves the program counter to Address+1; compile
 * encodes the opcode with the operand code in the lowest bits.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_PSH extends OneOperandOperation
{
    public OP_PSH(TokenContainer tkn)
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
        // interpret, not getValue, is called, so the pushed word is the operand's value.
        int ValRegX = (int) childNodes[0].interpret();
        context.push(ValRegX);
        context.writeProgramCounter(Address+1);
        return null;
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        short oper = Short.valueOf("11001", 2);
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1;
        return cmd;
    }
}
