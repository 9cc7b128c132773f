/*
 * Builds a fixed-size, modal, always-on-top information dialog. It has an image panel on the left
 * spanning ten grid rows and text labels stacked in the second column. Showing the dialog plays a
 * sound clip only when a boolean setting is on. Hiding it stops the player before the window
 * itself is hidden.
 */
package ixmetix.gui.util.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.AudioPlayer;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.Utilities;

/**
 * Dialog showing information about the software.
 */
public class AboutDialog extends JDialog {
	/** Needed to avoid serialization warnings. */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new AboutDialog-instance.
	 */
	public AboutDialog() {
		init();
	}

	/**
	 * Initializes the components and resources of this dialog.
	 */
	private void init(){
		this.setLayout(new GridBagLayout());

		// The image is loaded once and captured by the panel's paint override, which draws it
		// unscaled at the top-left corner, so the fixed 180x330 preferred size decides how much of
		// it shows.
		final Image img = ImageManager.getInstance().getImage("about", "png");
		JPanel image = new JPanel(){
			private static final long serialVersionUID = 1L;
			public void paint(Graphics g){
				g.drawImage(img, 0, 0, this);
			}
		};
		image.setPreferredSize(new Dimension(180, 330));
		// A height of 10 makes the image span rows 0 to 9, one row for each label in column 1,
		// anchored north with no fill.
		add(image, Utilities.GridGagConstraints.getConstraints(0, 0, 1, 10, GridBagConstraints.NORTH, GridBagConstraints.NONE));
		add(new JLabel("<html><big><b>IxmeTix Simulator</b></big></html>"), Utilities.GridGagConstraints.getConstraints(1, 0));
		add(new JLabel("Version: 1.0.0.28"), Utilities.GridGagConstraints.getConstraints(1, 1));
		add(new JLabel("© Sample Group 2005"), Utilities.GridGagConstraints.getConstraints(1, 2));
		JLabel devs = new JLabel("<html><b>The Sample Group Members:</b></html>");
		add(devs, Utilities.GridGagConstraints.getConstraints(1, 3));
		add(new JLabel("Alex Example (Management)"), Utilities.GridGagConstraints.getConstraints(1, 4));
		add(new JLabel("Jamie Sample (Development)"), Utilities.GridGagConstraints.getConstraints(1, 5));
		add(new JLabel("Pat Placeholder (Development)"), Utilities.GridGagConstraints.getConstraints(1, 6));
		add(new JLabel("Chris Demo (Development)"), Utilities.GridGagConstraints.getConstraints(1, 7));
		add(new JLabel("<html><b>Visit IxmeTix on the Web <u>http://www.simulator.example</u></b></html>"), Utilities.GridGagConstraints.getConstraints(1, 8));
		add(new JLabel("<html><i>Special thanks to Steve Ballmer for the audio support.</i></html>"), Utilities.GridGagConstraints.getConstraints(1, 9));
		
		this.setResizable(false);
		this.setModal(true);
		this.setAlwaysOnTop(true);
		// pack sizes the dialog from its children's preferred sizes, so it must come after every
		// add.
		pack();
	}

	/**
	 * Sets whether this component is visible or not.
	 */
	public void setVisible(boolean visible){
		if (visible){
			// The cast assumes the setting holds a Boolean, and the default of false means no
			// sound unless it is configured.
			boolean audio = (Boolean)MainFrameContext.getInstance().getSetting("application.steveballmer", false);
			if (audio){
				// Any exception from building the path or playing is swallowed, so the dialog
				// still opens, just without sound.
				try{
					String path = (String)MainFrameContext.getInstance().getSetting("application.path", ".");
					File file = new File(path + "/misc/audio/developers.wav");
					AudioPlayer.play(file);
				}catch (Exception exc){
				}
			}
		}else{
			AudioPlayer.stop();
		}
		// The super call comes last because a modal dialog's setVisible(true) blocks until the
		// dialog closes, so the audio has to start before it.
		super.setVisible(visible);
	}
}
