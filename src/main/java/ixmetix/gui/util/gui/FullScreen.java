package ixmetix.gui.util.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JWindow;

import ixmetix.gui.util.Utilities;

/**
 * Full screen component to be added to the main frame.
 * The used layout is <code>BorderLayout</code> and
 * the panel to display is added at <code>BorderLayout.CENTER</code>.
 */
public class FullScreen extends JWindow {
	/** Needed to avoid serialization warnings. */
	private static final long serialVersionUID = 1L;

	/** The distance from the bottom respectively top on the screen it leaves. */ 
	public static final int DISTANCE = 34;

	/**
	 * Creates a new FullScreen-instance.
	 * @param content The panel that will be displayed.
	 * @param f Parent component of this window.
	 */
	public FullScreen(JPanel content, Frame f){
		super(f);
		
		getContentPane().add(content, BorderLayout.CENTER);
		// Packing first lays the content out before the window is resized to the screen.
		pack();
		
		Utilities.sizeToScreenSize(this);
	}
}
