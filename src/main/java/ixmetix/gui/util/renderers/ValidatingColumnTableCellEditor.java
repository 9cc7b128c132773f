package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IFormatedTextOutputListener;

/**
 * Cell editor that checks if the entered value matches a regular expression.
 */
public class ValidatingColumnTableCellEditor extends DefaultCellEditor implements IFormatedTextOutputListener {
	private static final long serialVersionUID = 1L;
	/** The component for editing. */
	protected final JTextField editor = new JTextField();
	/** The old value of the cell. */
	protected int cellValue;
	/** The regular expression as pattern. */
	protected String validPattern;

	/**
	 * Creates the editor.
	 * @param pattern
	 *            The pattern with which the entered text is matched.
	 */
	public ValidatingColumnTableCellEditor(String pattern) {
		super(new JTextField());
		// String.matches requires the whole text to match, in the current display format.
		this.validPattern = pattern;
		MainFrameContext.getInstance().getMainFrameModel().addTextOutputFormatListener(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		// The cell value must be an Integer; null throws.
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
		String input = editor.getText();
		boolean valid = MainFrameContext.getInstance().getMainFrameModel().isValidFormatedString(input);

		// The pattern applies to the displayed text, so it must fit the current radix, e.g.
		// "[0-9]+" rejects "FF".
		if (valid && input.matches(validPattern)) {
			return super.stopCellEditing();
		} else {
			// Rejected input discards the edit and keeps the old value.
			super.cancelCellEditing();
			return false;
		}
	}

	@Override
	public void formatChanged(Integer radix) {
		// A radix change cancels any open edit, because the typed text would be parsed in the new
		// format.
		super.cancelCellEditing();
	}
}
