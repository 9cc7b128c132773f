package ixmetix.gui.util.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A thin lowered border: a shadow line at the top and left, a highlight line at the bottom and
 * right.
 */
public class ShadowedBorder extends AbstractBorder {
	private static final long serialVersionUID = 1L;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color background = c.getBackground();
		g.setColor(background.darker());
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(background.brighter());
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}
}
