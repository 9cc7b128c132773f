package ixmetix.gui.util.renderers;

import ixmetix.Runtime.RuntimeConstants;
import ixmetix.Runtime.listener.IStackListener;
import ixmetix.gui.MainFrameContext;

/**
 * Renderer that emphasizes changes to the stack.
 * 
 */
public class StackValueColumnTableCellRenderer extends DefaultColumnTableCellRenderer implements IStackListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the renderer.
	 */
	public StackValueColumnTableCellRenderer() {
		MainFrameContext.getInstance().getFlowControl().getHandlerInterface().addStackListener(this);
	}

	@Override
	public void stackValueChanged(int stackAdress, int newValue) {
		// Same reversed mapping as the index column, e.g. address 0 gives row 99; both must agree
		// to mark the same row.
		lastChangedRow = RuntimeConstants.STACK_COUNT - stackAdress - 1;
	}

	@Override
	public void stackPointerChanged(int newValue) {
		// Do nothing, index is emphatized in a different renderer.
	}
}
