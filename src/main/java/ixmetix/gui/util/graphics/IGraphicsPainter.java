package ixmetix.gui.util.graphics;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Interface for a Graphics-Object
 * 
 * 
 */
public interface IGraphicsPainter {

	/**
	 * Wire width
	 */
	public static final int WIRE_WIDTH = 1;

	/**
	 * Bus width
	 */
	public static final int BUS_WIDTH = 2;

	/**
	 * Component width
	 */
	public static final int COMPONENT_WIDTH = 3;

	/**
	 * Draw the graphics elements on the graphics object
	 * 
	 * @param g
	 *            Graphics to draw on
	 * @param xratio
	 *            ratio between new size and default size
	 * @param yratio
	 *            ratio between new size and default size
	 */
	public void draw(Graphics g, float xratio, float yratio);

	/**
	 * Draw the Elements on the graphics object
	 * 
	 * @param g
	 *            Graphics to draw on
	 */
	public void draw(Graphics g);

	/**
	 * Highlight
	 * 
	 * @param highlight
	 *            if true highlight
	 */
	public void setHighlighted(boolean highlight);

	/**
	 * 
	 * @param def
	 *            default color
	 * @return Implemented IGraphicsPainter for call-chaining
	 */
	public IGraphicsPainter setDefaultColor(Color def);

	/**
	 * 
	 * @param highlight
	 *            highlighted color
	 * @return Implemented IGraphicsPainter for call-chaining
	 */
	public IGraphicsPainter setHighlightColor(Color highlight);

	/**
	 * Sets the displayed text. Painters without text ignore it, and the text painters only accept
	 * it when they were created as changeable.
	 */
	public void setText(String text);

}
