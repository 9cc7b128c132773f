package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renderer for index cells which shows the row number in decimal, whatever the number format.
 * 
 */
public class RowNumberTableCellRenderer extends DefaultColumnTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Colours and fonts come from the superclass; only the text is replaced.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		label.setText(String.valueOf(row));
		return label;
	}
}
