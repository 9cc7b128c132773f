package ixmetix.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.navigation.MenuManager;
import ixmetix.gui.navigation.ToolbarManager;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.XmlHandler;
import ixmetix.gui.util.exception.ExceptionHandling;
import ixmetix.gui.util.gui.StatusBar;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

import org.flexdock.docking.Dockable;
import org.flexdock.docking.DockingManager;
import org.flexdock.docking.DockingPort;
import org.flexdock.docking.defaults.DefaultDockingPort;
import org.flexdock.view.View;
import org.flexdock.view.Viewport;

/**
 * 
 * This class is used to display a main frame where all the GUI components are managed and embedded.
 * 
 *
 */
public class MainFrameView extends JFrame implements IMainFrameView, IMainFrameMessageListener
{
	/** The serial version UID helps to identify the serialized code of a class. */
	private static final long serialVersionUID = 1L;
	/** The key to determine whether a specific view is closable / the view's close button should be available. */
	public static final String CLOSABLE = ".closable";
	/** The key to determine whether a specific view is visible or not. */
	public static final String VISIBLE = ".visible";
	/** The key to determine where a specific view is to be docked to. */
	public static final String DOCKREGION = ".dockregion";
	/** The key to determine what view is to be used for a specific view. */
	public static final String VIEW_CLASS = ".viewclass";
	/** The key to determine whether a specific view is pinable or not. */
	public static final String PINABLE = ".pinable";
	/** The key to determine what help site is to be used for the selected view. */
	public static final String HELP_KEY = ".helpkey";
	/** The key to determine whether a specific view should be forced to front. */
	public static final String FORCE_TO_FRONT = ".forceToFront";
	/** The common prefix for messages shown when errors occur. */
	public static final String MESSAGES_PREFIX = "messages.";
	/** The suffix of a message shown in the message dialogs. */
	public static final String MESSAGE = ".Message";
	/** The suffix of a title of a message shown in the message dialogs. */
	public static final String TITLE = ".Title";
	/** The current name of this class. */
	public static final String CLASSNAME = "MainFrameView";
	
	/** The model of the main frame view. */
	private IMainFrameModel model;
	/** The status bar to notify user about necessary information. */
	private StatusBar statusBar;
	/** The content pane where all other GUI components are embedded. */
	private JPanel contentPane;
	/** The viewport which is used for the entire docking framework. This implementation uses the FlexDock framework. */
	private final Viewport viewport = new Viewport();
	/** Information whether an assembly program is loaded or not. */
	private boolean assemblerLoaded;

	/** Determines which positions are available for docking. First: north. */
	private final DefaultDockingPort north = new DefaultDockingPort();
	/** Determines which positions are available for docking. Second: south. */
	private final DefaultDockingPort south = new DefaultDockingPort();
	/** Determines which positions are available for docking. Third: east. */
	private final DefaultDockingPort east = new DefaultDockingPort();
	/** Determines which positions are available for docking. Fourth: west. */
	private final DefaultDockingPort west = new DefaultDockingPort();
	/** Determines which positions are available for docking. Fifth: center. */
	private final DefaultDockingPort center = new DefaultDockingPort();
	
	/** The views to be shown in the main frame view. */
	private View[] views;
	
	/**
	 * Creates a new MainFrameView.
	 * @param model the model of the main frame view.
	 * @param name the name of the main frame view.
	 */
	public MainFrameView(IMainFrameModel model, String name)
	{
		super(name);
		
		this.model = model;
		// The model is linked to this view before init builds any component, so the link already
		// exists while init runs.
		this.model.setMainFrameView(this);
		
		init();
	}
	
	/**
	 * Initializes the main frame and all managers needed to display the main frame view.
	 */
	private void init() 
	{	
		// Order matters: initFrame creates contentPane and adds the viewport, initManagers adds
		// the toolbar to contentPane, and initViews docks into the viewport. Running initManagers
		// first would make the toolbar step fail and leave the frame without a toolbar.
		initFrame();
		initManagers();
		initViews();
	}
	
	/**
	 * Initializes the MenuManager and the ToolbarManager.
	 */
	private void initManagers() 
	{
		try
		{
			// initialize the menu manager.
			String file = model.getMiscPath() + getContext().getSetting("mainframe.menubar", "menubar.xml");
			XmlHandler menubar = new XmlHandler(file);

			MenuManager mm = new MenuManager();
			setJMenuBar(mm.createMenu(menubar.getRoot()));
		}
		catch (Exception e)
		{
			ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "MenuManager could not be loaded.", CLASSNAME);
		}
		
		try
		{
			// initialize the toolbar manager.
			String file = model.getMiscPath() + getContext().getSetting("mainframe.toolbar", "toolbar.xml");
			XmlHandler toolbar = new XmlHandler(file);

			ToolbarManager tm = new ToolbarManager();
			// PAGE_START puts the toolbar above the viewport, because initFrame already placed the
			// status bar in SOUTH.
			contentPane.add(tm.createToolbar(toolbar.getRoot()), BorderLayout.PAGE_START);
		}
		catch (Exception e)
		{
			ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "ToolbarManager could not be loaded.", CLASSNAME);
		}
	}
	
	/**
	 * Initializes the main frame using context values.
	 */
	private void initFrame() 
	{
		// listen to all messages that change which actions are enabled.
		getContext().getMainFrameModel().addMainFrameListener(SIMULATION_START_END, this);
		getContext().getMainFrameModel().addMainFrameListener(SIMULATION_STOP_END, this);
		getContext().getMainFrameModel().addMainFrameListener(SIMULATION_NEXT_STEP_END, this);
		getContext().getMainFrameModel().addMainFrameListener(SIMULATION_NEXT_SINGLE_STEP_END, this);
		getContext().getMainFrameModel().addMainFrameListener(INITIAL_STARTUP, this);
		getContext().getMainFrameModel().addMainFrameListener(ASSEMBLER_TEXT_HAS_CHANGED, this);
		getContext().getMainFrameModel().addMainFrameListener(ASSEMBLER_FILE_LOADED, this);
		getContext().getMainFrameModel().addMainFrameListener(OBJECT_FILE_LOADED, this);
		getContext().getMainFrameModel().addMainFrameListener(SAVE_FILE_END, this);
		getContext().getMainFrameModel().addMainFrameListener(SAVE_FILE_AS_END, this);
		getContext().getMainFrameModel().addMainFrameListener(COMPILE_FILE_END, this);
		// Each id registered here has a case in mainFrameMessage. An id added without a matching
		// case is received but changes nothing.
		getContext().getMainFrameModel().addMainFrameListener(NEW_FILE_END, this);

		
		try
		{
			// The look and feel is set before the content pane, menu bar and toolbar are built, so
			// those components are created with it. A null setting keeps the default, and a
			// failing class name is reported without stopping startup.
			String lookAndFeel = (String)getContext().getSetting("mainframe.ui", null);
			if (lookAndFeel!=null)
				UIManager.setLookAndFeel(lookAndFeel);
		}
		catch(Exception e)
		{
			ExceptionHandling.handleException(e, Trace.TRACE_VERBOSE, "UI does not work here.", CLASSNAME);
		}
	
		// closeApplication ends the process itself, unless the question to save is cancelled.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				MainFrameView.this.windowClosing(e);
			}
		});
		
		// Both settings must be stored as Integer, or the cast fails. Missing settings give a 300
		// x 300 frame.
		final int width = (Integer)getContext().getSetting("mainframe.width",
				new Integer(300));
		int height = ((Integer)getContext().getSetting("mainframe.height",
				new Integer(300))).intValue();
		
		this.setSize(width,height);
		this.setPreferredSize(new Dimension(width,height));
		
		// image init.
		Image img = ImageManager.getInstance().getImage("ixmetix_icon", "png");
		setIconImage(img);
		
		contentPane = new JPanel(new BorderLayout(0,0));
		contentPane.setBorder(new EmptyBorder(5,5,5,5));
		contentPane.add(viewport, BorderLayout.CENTER);
		statusBar = new StatusBar();
		contentPane.add(statusBar, BorderLayout.SOUTH);
		setContentPane(contentPane);
		
		this.setFocusable(true);
		
		LanguageManager.getInstance().registerComponent(this, new LanguageSupportPolicy("mainframe", LanguageSupportPolicy.FRAME)); 
	}
	
	/**
	 * Initializes the views and sets the docking regions using the FlexDock framework.
	 * @see org.flexdock.view.View
	 * @see org.flexdock.view.Viewport
	 */
	private void initViews() 
	{
		DockingManager.setFloatingEnabled(true);
		
		String[] windows = getContext().getSubSettings("windows");
		// There is one slot per configured window, in configuration order. A slot stays null when
		// no view class is configured or the view cannot be created or initialized, so every
		// reader of views checks for null.
		views = new View[windows.length];
		for (int i = 0; i < windows.length; ++i)
		{
			final String name = windows[i];
			final String viewclass = (String)getContext().getSetting(name + VIEW_CLASS, null);
			final String helpkey = (String)getContext().getSetting(name + HELP_KEY, GuiConstants.DEFAUL_HELP_PAGE);
			final boolean forceToFront = ((Boolean)getContext().getSetting(name + FORCE_TO_FRONT, false)).booleanValue();
			
			if (viewclass != null)
			{
				DefaultView panel = null;
				
				try
				{
					// The view class is instantiated by name with no constructor arguments, and
					// the result must be a DefaultView.
					panel = (DefaultView)model.getObjectForName(viewclass, new Class[0], new Object[0]);
				}
				catch (Exception e)
				{
					ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "View " + name + " could not be created.", CLASSNAME);
				}
				
				if (panel != null)
				{
					panel.setViewName(name);
					panel.setHelpName(helpkey);
					panel.setToBeForcedToFront(forceToFront);
					try
					{
						// If init throws, createView is skipped, so that view is neither docked
						// nor stored.
						panel.init();
						views[i] = createView(name, name, panel);
					}
					catch (Exception e)
					{
						ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "View " + name + " could not be initialized.", CLASSNAME);
					}
				}
			}
		}
		
		// The ports are nested into one chain: the viewport holds east, east holds west, west
		// holds south, south holds north and north holds center. createView has already docked
		// each view into the CENTER of its own port.
		north.dock(center, "SOUTH");
		south.dock(north, "NORTH");
		west.dock(south, "EAST");
		east.dock(west, "WEST");
		viewport.dock(east, "CENTER");
		
		for (int i = 0; i < views.length; ++i)
		{
			View view = views[i];
			if (view != null)
			{
				DefaultView panel = (DefaultView)view.getContentPane();
				panel.forceToFront();
			}
		}
		
		// resize all flexdock views (optional).
		final double layoutcorrection = (Double)getContext().getSetting("mainframe.layoutcorrection", new Double(0));
		// A value of 0, also the fallback when the setting is missing, turns the correction off.
		// Any other value is a proportional divider location; for example, 0.25 puts the divider
		// at a quarter of the split pane's size.
		if (layoutcorrection != 0)
		{
			this.addWindowListener(new WindowAdapter()
			{
				public void windowOpened(WindowEvent e) 
				{
					// This runs on windowOpened because a proportional divider location only takes
					// effect once the split pane has a size. The loop walks down through nested
					// docking ports to the first component that is not a port.
					Component comp = viewport.getDockedComponent();
					
					while ((comp instanceof DockingPort) == true)
					{
						comp = ((DockingPort)comp).getDockedComponent();
					}
					
					if (comp instanceof JSplitPane)
					{
						JSplitPane split = (JSplitPane)comp;
						split.setDividerLocation(layoutcorrection);
						
						// The listener removes itself only after it has found a split pane;
						// otherwise it stays registered.
						MainFrameView.this.removeWindowListener(this);
					}
				}
			});
		}
	}
	
	/**
	 * Creates a specific view and returns it.
	 * @param id the view id.
	 * @param text the view text.
	 * @param content the content of the view.
	 * @return a specific view.
	 */
	private View createView(String id, String text, DefaultView content)
	{
		final boolean closable = ((Boolean)getContext().getSetting(id + CLOSABLE, new Boolean(true))).booleanValue();
		final boolean pinable = ((Boolean)getContext().getSetting(id + PINABLE, new Boolean(true))).booleanValue();
		// The region defaults to center and is upper-cased, so the configured value is
		// case-insensitive.
		final String region = ((String)getContext().getSetting(id + DOCKREGION, new String("center"))).toUpperCase();
		
		View view = new View(id, text);
		if (closable)
		{
			view.addAction("close");
		}
		if (pinable)
		{
			view.addAction("pin");
		}
		
		content.setBorder(new LineBorder(Color.GRAY, 1));
		view.setContentPane(content);
		
		LanguageManager.getInstance().registerComponent(view, new LanguageSupportPolicy(id, LanguageSupportPolicy.VIEW)); 
		dock(view, region);
		
		return view;
	}
	
	/**
	 * Docks a view in a specific region.
	 * @param view the view to dockable.
	 * @param region the region to dock the view.
	 */
	private void dock(View view, String region)
	{
		// Any region other than these five leaves the view undocked without an error, although
		// createView still returns it and it is stored in views.
		if (region.equals("CENTER")==true)
			center.dock((Dockable)view, "CENTER");
		else if (region.equals("NORTH")==true)
			north.dock((Dockable)view, "CENTER");
		else if (region.equals("EAST")==true)
			east.dock((Dockable)view, "CENTER");
		else if (region.equals("SOUTH")==true)
			south.dock((Dockable)view, "CENTER");
		else if (region.equals("WEST")==true)
			west.dock((Dockable)view, "CENTER");
	}
	
	/**
	 * Is called if the main frame is closing.
	 * @param e the window event which occurred.
	 */
	public void windowClosing(WindowEvent e)
	{
		model.closeApplication();
	}

	public Component getParentComponent()
	{
		return this;
	}
	
	public void showMainFrame()
	{
		LanguageManager.getInstance().notifyComponents();
		Utilities.centerComponent(this);
		setVisible(true);
	}
	
	/**
	 * Gets the context of the main frame.
	 * @return the context of the main frame.
	 */
	private MainFrameContext getContext()
	{
		return MainFrameContext.getInstance();
	}

	public View getViewByContentName(String name)
	{
		// Returns the first view whose panel view name equals name. Returns null for a null name
		// or when nothing matches.
		if (name != null)
		{
			for (int i = 0; i < views.length; ++i)
			{
				View view = views[i];
				if (view != null)
				{
					DefaultView panel = (DefaultView)view.getContentPane();
					if (panel.getViewName().equals(name) == true)
					{
						return view;
					}
				}
			}

			return null;
		}
		else
		{
			return null;
		}
	}
	
	public View[] getAllViews() 
	{
		return views;
	}
	
	public View getActiveView()
	{
		for (int i = 0; i < views.length; ++i)
		{
			if (views[i] != null && views[i].isActive())
				return views[i];
		}
		
		return null;
	}

	public void textHasChanged()
	{
	}
	
	public void lineMarked(Integer line)
	{
		statusBar.setLine(line);
	}

	public void breakpointReached(Integer line)
	{
		statusBar.breakpointReached();
	}

	public void breakpointClicked(Integer line, Boolean isAlreadySet)
	{
	}
	
	public int showErrorMessage(Component parent, String mkey, String tkey)
	{
		// The message key is built as messages.<mkey>.Message; for example, mkey save gives
		// messages.save.Message. If no text exists for the key, mkey itself is shown. Titles are
		// looked up the same way with the .Title suffix.
		String message = LanguageManager.getInstance().get(MESSAGES_PREFIX + mkey + MESSAGE, mkey);
		String title = LanguageManager.getInstance().get(MESSAGES_PREFIX + tkey + TITLE, tkey);
		
		return Utilities.showErrorPopup(parent, message, title);
	}
	
	public int showSuccessMessage(Component parent, String mkey, String tkey)
	{
		String message = LanguageManager.getInstance().get(MESSAGES_PREFIX + mkey + MESSAGE, mkey);
		String title = LanguageManager.getInstance().get(MESSAGES_PREFIX + tkey + TITLE, tkey);
		
		return Utilities.showSuccessDialog(parent, message, title);
	}
	
	public int showQuestionMessage(Component parent, String mkey, String tkey)
	{
		String message = LanguageManager.getInstance().get(MESSAGES_PREFIX + mkey + MESSAGE, mkey);
		String title = LanguageManager.getInstance().get(MESSAGES_PREFIX + tkey + TITLE, tkey);
		
		return Utilities.showQuestionPopup(parent, message, title);
	}

	public void mainFrameMessage(Integer message)
	{
		// Each case replaces the whole set of enabled actions. Ids not listed here leave the
		// current set unchanged.
		switch(message.intValue())
		{
			case NEW_FILE_END:
			case INITIAL_STARTUP:
				MainFrameViewConstants.set(MainFrameViewConstants.INITIAL_STARTUP);
			break;
			case ASSEMBLER_FILE_LOADED:
				MainFrameViewConstants.set(MainFrameViewConstants.ASM_FILE_LOADED);
				assemblerLoaded = true;
			break;
			case OBJECT_FILE_LOADED:
				MainFrameViewConstants.set(MainFrameViewConstants.OBJ_FILE_LOADED);
				assemblerLoaded = false;
			break;
			case COMPILE_FILE_END:
				MainFrameViewConstants.set(MainFrameViewConstants.ASM_FILE_COMPILED);
			break;
			case SIMULATION_START_END:
			case SIMULATION_NEXT_STEP_END:
			case SIMULATION_NEXT_SINGLE_STEP_END:
				MainFrameViewConstants.set(MainFrameViewConstants.SIMULATION_STARTED);
			break;
			case SIMULATION_STOP_END:
				// The stopped state follows the last load message: ASSEMBLER_FILE_LOADED sets
				// assemblerLoaded and OBJECT_FILE_LOADED clears it. Before either arrives, the
				// flag is false, which gives the object-file state.
				if (assemblerLoaded)
					MainFrameViewConstants.set(MainFrameViewConstants.ASM_SIMULATION_STOPPED);
				else
					MainFrameViewConstants.set(MainFrameViewConstants.OBJ_SIMULATION_STOPPED);
			break;
			case ASSEMBLER_TEXT_HAS_CHANGED:
				MainFrameViewConstants.set(MainFrameViewConstants.TEXT_HAS_CHANGED);
			break;
			case SAVE_FILE_END:
			case SAVE_FILE_AS_END:
				MainFrameViewConstants.set(MainFrameViewConstants.ASM_FILE_SAVED);
			break;
		}
	}
}
