package ixmetix.gui.util.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import ixmetix.gui.util.Utilities;

/**
 * The application start splash screen.
 */
public class SplashScreen extends JWindow{	
	/** Needed to avoid serialization warnings. */
	private static final long serialVersionUID = 1L;

	/** Thread handling this screen. */
	private Thread splashThread;
	/** Defines how long the splash should appear. */
	private int sleepTime;
	
	/**
	 * Creates a new SplashScreen-instance.
	 * @param image The image to show.
	 * @param f Parent frame of this window.
	 * @param screenTime Time in ms this screen should shown at most
	 * 
	 * @param sleepTime Time in ms the caller is blocked after showing the screen.
	 * @see #setVisible(boolean)
	 */
	public SplashScreen (Image image, Frame f, int screenTime, int sleepTime){
		super(f);
		this.sleepTime = sleepTime;
		
		final SplashScreen splashscreen = this;
		JLabel l = new JLabel(new ImageIcon(image));
		getContentPane().add(l, BorderLayout.CENTER);
        pack();
        // Centering needs the packed size, so it follows pack.
        Utilities.centerComponent(splashscreen);
        
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A click closes the screen early; the timer thread still runs its close
				// afterwards.
				setVisible(false);
				dispose();
			}
		});

		final int pause = screenTime;
		final Runnable closerRunner = new Runnable() {
			public void run() {
				setVisible(false);
				dispose();
			}
		};

		Runnable waitRunner = new Runnable() {
			public void run() {
				try {
					Thread.sleep(pause);
					// After screenTime ms the closing is handed to the event dispatch thread and
					// waits for it to finish.
					SwingUtilities.invokeAndWait(closerRunner);
				} catch (Exception e) {
				}
			}
		};
		splashThread = new Thread(waitRunner, "SplashThread");
	}
	
	/**
	 * Sets whether this component is visible or not.
	 * Starts the screen thread.
	 * For information about the thread, see start() and
	 * stop() from java.lang.Thread.
	 * @see java.lang.Thread
	 */
	public void setVisible(boolean visible){
		super.setVisible(visible);
		if (visible){
			// The timer thread can be started only once, so the screen may be shown only once.
			splashThread.start();
			try{
				// The caller is blocked for sleepTime ms after showing, independent of the
				// screenTime close timer.
				Thread.sleep(sleepTime);
			}catch(InterruptedException e) {}
		}
	}
}
