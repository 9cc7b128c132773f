/*
 * Shows a jump's step 1 by raising bus 6 and putting its first value on bus 7; every other step
 * changes no bus.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class Viz_Jump extends OneOperandOperation {

	public Viz_Jump(TokenContainer tkn) {
		super(tkn);
	}

	@Override
	protected void stepMap(int step, int[] vals) {
		switch (step) {
		case 1:
			context.setBusState(6, BusStates.High, 1);
			context.setBusState(7, BusStates.High, vals[0]);
			break;
		default:
			break;
		}
	}
}
