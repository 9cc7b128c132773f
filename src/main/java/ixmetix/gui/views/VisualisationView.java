/*
 * Swing panel that draws the shared VisualisationGraphics diagram scaled to its own size and
 * updates it from bus state events. init registers the listener and loads the corner icons, so it
 * must run before painting or events. A click in the bottom-right corner opens a full-screen panel
 * that draws the same containers, so both views show the same labels and highlights.
 */
package ixmetix.gui.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ixmetix.Runtime.BusStates;
import ixmetix.Runtime.listener.IBusStateListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.gui.FullScreen;

public class VisualisationView extends DefaultView implements IBusStateListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Size of the square corner hot spot and the icon offset. On the 591 by 370 base size a click
	 * must land beyond x 557 and y 336, where the icon is drawn.
	 */
	public static final int DISTANCE = 34;

	private FullScreen fullscreen;
	private Image enlarge;
	private Image close;

	public void init()
	{
		getContext().getMainFrameModel().getFlowControl().getHandlerInterface().addBusStateListener(this);

		setDoubleBuffered(true);
		// Matches the 591 by 370 layout that the drawing ratios divide by, so at this size the
		// diagram draws unscaled.
		setPreferredSize(new Dimension(591, 370));
		setMinimumSize(new Dimension(591, 370));
		setBackground(Color.WHITE);

		ImageIcon icon = ImageManager.getInstance().getImageIcon("Plus");
		enlarge = icon.getImage();

		icon = ImageManager.getInstance().getImageIcon("Close");
		close = icon.getImage();

		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(e.getX() > getWidth() - DISTANCE && e.getY() > getHeight() - DISTANCE)
				{
					showFullScreen();
				}
			}
		});
	}

	private void showFullScreen()
	{
		// The full-screen frame is built on the first click and afterwards only shown or hidden.
		if(fullscreen == null)
		{
			JFrame parent = (JFrame) getContext().getMainFrameView().getParentComponent();

			JPanel screen = new JPanel()
			{
				private static final long serialVersionUID = 1L;

				public void paintComponent(Graphics g)
				{
					super.paintComponent(g);

					// At a width of 1182, xratio is 2.0, which doubles every horizontal
					// coordinate.
					float xratio = getWidth() / 591f;
					float yratio = getHeight() / 370f;

					for(int i = 0; i < VisualisationGraphics.GRAPHICS.length; i++)
					{
						VisualisationGraphics.GRAPHICS[i].draw(g, xratio, yratio);
					}

					g.drawImage(close, getWidth() - DISTANCE, getHeight() - DISTANCE, this);
				}
			};

			fullscreen = new FullScreen(screen, parent);

			screen.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					if(e.getX() > screen.getWidth() - DISTANCE && e.getY() > screen.getHeight() - DISTANCE)
					{
						fullscreen.setVisible(false);
					}
				}
			});
		}

		fullscreen.setVisible(true);
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		int width = getWidth();
		int height = getHeight();

		drawLines(g, width, height);

		g.drawImage(enlarge, width - DISTANCE, height - DISTANCE, this);
	}

	private void drawLines(Graphics g, int width, int height)
	{
		// Scale from the 591x370 base layout to the current size
		float xratio = width / 591f;
		float yratio = height / 370f;

		for(int i = 0; i < VisualisationGraphics.GRAPHICS.length; i++)
		{
			VisualisationGraphics.GRAPHICS[i].draw(g, xratio, yratio);
		}
	}

	public void busStateChanged(int busID, BusStates state, int value)
	{
		// busID indexes GRAPHICS directly and must lie in 0 to 47, and any state other than High
		// clears the highlight.
		boolean highlight = (state.equals(BusStates.High));
		//For formatting the event string in same format as registers
		VisualisationGraphics.GRAPHICS[busID].setText(getContext().getMainFrameModel().primitiveToFormatedString(value, GuiConstants.HEX_RADIX));
		
		VisualisationGraphics.GRAPHICS[busID].setHighlighted(highlight);
		repaint();
		// The full-screen panel shares the containers but not this repaint, so it is repainted
		// separately once it exists.
		if(fullscreen != null) fullscreen.repaint();
	}

	public void inactivateAll()
	{
		// Clears only the highlights, so labels keep their last values.
		for(int i = 0; i < VisualisationGraphics.GRAPHICS.length; i++)
		{
			VisualisationGraphics.GRAPHICS[i].setHighlighted(false);
		}
		repaint();
		if(fullscreen != null) fullscreen.repaint();
	}
}
