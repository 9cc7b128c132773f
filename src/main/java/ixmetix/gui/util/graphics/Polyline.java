/*
 * Painter for a connected line through the given points, drawn with a fixed stroke width and an
 * optional filled triangle at the last point. The constructor computes the triangle once from the
 * last two points. draw scales both the line points and the triangle by the ratios. setLines
 * replaces the points without touching the triangle.
 */
package ixmetix.gui.util.graphics;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Graphics representation of a polyline
 * 
 * 
 */
public class Polyline extends DefaultGraphicsPainter {

    public static final int ARROW_SIZE = 3;

    private int[] xCoors;
    private int[] yCoors;
    /**
     * Number of points drawn, taken from the y array; the x array needs at least as many entries.
     */
    private int length;
    private boolean drawArrow;

    private int lastX;
    private int lastY;
    private int[] arrowX;
    private int[] arrowY;

    private int stroke;

    /**
     * @param xCoor
     *            coordinates for the x values of the polyline
     * @param yCoor
     *            coordinates for the y values of the polyline
     * @param stroke
     *            size of the wire/bus
     * @param arrow
     *            draw an arrow at the end point
     */
    public Polyline(int[] xCoor, int[] yCoor, int stroke, boolean arrow) {
        this.xCoors = xCoor;
        this.yCoors = yCoor;
        this.length = yCoor.length;
        this.stroke = stroke;
        this.drawArrow = arrow;
        // With an arrow, the arrays need at least two points, since the direction comes from the
        // last segment.
        if (drawArrow) {
            lastX = xCoors[length - 1];
            lastY = yCoors[length - 1];
            // The arrow grows with the stroke: stroke 1 gives (0+1)*3 = 3, and stroke 2 gives
            // (1+1)*3 = 6.
            int arrowSize = ((this.stroke / 2) + 1) * ARROW_SIZE;
            int st = 0;
            // The horizontal cases are checked first; for example, previous point (10,20), last
            // point (50,20) and stroke 2 give tip (50,20) and base corners (44,26) and (44,14),
            // pointing right.
            if (lastX > xCoors[length - 2]) {
                arrowX = new int[] { lastX, lastX - arrowSize, lastX - arrowSize };
                arrowY = new int[] { lastY - st, lastY + arrowSize - st, lastY - arrowSize - st };
            } else if (lastX < xCoors[length - 2]) {
                arrowX = new int[] { lastX, lastX + arrowSize, lastX + arrowSize };
                arrowY = new int[] { lastY - st, lastY + arrowSize - st, lastY - arrowSize - st };
            } else if (lastY < yCoors[length - 2]) {
                arrowX = new int[] { lastX - st, lastX - arrowSize - st, lastX + arrowSize - st };
                arrowY = new int[] { lastY, lastY + arrowSize, lastY + arrowSize };
            } else if (lastY > yCoors[length - 2]) {
                arrowX = new int[] { lastX - st, lastX - arrowSize - st, lastX + arrowSize - st };
                arrowY = new int[] { lastY, lastY - arrowSize, lastY - arrowSize };
            }
        }
    }

    public void setLines(int[] x, int[] y) {
        this.xCoors = x;
        this.yCoors = y;
        this.length = y.length;
    }

    @Override
    public void draw(Graphics g, float xratio, float yratio) {
        super.draw(g);
        Graphics2D g2d = (Graphics2D) g;
        // The stroke width is not scaled with the ratios.
        g2d.setStroke(new BasicStroke(stroke));
        // Scaled copies leave the stored coordinates intact for later redraws at other sizes.
        int[] x = new int[length];
        int[] y = new int[length];
        for (int i = 0; i < length; i++) {
            x[i] = (int) (xratio * xCoors[i]);
            y[i] = (int) (yratio * yCoors[i]);
        }
        g2d.drawPolyline(x, y, length);
        if (drawArrow) {
            int[] ax = new int[3];
            int[] ay = new int[3];
            for (int i = 0; i < 3; i++) {
                ax[i] = (int) (xratio * arrowX[i]);
                ay[i] = (int) (yratio * arrowY[i]);
            }
            g2d.fillPolygon(ax, ay, 3);
        }

    }

}
