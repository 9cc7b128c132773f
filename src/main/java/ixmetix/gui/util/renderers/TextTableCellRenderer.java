/*
 * Shows a fixed text label per table row, with each label's text kept by the language manager
 * under the key given for that row, and colors it by selection state.
 */
package ixmetix.gui.util.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

/**
 * Renderer for simple text-cells.
 * 
 */
public class TextTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	/** the labels for every row. */
	private JLabel[] labels;

	/**
	 * Creates the renderer
	 * @param names
	 *            The media keys of the language support of every row.
	 */
	public TextTableCellRenderer(String[] names) {
		// Labels are created once here; rendering only restyles them, so the same label for a row
		// is reused on every repaint.
		labels = new JLabel[names.length];
		for (int i = 0; i < names.length; i++) {
			JLabel l = new JLabel();
			LanguageManager.getInstance().registerComponent(l,
					new LanguageSupportPolicy(names[i], LanguageSupportPolicy.LABEL));
			l.setOpaque(true);
			labels[i] = l;
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (row < labels.length) {
			JLabel label = labels[row];
			if (isSelected) {
				label.setBackground(GuiConstants.SELECTED_BACKGROUND_COLOR_0);
				label.setFont(GuiConstants.BOLD_FONT);
			} else {
				label.setBackground(GuiConstants.DEFAULT_BACKGROUND_COLOR);
				label.setFont(GuiConstants.PLAIN_FONT);
			}
			return label;
		} else {
			// Rows past the last key, e.g. row 4 with four keys, get no component.
			return null;
		}
	}
}
