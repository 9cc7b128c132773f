package ixmetix.gui.util.graphics;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Graphics representation of a text
 * 
 * 
 */
public class Text extends DefaultGraphicsPainter {

    public static final int LEFT_ALIGNMENT = 0;
    public static final int RIGHT_ALIGNMENT = 1;

    public static final float MAX_FONT_SIZE = 12f;
    public static final float MIN_FONT_SIZE = 8f;
    public static final float FONT_SIZE_FACTOR = 10f;

    private int x, y;

    private boolean changable;

    private String text;

    private int align;

    /**
     * @param text
     *            the text to display
     */
    public Text(String text, int align, int x, int y, boolean changable) {
        this.x = x;
        this.y = y;
        this.align = align;
        this.changable = changable;
        this.text = text;
    }

    @Override
    public void draw(Graphics g, float xration, float yratio) {
        super.draw(g);
        if (text != null) {
            Graphics2D g2d = (Graphics2D) g;
            /*
             * scale the font size, clamped between min and max size
             */
            float size = xration * yratio * FONT_SIZE_FACTOR;
            // Font size is xratio*yratio*10, clamped to 8..12. At 1x1 it is 10, and at 0.7x1 it is
            // 8 (7 clamped).
            if (size >= MAX_FONT_SIZE)
                size = MAX_FONT_SIZE;
            else if (size < MIN_FONT_SIZE)
                size = MIN_FONT_SIZE;
            g2d.setFont(g2d.getFont().deriveFont(Font.BOLD, size));
            if (align == LEFT_ALIGNMENT) {
                g2d.drawString(text, (int) (xration * x), (int) (yratio * y));
            } else if (align == RIGHT_ALIGNMENT) {
                // The width is estimated as one font size per character. For example, 5 characters
                // at size 12 start 60 pixels left of the scaled x.
                int startx = (int) (xration * x - text.length() * size);
                g2d.drawString(text, startx, (int) (yratio * y));
            }
        }
    }

    @Override
    public void setText(String text) {
        if (changable) {
            this.text = text;
        }
    }
}
