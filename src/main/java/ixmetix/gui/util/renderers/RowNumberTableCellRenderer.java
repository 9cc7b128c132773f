package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixmetix.gui.GuiConstants;

/**
 * Renderer for index cells which shows the row number in decimal.
 * 
 */
public class RowNumberTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	/** the label shown in every row. */
	private final JLabel label = new JLabel();

	/**
	 * Creates the renderer
	 */
	public RowNumberTableCellRenderer() {
		// Opaque so the selection background is painted.
		label.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		label.setText(String.valueOf(row));
		if (isSelected) {
			label.setBackground(GuiConstants.SELECTED_BACKGROUND_COLOR_0);
			label.setFont(GuiConstants.BOLD_FONT);
		} else {
			label.setBackground(GuiConstants.DEFAULT_BACKGROUND_COLOR);
			label.setFont(GuiConstants.PLAIN_FONT);
		}
		return label;
	}
}
