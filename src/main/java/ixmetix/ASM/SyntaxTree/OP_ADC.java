/*
 * Add-with-carry operation with three register operands: interpret adds the low 16 bits of the
 * second and third operands and the carry flag, sets the carry and zero flags, writes the sum to
 * the first register and advances the program counter. compile packs opcode 10111 and the three
 * operand codes into one word.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;

public class OP_ADC extends Viz_Arithmetic {

    public OP_ADC(TokenContainer tkn) {
        super(tkn);
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object val) {

    }

    @Override
    public Object interpret() {
        int NbrRegX, NbrRegY, NbrRegZ, ValRegY, ValRegZ;
        int value;

        singleStepPoint(0, null);

        NbrRegX = ((Integer) this.childNodes[0].getValue()).intValue();
        NbrRegY = ((Integer) this.childNodes[1].getValue()).intValue();
        NbrRegZ = ((Integer) this.childNodes[2].getValue()).intValue();

        singleStepPoint(1, new int[] { NbrRegX, NbrRegY, NbrRegZ });

        ValRegY = ((Integer) this.childNodes[1].interpret()).intValue();
        ValRegZ = ((Integer) this.childNodes[2].interpret()).intValue();

        // Masking keeps only the low 16 bits, so a value such as -1 is treated as 0xFFFF.
        ValRegY = ValRegY & 0x0000FFFF;
        ValRegZ = ValRegZ & 0x0000FFFF;

        singleStepPoint(2, new int[] { ValRegY, ValRegZ });

        // calculate operation
        singleStepPoint(3, new int[] { 0 });
        // Example: 0xFFFF + 0x0001 + carry 0 gives 0x10000, so the carry flag becomes 1 and the
        // zero flag becomes 1; the value is written to the register without masking.
        value = ValRegY + ValRegZ + context.readCarryFlag();
        
        singleStepPoint(4, new int[] { value });

        // set CarryFlag
        if ((value & 0xFFFF0000) == 0) context.writeCarryFlag(0);
        else
            context.writeCarryFlag(1);

        // set zero flag
        if ((value & 0x0000FFFF) == 0) {
            context.writeZeroFlag(1);
        }
        else {
            context.writeZeroFlag(0);
        }

        // write result in target Register
        context.writeRegister(NbrRegX, value);

        // activate bus
        singleStepPoint(5,
                new int[] { context.readCarryFlag(), context.readZeroFlag(), value });

        // increase Address
        this.context.writeProgramCounter(this.Address + 1);

        return null;
    }

    @Override
    public Short compile() throws CompileException {
        short cmd = 0;
        short oper = Short.valueOf("10111", 2).shortValue(); // 23
        // Example: opcode 23 gives 0xB800, and operands 1, 2 and 3 add 0x100, 0x10 and 0x3, giving
        // 0xB913.
        cmd |= (oper << 11);
        short op1 = childNodes[0].compile().shortValue();
        cmd |= (op1 << 8);
        short op2 = childNodes[1].compile().shortValue();
        cmd |= (op2 << 3);
        short op3 = childNodes[2].compile().shortValue();
        cmd |= (op3 << 0);

        return cmd;
    }
}
