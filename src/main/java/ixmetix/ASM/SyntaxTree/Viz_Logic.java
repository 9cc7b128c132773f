/*
 * Maps a logic instruction's step points onto bus states in the same layout as Viz_Arithmetic:
 * register numbers at step 1, source values at step 2, the caller's constant at step 3, the result
 * at step 4, and carry, zero and result at step 5.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class Viz_Logic extends ThreeOperandOperation {

	public Viz_Logic(TokenContainer tkn) {
		super(tkn);
	}

	@Override
	protected void stepMap(int step, int[] vals) {
		switch (step) {
		case 1:
			context.setBusState(2, BusStates.High, vals[0]);
			context.setBusState(0, BusStates.High, vals[1]);
			context.setBusState(1, BusStates.High, vals[2]);
			break;
		case 2:
			context.setBusState(15, BusStates.High, vals[0]);
			context.setBusState(14, BusStates.High, vals[1]);
			break;
		case 3:
			context.setBusState(4, BusStates.High, vals[0]);
			context.setBusState(45, BusStates.High, 1);
			break;
		case 4:
			context.setBusState(9, BusStates.High, vals[0]);
			break;
		case 5:
			// OP_XOR always clears carry before step 5, so bus 19 then shows 0.
			context.setBusState(29, BusStates.High, 1);
			context.setBusState(30, BusStates.High, 1);
			context.setBusState(19, BusStates.High, vals[0]);
			context.setBusState(18, BusStates.High, vals[1]);
			context.setBusState(25, BusStates.High, 1);
			context.setBusState(11, BusStates.High, vals[2]);
			context.setBusState(3, BusStates.High, vals[2]);
			break;
		default:
			break;
		}
	}
}
