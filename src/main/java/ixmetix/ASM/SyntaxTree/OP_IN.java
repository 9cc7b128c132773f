package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

/**
 * IN reads the IO location addressed by the value in Rm and stores it in Rn.
 */
public class OP_IN extends TwoOperandOperation{
    public OP_IN(TokenContainer tkn) {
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
        int NbrRegX    =    (Integer) childNodes[0].getValue();
        int NbrRegY =   (Integer) childNodes[1].getValue();
        // Werte der Register holen, [Rm] im IO-Adresse
        int ValRegY = (Integer) childNodes[1].interpret();
        
        // readIO gets the contents of Rm as its address, not the register number.
        context.writeRegister(NbrRegX, context.readIO(ValRegY));
        // The order of vals is Rm number, then Rn number. stepMap puts vals[0] on bus 1 and
        // vals[1] on bus 2.
        singleStepPoint(1,new int[] {NbrRegY,NbrRegX});
        
        context.writeProgramCounter(Address+1);
        return null;
    }

    @Override
    protected void stepMap(int step, int[] vals) {
        switch (step) {
            case 1:
            	// in Rn kommen die Daten von [Rm]
                context.setBusState(1, BusStates.High, vals[0]); // DataBus an rm
                context.setBusState(2, BusStates.High, vals[1]); // DataBus an rn
                context.setBusState(25, BusStates.High,0);        // DataSelector Bus auf Databus
                break;
        }
    }
    
    @Override
	public Short compile() throws CompileException {
		short cmd = 0;
		// Operator Bit setzen
		short oper = Short.valueOf("11011", 2);
		cmd |= (oper << 11);
		
		// Rn Bit setzen
		short op1 = childNodes[0].compile();
		cmd |= (op1 << 8);
		
		// Rm Bit setzen
		short op2 = childNodes[1].compile();
		// IN has no third operand, so bits 2-0 stay zero.
		cmd |= (op2 << 3);
		
		return cmd;
	}
}
