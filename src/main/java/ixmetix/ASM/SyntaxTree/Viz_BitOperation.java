/*
 * Maps a bit operation's step points onto bus states. Unlike Viz_Arithmetic, it shows only two
 * register numbers at step 1 and one source value at step 2. Step 3 reads two values, so callers
 * must pass at least two there.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;

public class Viz_BitOperation extends ThreeOperandOperation {

	public Viz_BitOperation(TokenContainer tkn) {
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
			context.setBusState(4, BusStates.High, vals[0]);
			context.setBusState(5, BusStates.High, vals[1]);
			context.setBusState(45, BusStates.High, 1);
			break;
		case 4:
			context.setBusState(9, BusStates.High, vals[0]);
			break;
		// Step 5 reads three values: carry, zero and the result.
		case 5:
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
