/*
 * Maps each step number from 1 to 5 to a fixed set of buses, driven High through the inherited
 * context with values from vals or the constant 1. Any other step number sets nothing.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class Viz_Shift extends TwoOperandOperation {

	public Viz_Shift(TokenContainer tkn) {
		super(tkn);
	}

	@Override
	protected void stepMap(int step, int[] vals) {
		switch (step) {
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
			context.setBusState(29, BusStates.High, 1);
			context.setBusState(30, BusStates.High, 1);
			context.setBusState(19, BusStates.High, vals[0]);
			context.setBusState(18, BusStates.High, vals[1]);
			context.setBusState(25, BusStates.High, 1);
			// Step 5 is the only step that reads vals[2], so vals must hold at least three entries
			// by then.
			context.setBusState(11, BusStates.High, vals[2]);
			context.setBusState(3, BusStates.High, vals[2]);
			break;
		}
	}

}
