package ixmetix.gui.util.renderers;

import ixmetix.Runtime.listener.IMemoryListener;
import ixmetix.gui.MainFrameContext;

/**
 * Renderer that emphasizes changes to the memory.
 * 
 */
public class MemoryColumnTableCellRenderer extends DefaultColumnTableCellRenderer implements IMemoryListener {

	private static final long serialVersionUID = 1L;
	/** The first row of the memory to display on the GUI. */
	private int memoryStartAdress;

	/**
	 * Creates the renderer.
	 */
	public MemoryColumnTableCellRenderer() {
		MainFrameContext.getInstance().getFlowControl().getHandlerInterface().addMemoryListener(this);
	}

	@Override
	public void memoryValueChanged(int memoryAdress, int value) {
		// Rows are relative to the first shown address, e.g. start 64 and address 70 give row 6.
		lastChangedRow = memoryAdress - memoryStartAdress;
	}

	/**
	 * Changes the adress of the first row.
	 * @param start
	 *            The new first row.
	 */
	public void setMemoryStartAdress(int start) {
		// lastChangedRow moves with the window, so the mark stays on the changed address.
		lastChangedRow += memoryStartAdress - start;
		memoryStartAdress = start;
	}
}
