/*
 * Painter for text fetched from LanguageManager by key and drawn at a position scaled by the given
 * ratios, in a bold font whose size follows the scale. The constructor registers it for language
 * changes. Each change reloads the text for its key and replaces any text set through setText.
 */
package ixmetix.gui.util.graphics;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import ixmetix.gui.util.lang.ILanguageChangeListener;
import ixmetix.gui.util.lang.LanguageManager;

public class LocalizedText extends DefaultGraphicsPainter implements ILanguageChangeListener {

    public static final int LEFT_ALIGNMENT = 0;
    public static final int RIGHT_ALIGNMENT = 1;

    public static final float MAX_FONT_SIZE = 12f;
    public static final float MIN_FONT_SIZE = 8f;
    public static final float FONT_SIZE_FACTOR = 10f;

    private int x, y;

    /**
     * When false, setText is ignored and only language lookups change the text.
     */
    private boolean changable;

    private String text;
    private String key;

    private int align;

    public LocalizedText(String key, int align, int x, int y, boolean changable) {
	this.x = x;
	this.y = y;
	this.align = align;
	this.changable = changable;
	this.key = key;
	LanguageManager.getInstance().addLanguageChangeListener(this);
	text = LanguageManager.getInstance().get(key, key);
    }

    @Override
    public void draw(Graphics g, float xration, float yratio) {
	// Sets the highlight or default color before the text is drawn.
	super.draw(g);
	if (text != null) {
	    Graphics2D g2d = (Graphics2D) g;
	    /*
	     * scale the font size, clamped between min and max size
	     */
	    float size = xration * yratio * FONT_SIZE_FACTOR;
	    // Ratios 1 and 1 give 10, which is kept; 2 and 1 give 20, cut to 12; 0.5 and 1 give 5,
	    // raised to 8.
	    if (size >= MAX_FONT_SIZE)
		size = MAX_FONT_SIZE;
	    else if (size < MIN_FONT_SIZE)
		size = MIN_FONT_SIZE;
	    g2d.setFont(g2d.getFont().deriveFont(Font.BOLD, size));
	    // Any align value other than the two constants draws nothing.
	    if (align == LEFT_ALIGNMENT) {
		g2d.drawString(text, (int) (xration * x), (int) (yratio * y));
	    } else if (align == RIGHT_ALIGNMENT) {
		// The width is estimated as one font size per character. For example, 4 characters at size
		// 10 start 40 pixels left of the scaled x.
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
     * @see ixmetix.gui.util.lang.ILanguageChangeListener#languageChanged()
     */
    public void languageChanged() {
	// Overwrites any text given through setText, even when changable is false.
	text = LanguageManager.getInstance().get(key, key);
    }
}
