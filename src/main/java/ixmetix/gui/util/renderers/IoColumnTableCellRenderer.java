/*
 * Marks the table row of the most recently changed IO value, using the IO address itself as the
 * row index, e.g. a change at address 3 marks row 3.
 */
package ixmetix.gui.util.renderers;

import ixmetix.Runtime.listener.IIOListener;
import ixmetix.gui.MainFrameContext;

/**
 * Renderer that emphasizes changes of IO values.
 */
public class IoColumnTableCellRenderer extends DefaultColumnTableCellRenderer implements IIOListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the renderer.
	 */
	public IoColumnTableCellRenderer() {
		MainFrameContext.getInstance().getFlowControl().getHandlerInterface().addIOListener(this);
	}

	@Override
	public void ioValueChanged(int ioAdress, int value) {
		lastChangedRow = ioAdress;
	}
}
