/*
 * Inverts a register value into another register. interpret reads the source value, complements it
 * within 16 bits, sets the zero flag, clears carry, writes the destination and moves the program
 * counter to Address+1. stepMap turns the values of each numbered stage into bus states, and
 * compile emits the opcode 00000 with two register fields.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class OP_NOT extends TwoOperandOperation
{
    public OP_NOT(TokenContainer tkn)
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
        singleStepPoint(3, new int[]{8});
        // The mask drops the upper bits that ~ sets in an int, so 0x00FF becomes 0xFF00 and 0xFFFF
        // becomes 0, which sets the zero flag.
        int value = ~(ValRegY) & 0xFFFF;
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
        // This stage's array holds the zero flag first and the value second, the order stepMap
        // case 5 reads as vals[0] and vals[1].
        singleStepPoint(5, new int[]{context.readZeroFlag(), value});
        context.writeProgramCounter(Address+1);
        return null;
    }

    @Override
    protected void stepMap(int step, int[] vals)
    {
        switch (step)
        {
            case 1:
                context.setBusState(2, BusStates.High, vals[0]);
                context.setBusState(0, BusStates.High, vals[1]);
                break;
            case 2:
                context.setBusState(15, BusStates.High, vals[0]);
                break;
            case 3:
                context.setBusState(45, BusStates.High, 1);
                context.setBusState(4, BusStates.High, vals[0]);
                break;
            case 4:
                context.setBusState(9, BusStates.High, vals[0]);
                break;
            case 5:
                context.setBusState(30, BusStates.High, 1);
                context.setBusState(18, BusStates.High, vals[0]);
                context.setBusState(25, BusStates.High, 1);
                context.setBusState(11, BusStates.High, vals[1]);
                context.setBusState(3, BusStates.High, vals[1]);
                break;
        }
    }

    public Short compile() throws CompileException
    {
        short cmd = 0;
        short oper = Short.valueOf("00000", 2);
        // The opcode starts at bit 11, the destination code at bit 8 and the source code at bit 3.
        cmd |= oper << 11;
        short op1 = childNodes[0].compile();
        cmd |= op1 << 8;
        short op2 = childNodes[1].compile();
        cmd |= op2 << 3;
        return cmd;
    }
}
