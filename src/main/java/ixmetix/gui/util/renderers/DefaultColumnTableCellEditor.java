package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IFormatedTextOutputListener;

/**
 * Default implementation of a simple cell editor.
 * 
 */
public class DefaultColumnTableCellEditor extends DefaultCellEditor implements IFormatedTextOutputListener {
	private static final long serialVersionUID = 1L;
	/** The editor component. */
	protected final JTextField editor = new JTextField();
	/** The value of the changed cell. */
	protected int cellValue;

	/**
	 * Creates the editor.
	 */
	public DefaultColumnTableCellEditor() {
		// The text field given to the superclass is not the one shown; getTableCellEditorComponent
		// returns the editor field.
		super(new JTextField());
		MainFrameContext.getInstance().getMainFrameModel().addTextOutputFormatListener(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		// The cell value must be an Integer; a null or other type throws here.
		this.cellValue = (Integer) value;
		editor.setText(MainFrameContext.getInstance().getMainFrameModel().primitiveToFormatedString(cellValue));
		return editor;
	}

	@Override
	public Object getCellEditorValue() {
		return MainFrameContext.getInstance().getMainFrameModel().formatedStringToInt(editor.getText());
	}

	@Override
	public boolean stopCellEditing() {
		boolean valid = MainFrameContext.getInstance().getMainFrameModel().isValidFormatedString(editor.getText());
		if (valid) {
			return super.stopCellEditing();
		} else {
			// Invalid text cancels the edit, so the cell keeps its old value. Editing has
			// stopped, so another cell can be edited at once.
			super.cancelCellEditing();
			return true;
		}
	}

	@Override
	public void formatChanged(Integer radix) {
		// A radix change cancels any open edit, because the typed text would otherwise be parsed
		// in the new format.
		super.cancelCellEditing();
	}
}
