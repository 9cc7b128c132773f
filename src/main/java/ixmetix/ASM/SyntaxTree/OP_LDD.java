package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

/**
 * LDD loads the memory word at address [Rm] into Rn.
 */
public class OP_LDD extends TwoOperandOperation{

    public OP_LDD(TokenContainer tkn) {
		super(tkn);
	}

	@Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object val) {

    }

    @Override
    public Object interpret() {
        // ProgramCounter auf Rn setzen
    	singleStepPoint(0,null);
    	// Rn und Rm auf DataBus
        int NbrRegX =   (Integer) childNodes[0].getValue();
        int NbrRegY =   (Integer) childNodes[1].getValue();
        // Werte der Register holen,
        int ValRegY = (Integer) childNodes[1].interpret();
        // The order of vals is Rm number, then Rn number. This matches buses 1 and 2 in stepMap
        // step 1.
        singleStepPoint(1,new int[] {NbrRegY,NbrRegX});

        // Read to Rn at Memory
        int value = context.readMemory(ValRegY);
        // Step 2 comes after the read and shows the loaded word; step 3 comes after the register
        // write and shows the memory address and the loaded word.
        singleStepPoint(2,new int[] {value});
        context.writeRegister(NbrRegX, value);
        singleStepPoint(3,new int[] {ValRegY, value});
        
        context.writeProgramCounter(Address+1);
        return null;
    }
    

    @Override
    protected void stepMap(int step, int[] vals) {
        switch (step) 
        {
            case 1:
                // Rm und Rn auf DataBus
                context.setBusState(1, BusStates.High, vals[0]);
                context.setBusState(2, BusStates.High, vals[1]);
                context.setBusState(25, BusStates.High,0);
                break;
            case 2:
                // auf DataBus von Memory lesen
                context.setBusState(14, BusStates.High, vals[0]);
                break;
            case 3:
                // Bus 13 carries the memory address, buses 11 and 3 the loaded word.
                context.setBusState(13, BusStates.High, vals[0]); // Adress an Memory
                context.setBusState(11, BusStates.High, vals[1]); // Clock A/B
                context.setBusState(3, BusStates.High, vals[1]); // Clock Control
                context.setBusState(42, BusStates.High,1);        // clock Standby High
                context.setBusState(43, BusStates.High,1);        // clock Standby High
                break;
        }
    }

    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("01011", 2);
		cmd |= (oper << 11);
		
		// Rn Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 8);
		
		// Rm Bit setzen
		short op2 = childNodes[1].compile();
		// LDD has no third operand, so bits 2-0 stay zero.
		cmd |= (op2 << 3);
		
		return cmd;
	}
}
