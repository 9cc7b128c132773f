package ixmetix.gui;

import ixmetix.gui.util.ActionManager;

/**
 * 
 * This is the helper class for the main frame view to manage the visual representation of specific actions.
 * 
 */
public class MainFrameViewConstants
{
	/**
	 * set and setAll never touch these names, so no state change disables them.
	 */
	public static final String[] ALWAYS_ENABLED_ACTIONS = 
	{
		"showonlinehelpaction",
		"changelanguagedeaction",
		"changelanguageenaction",
		"closeaction",
		"file",
		"extra",
		"extra.language",
		"extra.tools",
		"calculatoraction",
		"aboutaction",
		"optionsaction",
	};
	
	/**
	 * Position matters: the state arrays below refer to actions by index, so inserting or
	 * reordering entries changes every state. For example, index 1 is openfileaction and index 11
	 * is newfileaction.
	 */
	public static final String[] ACTIONS = 
	{
		"simulation",
		"openfileaction",
		"savefileaction",
		"saveasfileaction",
		"compileaction",
		"simulationstartaction", 
		"simulationstopaction",
		"simulationnextstepaction",
		"simulationnextsinglestepaction",
		"interruptaction",
		"breakpointaction",
		"newfileaction",
	};
	
	// The following arrays hold the indices into ACTIONS that are enabled in each state.
	
	public static final Integer[] ASM_FILE_SAVED = 
	{
		new Integer(1),
		new Integer(2),
		new Integer(3),
		new Integer(4),
		new Integer(10),
		new Integer(11),
	};
	
	/**
	 * Only indices 1 and 11 are enabled, which are openfileaction and newfileaction.
	 */
	public static final Integer[] INITIAL_STARTUP = 
	{
		new Integer(1),
		new Integer(11),
	};
	
	public static final Integer[] ASM_FILE_LOADED = 
	{
		new Integer(1),
		new Integer(2),
		new Integer(3),
		new Integer(4),
		new Integer(10),
		new Integer(11),
	};
	
	public static final Integer[] OBJ_FILE_LOADED = 
	{
		new Integer(0),
		new Integer(1),
		new Integer(5),
		new Integer(7),
		new Integer(8),
		new Integer(10),
		new Integer(11),
	};
	
	public static final Integer[] ASM_FILE_COMPILED = 
	{
		new Integer(0),
		new Integer(1),
		new Integer(2),
		new Integer(3),
		new Integer(4),
		new Integer(5),
		new Integer(7),
		new Integer(8),
		new Integer(10),
		new Integer(11),
	};
	
	public static final Integer[] SIMULATION_STARTED = 
	{
		new Integer(0),
		new Integer(5),
		new Integer(6),
		new Integer(7),
		new Integer(8),
		new Integer(9),
		new Integer(10),
	};
	
	public static final Integer[] ASM_SIMULATION_STOPPED = 
	{
		new Integer(0),
		new Integer(1),
		new Integer(2),
		new Integer(3),
		new Integer(4),
		new Integer(5),
		new Integer(7),
		new Integer(8),
		new Integer(10),
		new Integer(11),
	};
	
	public static final Integer[] OBJ_SIMULATION_STOPPED = 
	{
		new Integer(0),
		new Integer(1),
		new Integer(5),
		new Integer(7),
		new Integer(8),
		new Integer(10),
		new Integer(11),
	};
	
	public static final Integer[] TEXT_HAS_CHANGED = 
	{
		new Integer(0),
		new Integer(1),
		new Integer(2),
		new Integer(3),
		new Integer(4),
		new Integer(10),
		new Integer(11),
	};
	
	/**
	 * Enables only the specified actions and disables all others.
	 * @param vals the indices of the actions to be enabled.
	 */
	public static final void set(Integer[] vals)
	{
		// All actions are disabled first, so afterwards exactly the actions in vals are enabled,
		// whatever the previous state was. Every index in vals must lie within ACTIONS.
		setAll(false);
		
		for (int i = 0; i < vals.length; ++i)
		{
			ActionManager.getInstance().enableAction(ACTIONS[vals[i].intValue()], true);
		}
	}
	
	/**
	 * Disables or enables all actions at one time.
	 * @param enable whether the specified actions are to be disabled or enabled.
	 */
	public static final void setAll(Boolean enable)
	{
		for (int i = 0; i < ACTIONS.length; ++i)
		{
			ActionManager.getInstance().enableAction(ACTIONS[i], enable);
		}
	}
		
	public static final MainFrameViewConstants instance = new MainFrameViewConstants();
}
