package ixmetix.gui.util.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

import ixmetix.Runtime.IStepControl;
import ixmetix.gui.EventDelegator;
import ixmetix.gui.listeners.IBreakpointListener;

/**
 * This panel holds the rectangles for representing breakpoints.
 * Supports setting, removing, enabling and disabling breakpoints.
 */
public class BreakpointPanel extends JPanel{
	/** Needed to avoid serialization warnings. */
	private static final long serialVersionUID = 1L;

	/** List of breakpoint listeners. */
	private final Vector<IBreakpointListener> listeners = new Vector<IBreakpointListener>();
	/** List of breakpoints. */
	private final Vector<Integer> breakpoints = new Vector<Integer>();

	/** Height of a source line in pixel. */
	private int lineHeight;
	/** Enables or disables breakpoint handling. */
	private boolean enabled;

	/** The simulator has a compiled file loaded. */
	private boolean compiled;

	/** The model object connected to this panel. */
	private IStepControl model;

	/**
	 * Notifies the panel that a file has been loaded/compiled.
	 * @param compiled <code>true</code> a file has been loaded/compiled and
	 *                 <code>false</code> otherwise.
	 */
	public void fileCompiled(boolean compiled){
		// Breakpoints set while nothing is compiled live only in this panel; once a file is
		// compiled they are pushed into the model.
		this.compiled = compiled;
		if (compiled)
			synchronizeBreakpoints();
	}

	/**
	 * Sets the model for the panel to operate with.
	 * @param model A model object (interpreter).
	 */
	public void setModel(IStepControl model) {
		this.model = model;
	}

	/**
	 * Creates a new BreakpointPanel-instance.
	 */
	public BreakpointPanel()
	{
		setDoubleBuffered(true);
		setPreferredSize(new Dimension(10, 10));

		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				// Only double clicks toggle a breakpoint; single clicks are ignored.
				if (e.getClickCount() == 2)
					breakpointClicked(e.getY());
			}
			});
	}

	/**
	 * Called if a breakpoint is set or removed.
	 * @param ypos Y-position of the source line.
	 */
	private void breakpointClicked(int ypos)
	{
		// Maps a pixel row to a 1-based line, using the same 3-pixel top offset as paint. With
		// lineHeight 16, y = 35 gives (35 - 3) / 16 + 1 = 3. lineHeight must be positive before
		// the first click.
		int line = (ypos - 3) / lineHeight + 1;
		toggleBreakpoint2(line);
	}

	/**
	 * Synchronizes the gui breakpoints with the breakpoints of the model.
	 */
	public void synchronizeBreakpoints(){
		Vector<Integer> obps = getBreakpoints();
		// The kept lines go into a separate vector because setBreakpoints clears the very list
		// obps refers to.
		Vector<Integer> nbps = new Vector<Integer>(obps.size());
		for (int i=0;i<obps.size();i++){
			Integer line = obps.get(i);
			// Lines the model refuses are dropped from the panel.
			boolean set = model.setBreakpoint(line);
			if (set)
				nbps.add(line);
		}
		setBreakpoints(nbps);

		repaint();
	}

	/**
	 * Enables or disables breakpoint handling.
	 * @param enable <code>true</code> enables breakpoint handling and
	 *               <code>false</code> disables it.
	 */
	public void enableBreakpointHandling(boolean enable)
	{
		enabled = enable;
	}

	/**
	 * Sets the line height in pixel.
	 * @param height The line height in pixel.
	 */
	public void setLineHeight(int height)
	{
		lineHeight = height;
	}

	/**
	 * Provides information whether a breakpoint is set or not.
	 * @param line Index of the source line a breakpoint is set or not.
	 * @return Returns <code>true</code> if a breakpoint is set.
	 *         Returns <code>false</code> if a breakpoint is not set.
	 */
	public boolean isBreakpointSet(int line)
	{
		return breakpoints.contains(line);
	}

	/**
	 * Resets internal states.
	 */
	public void reset()
	{
		breakpoints.clear();
	}

	/**
	 * Removes a breakpoint from the breakpoint list.
	 * @param line Index of the source line a breakpoint is set or not.
	 */
	public void removeBreakpoint(int line)
	{
		// Integer.valueOf makes remove take out the element equal to line, not the element at
		// index line.
		if (isBreakpointSet(line))
			breakpoints.remove(Integer.valueOf(line));
	}

	/**
	 * Sets a breakpoint. The breakpoint annotation will not be drawn
	 * if breakpoint handling is disabled.
	 * @param line Index of the source line a breakpoint is set or not.
	 */
	public void setBreakpoint(int line)
	{
		// Nothing is added while breakpoint handling is disabled, and a line is never stored
		// twice.
		if (!isBreakpointSet(line) && enabled)
			breakpoints.add(line);
	}

	/**
	 * Returns the breakpoint index from given the index in the breakpoint list.
	 * @param index Index in the breakpoint list.
	 * @return Returns an index of a source line or -1 if there is no breakpoint.
	 */
	public int getBreakpoint(int index)
	{
		if (index >= 0 && index < breakpoints.size())
			return breakpoints.get(index);

		return -1; // line numbers start with 1
	}

	/**
	 * Returns all breakpoints.
	 * @return A vector of integers describing the lines a breakpoint has to be set.
	 *         beginning with index 1 for the first line.
	 */
	public Vector<Integer> getBreakpoints()
	{
		// This is the live list, not a copy; changes made through it affect what is painted.
		return breakpoints;
	}

	/**
	 * Sets breakpoints given a list of breakpoints.
	 * @param bps Breakpoint list to be set
	 */
	public void setBreakpoints(Vector<Integer> bps)
	{
		if (bps != null){
			// A null list leaves the current breakpoints unchanged.
			reset();
			breakpoints.addAll(bps);
		}
	}

	/**
	 * Toggles a breakpoint. If the specified line has a set breakpoint
	 * it will be removed. If the specified line has  no breakpoint set
	 * it will be added to the list of breakpoints.
	 * @param line Index of the line a breakpoint has to be set or removed
	 *             starting with index 1 for the first line.
	 */
	public void toggleBreakpoint2(int line)
	{
		boolean alreadySet = isBreakpointSet(line);

		if (alreadySet){
			// Once compiled, the panel changes only if the model accepted the change, keeping both
			// in step; before that only the panel list changes.
			if (compiled){
				boolean removed = model.delBreakpoint(line);
				if (removed)
					removeBreakpoint(line);
			}else{
				removeBreakpoint(line);
			}
		}else{
			if (compiled){
				boolean set = model.setBreakpoint(line);
				if (set)
					setBreakpoint(line);
			}else{
				setBreakpoint(line);
			}
		}

		repaint();
	}

	/**
	 * Toggles a breakpoint. If the specified line has a set breakpoint
	 * it will be removed. If the specified line has  no breakpoint set
	 * it will be added to the list of breakpoints.
	 * @param line Index of the line a breakpoint has to be set or removed
	 *             starting with index 1 for the first line.
	 * @return Return <code>true</code> if the breakpoint has been set and
	 *         <code>false</code> if the breakpoint has been removed.
	 */
	public boolean toggleBreakpoint(int line)
	{
		// Unlike toggleBreakpoint2, this touches only the panel list: the model is not consulted
		// and nothing is repainted.
		boolean set = false;
		if (isBreakpointSet(line)){
			removeBreakpoint(line);
			set = false;
		}else{
			setBreakpoint(line);
			set = true;
		}

		return set;
	}

	/**
	 * Overriden method that paints all breakpoints set.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);

		g.setColor(Color.RED);
		for (int i=0;i<breakpoints.size();i++){
			// Inverse of the click mapping: line 3 with lineHeight 16 is drawn at y = 2 * 16 + 3 =
			// 35 as a 5 by 14 pixel mark.
			int ypos = ((breakpoints.get(i)-1)*lineHeight)+3;
			g.fillRect(0, ypos, 5, 14);
		}
	}

	/**
	 * Fires a breakpoint reached event.
	 * @param line Index of the line a breakpoint has been reached.
	 */
	private void fireBreakpointReachedEvent(int line){
		// The line is boxed into the argument array passed to each listener's breakpointReached
		// method.
		EventDelegator.invokeMethod(listeners, "breakpointReached", new Object[] {line});
	}

	/**
	 * Adds a breakpoint listener.
	 * @param l Breakpoint listener.
	 */
	public void addBreakpointListener(IBreakpointListener l){
		// Null and duplicate listeners are ignored, so each listener is notified at most once per
		// event.
		if (l != null){
			if (!listeners.contains(l)){
				listeners.add(l);
			}
		}
	}

	/**
	 * Removes a breakpoint listener.
	 * @param l Breakpoint listener.
	 */
	public void removeBreakpointListener(IBreakpointListener l){
		if (l != null){
			listeners.remove(l);
		}
	}
	
	/**
	 * Sets the line number the interpreter currently processes.
	 * @param value Index of the line to be set.
	 */
	public void setLine(int value){
		// Only lines carrying a breakpoint raise the event; all other lines pass silently.
		if (isBreakpointSet(value)){
			fireBreakpointReachedEvent(value);
		}
	}
}
