/*
 * Groups painters so they draw, highlight and take text as one unit, forwarding each call to every
 * child in insertion order.
 */
package ixmetix.gui.util.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class GraphicsContainer implements IGraphicsPainter {

	private Vector<IGraphicsPainter> painters = new Vector<IGraphicsPainter>();

	public GraphicsContainer() {

	}

	/**
	 * Null painters are skipped, and this is returned so additions can be chained.
	 */
	public GraphicsContainer addPainter(IGraphicsPainter painter) {
		if (painter != null) {
			painters.add(painter);
		}
		return this;
	}

	public void draw(Graphics g) {
		// Draws at the default scale, with ratio 1 on both axes.
		draw(g, 1, 1);
	}

	public void draw(Graphics g, float xratio, float yratio) {
		for (int i = 0; i < painters.size(); i++) {
			painters.get(i).draw(g, xratio, yratio);
		}
	}

	public void setHighlighted(boolean highlight) {
		for (int i = 0; i < painters.size(); i++) {
			painters.get(i).setHighlighted(highlight);
		}
	}

	/**
	 * Colors are not forwarded; the children keep their own colors and this is returned unchanged.
	 */
	public IGraphicsPainter setDefaultColor(Color def) {
		return this;
	}

	public IGraphicsPainter setHighlightColor(Color highlight) {
		return this;
	}

	public void setText(String text) {
		for (int i = 0; i < painters.size(); i++) {
			painters.get(i).setText(text);
		}
	}
}
