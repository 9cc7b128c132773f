package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.JTable;

import ixmetix.Runtime.RuntimeConstants;
import ixmetix.Runtime.listener.IStackListener;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

/**
 * Renderer which emphasizes changes to the index of the stack.
 * 
 */
public class StackIndexColumnTableCellRenderer extends DefaultColumnTableCellRenderer implements IStackListener {

	private static final long serialVersionUID = 1L;
	/** The row where the stack-pointer points to. */
	private int currentStackPointerAdress = -1;

	/**
	 * Creates the renderer and registers it with particular media keys for the language support.
	 * @param name
	 *            The media key of the name of the renderer, e.g. the normal language support media key.
	 */
	public StackIndexColumnTableCellRenderer(String name) {
		MainFrameContext.getInstance().getFlowControl().getHandlerInterface().addStackListener(this);
		LanguageManager.getInstance().registerComponent(label, new LanguageSupportPolicy(name, false, true, false, false));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The superclass sets text, colours and fonts first; only the stack pointer marker is
		// added here.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (currentStackPointerAdress == row) {
			LanguageManager.getInstance().notifyComponent(label);
		} else {
			// The label is shared by all rows, so the pointer row's icon is cleared on every other
			// row.
			label.setIcon(null);
		}
		return label;
	}

	@Override
	public void stackValueChanged(int stackAdress, int newValue) {
		// The stack is shown top-down for STACK_COUNT entries: address 0 is row 99 and address 99
		// is row 0.
		lastChangedRow = RuntimeConstants.STACK_COUNT - stackAdress - 1;
	}

	@Override
	public void stackPointerChanged(int newValue) {
		// Uses the same reversed mapping as stackValueChanged, e.g. pointer 3 gives row 96.
		currentStackPointerAdress = RuntimeConstants.STACK_COUNT - newValue - 1;
	}
}
