/*
 * Painter for a rectangle outline whose origin and size are each scaled by the given ratios. For
 * example, x 10 and width 20 at xratio 1.5 give x 15 and width 30, while the stroke width stays as
 * given.
 */
package ixmetix.gui.util.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Graphics representation of a rectangle
 * 
 * 
 */
public class Rect extends DefaultGraphicsPainter {

    private int x;
    private int y;
    private int width;
    private int height;
    private int stroke;

    public Rect(int x, int y, int width, int height, int stroke) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.stroke = stroke;
    }

    @Override
    public void draw(Graphics g, float xratio, float yratio) {
        // Sets the highlight or default color first.
        super.draw(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setStroke(new BasicStroke(stroke));
        g2d.drawRect((int) (xratio * x), (int) (yratio * y), (int) (xratio * width), (int) (yratio * height));
    }
}
