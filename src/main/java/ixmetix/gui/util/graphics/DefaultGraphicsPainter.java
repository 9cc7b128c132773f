/*
 * Base painter that only chooses the drawing color. draw(Graphics) sets the highlight or default
 * color on the graphics, and subclasses call it before painting their own shapes. Both color
 * setters return this so calls can be chained.
 */
package ixmetix.gui.util.graphics;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Standard Implementation of a Graphics Painter
 * 
 * 
 */
public class DefaultGraphicsPainter implements IGraphicsPainter {

	/**
	 * Default color
	 */
	protected Color defaultColor = Color.BLACK;

	/**
	 * Highlighted color
	 */
	protected Color highlightColor = Color.RED;

	/**
	 * If true the highlighted color is used
	 */
	protected boolean isHighlighted = false;

	/**
	 * Sets only the color; nothing is painted here.
	 */
	public void draw(Graphics g) {
		if (isHighlighted) {
			g.setColor(highlightColor);
		} else {
			g.setColor(defaultColor);
		}
	}

	public void setHighlighted(boolean highlight) {
		isHighlighted = highlight;
	}

	public IGraphicsPainter setDefaultColor(Color def) {
		this.defaultColor = def;
		return this;
	}

	public IGraphicsPainter setHighlightColor(Color highlight) {
		this.highlightColor = highlight;
		return this;
	}

	/**
	 * Empty here; subclasses do the scaled painting.
	 */
	public void draw(Graphics g, float xratio, float yratio) {
	}

	public void setText(String text) {
	}
}
