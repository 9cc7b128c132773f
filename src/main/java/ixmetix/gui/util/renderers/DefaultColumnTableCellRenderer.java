/*
 * Draws integer table cells as text in the number format chosen in the main frame model. It marks
 * one row in a separate foreground color, and shows selected cells with a bold font on another
 * background. It registers with that model so a format change reaches formatChanged. Subclasses
 * set lastChangedRow from their runtime listeners.
 */
package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IFormatedTextOutputListener;

/**
 * Default renderer for the cells.
 */
public class DefaultColumnTableCellRenderer extends DefaultTableCellRenderer implements IFormatedTextOutputListener {

	private static final long serialVersionUID = 1L;
	protected final JLabel label = new JLabel();

	/**
	 * Row drawn in the last-change color; -1 matches no row, since table rows start at 0.
	 */
	protected int lastChangedRow = -1;
	protected int cellValue = 0;

	/**
	 * Creates the renderer
	 */
	public DefaultColumnTableCellRenderer() {
		MainFrameContext.getInstance().getMainFrameModel().addTextOutputFormatListener(this);
		label.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The value must be a non-null Integer; anything else throws on the cast or unboxing.
		cellValue = (Integer) value;
		label.setText(MainFrameContext.getInstance().getMainFrameModel().primitiveToFormatedString(cellValue));
		if (lastChangedRow == row) {
			label.setForeground(GuiConstants.LAST_CHANGE_FOREGROUND_COLOR);
		} else {
			label.setForeground(GuiConstants.DEFAULT_FOREGROUND_COLOR);
		}
		if (isSelected) {
			label.setBackground(GuiConstants.SELECTED_BACKGROUND_COLOR_0);
			label.setFont(GuiConstants.BOLD_FONT);
		} else {
			label.setBackground(GuiConstants.DEFAULT_BACKGROUND_COLOR);
			label.setFont(GuiConstants.PLAIN_FONT);
		}
		return label;
	}

	@Override
	public void formatChanged(Integer radix) {
		label.setText(MainFrameContext.getInstance().getMainFrameModel().primitiveToFormatedString(cellValue));
	}
}
