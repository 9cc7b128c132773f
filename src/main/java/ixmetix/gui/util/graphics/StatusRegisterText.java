/*
 * Painter that shows the current value of one status register as bold text at a position scaled by
 * the given ratios. The constructor subscribes it to the runtime's status register events through
 * MainFrameContext, so that context must be ready before one is built. Each change whose name
 * equals the key becomes the decimal text. draw renders that text with the same font clamping and
 * alignment as the other text painters.
 */
package ixmetix.gui.util.graphics;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import ixmetix.Runtime.listener.IStatusRegisterListener;
import ixmetix.gui.MainFrameContext;

public class StatusRegisterText extends DefaultGraphicsPainter implements IStatusRegisterListener {

    public static final int LEFT_ALIGNMENT = 0;
    public static final int RIGHT_ALIGNMENT = 1;

    public static final float MAX_FONT_SIZE = 12f;
    public static final float MIN_FONT_SIZE = 8f;
    public static final float FONT_SIZE_FACTOR = 10f;

    private int x, y;

    private boolean changable;

    private String text;
    /**
     * Name of the register whose changes this painter follows.
     */
    private String key;

    private int align;

    public StatusRegisterText(String key, int align, int x, int y, boolean changable) {
	MainFrameContext.getInstance().getFlowControl().getHandlerInterface().addStatusRegisterListener(this);
	this.x = x;
	this.y = y;
	this.align = align;
	this.changable = changable;
	this.key = key;
    }

    @Override
    public void draw(Graphics g, float xration, float yratio) {
	super.draw(g);
	// text stays null until the first matching register change, so nothing is drawn before then.
	if (text != null) {
	    Graphics2D g2d = (Graphics2D) g;
	    /*
	     * scale the font size, clamped between min and max size
	     */
	    float size = xration * yratio * FONT_SIZE_FACTOR;
	    // A scale of 1 by 1 gives size 10; 1.5 by 1 gives 15, cut to 12; 0.6 by 1 gives 6, raised
	    // to 8.
	    if (size >= MAX_FONT_SIZE)
		size = MAX_FONT_SIZE;
	    else if (size < MIN_FONT_SIZE)
		size = MIN_FONT_SIZE;
	    g2d.setFont(g2d.getFont().deriveFont(Font.BOLD, size));
	    if (align == LEFT_ALIGNMENT) {
		g2d.drawString(text, (int) (xration * x), (int) (yratio * y));
	    } else if (align == RIGHT_ALIGNMENT) {
		// The width is estimated as one font size per character. For example, a 3-digit value at
		// size 10 starts 30 pixels left of the scaled x.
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

    /**
     * @see ixmetix.Runtime.listener.IStatusRegisterListener#statusRegisterChanged(java.lang.String,
     *      int)
     */
    public void statusRegisterChanged(String name, int value) {
        // The register name must match the key exactly, case included; a value of 255 becomes the
        // text "255".
        if (name.equals(key)) {
	    // This goes through setText, so the value is shown only when changable is true.
	    this.setText(String.valueOf(value));
	}
    }
}
