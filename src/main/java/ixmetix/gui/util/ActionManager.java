package ixmetix.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.HashMap;
import java.util.Set;

import javax.swing.KeyStroke;

import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.exception.ExceptionHandling;

/**
 * A class to manage all registered actions.
 * Classes extending DefaultAction can be loaded from a given package.
 * A registered action can be invoked by its name, which executes its
 * actionPerformed method. Actions that are not locked can handle additional parameters.
 * 
 */
public class ActionManager {
	// a map with the known actions, id is the actions name.
	private HashMap<String, DefaultAction> actions;
	/**
	 * Module name used when reporting errors.
	 */
	public final static String CLASSNAME = "ActionManager";

	public final static String FILE_EXTENSION = ".class";
	public final static String ACTIONS_PREFIX = "actions.";
	
	private boolean acceptParams = true;
	
	// singelton.
	private static ActionManager me = null;
	
	/**
	 * Get the current instance.
	 * @return current instance of this class.
	 */
	public static ActionManager getInstance(){
		// Created on first use; all callers share one instance and one action map.
		if(me == null)
			me = new ActionManager();
		return me;
	}

	/**
	 * Constructor.
	 */
	private ActionManager() {
		actions = new HashMap<String, DefaultAction>();
	}
	/**
	 * Activates or deactivates an action.
	 * @param name the action's name.
	 * @param enable if <i>true</i> action will be activated.
	 */
	public void enableAction(String name, boolean enable){
		if(name != null){
			DefaultAction action = getAction(name);
			if(action != null){
				action.setEnabled(enable);
			}
		}
	}
	
	/**
	 * Creates an empty action and registers it under the given name.
	 * 
	 * @param name name of the action.
	 * @return an empty action.
	 */
	public DefaultAction getEmptyDefaultAction(String name){
		DefaultAction da = new DefaultAction(name);
		// Replaces any action already registered under this name. The DefaultAction constructor
		// also reads a key binding from the settings.
		actions.put(name, da);
		return da;
	}
	
	/**
	 * Executes an action without parameters.
	 * @param source the source object to check.
	 * @param name the action to invoke.
	 */
	public void invokeAction(Object source, String name) {
		// Nothing happens if source or name is null, or if the action is unknown or disabled.
		if(source != null && name != null){
			DefaultAction action = getAction(name);
			if(action != null && action.isEnabled()){
				String command = "invokeAction";
				int id = ActionEvent.ACTION_PERFORMED;
				long time = System.currentTimeMillis();
				ActionEvent ae = new ActionEvent(source, id, command, time, 0);
				// Parameters left over from an earlier call are still present here.
				action.actionPerformed(ae);
			}
		}
	}

	/**
	 * Executes an action with paramters.
	 * @param source the source object to check.
	 * @param name the action to invoke.
	 * @param param the parameter string.
	 */
	public void invokeAction(Object source, String name, String[] param) {
		if(source != null && name != null){
			DefaultAction action = getAction(name);
			if(action != null && action.isEnabled()){
				// Old parameters are cleared even on a locked action, but a locked action takes
				// none of the new ones.
				action.clearParameters();
				action.addParameters(param);
				String command = "invokeAction";
				int id = ActionEvent.ACTION_PERFORMED;
				long time = System.currentTimeMillis();
				ActionEvent ae = new ActionEvent(source, id, command, time, 0);
				action.actionPerformed(ae);
			}
		}
	}
	
	
	/**
	 * Get a list of all registered actions.
	 * 
	 * @return all registered action's names.
	 */
	public String[] getActions(){
		// Order follows the hash map and is not defined.
		Set<String> keys = actions.keySet();
		return keys.toArray(new String[keys.size()]);
	}
	
	/**
	 * Add an accelerator key.
	 * An existing key will be replaced. The action's parameters can be added.
	 * 
	 * @param name name of action.
	 * @param key string in more readable mode to combine keyboard keys to
	 * an accelerator key.
	 * @param params optional parameters.
	 * 
	 * @see KeyStroke
	 */
	public void addAcceleratorKey(String name, String key, String[] params){
		if(name != null && key != null){
			DefaultAction da = getAction(name);
			if(da != null){
				// easy string parsing.
				int modifiers = 0;
				// Modifier words are found anywhere by substring, e.g. "ctrl shift s" gives CTRL
				// and SHIFT with key S.
				if(key.indexOf("ctrl") > -1){
					modifiers |= InputEvent.CTRL_DOWN_MASK;
				}
				if(key.indexOf("shift") > -1){
					modifiers |= InputEvent.SHIFT_DOWN_MASK;
				}
				if(key.replace("altGr", "").indexOf("alt") > -1){
					modifiers |= InputEvent.ALT_DOWN_MASK;
				}
				if(key.indexOf("altGr") > -1){
					modifiers |= InputEvent.ALT_GRAPH_DOWN_MASK;
				}
				// The key is the last space-separated word, upper-cased for KeyStroke, so "ctrl s"
				// and "ctrl S" give the same stroke.
				String stroke = key.substring(key.lastIndexOf(" ") + 1).trim().toUpperCase();
				int keyi = KeyStroke.getKeyStroke(stroke).getKeyCode();
				// true binds the stroke to key release.
				da.putValue(DefaultAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyi, modifiers, true));
				// Parameters are appended to those already present.
				da.addParameters(params);
 			}
		}
	}
	
	/**
	 * Returns an action with the given name.
	 * 
	 * @param name name of action
	 * @return the action.
	 */
	public DefaultAction getAction(String name){
		if(name != null){
			return actions.get(name);
		}
		return null;
	}
	
	/**
	 * Initializes the action manager with a given package and the names of
	 * the action classes to load.
	 * 
	 * @param actionnames names of the actions.
	 * @param actionclasses the class names relative to the package.
	 * @param pack package path.
	 * @param acceptParams if <i>true</i> action can handle additional parameters.
	 */
	public void initialize(String[] actionnames,String[] actionclasses, String pack, boolean acceptParams){
		// Null entries are skipped; each class is loaded as pack + "." + name.
		for(int i=0;i < actionclasses.length; i++){
			String clazz = actionclasses[i];
			if(clazz != null){
				String clazzname = null;
				try {
					clazzname = pack + "." + clazz;
					Object obj = Utilities.getObjectForName(clazzname);
					// Objects that are not a DefaultAction are skipped without a message.
					if(obj instanceof DefaultAction){
						DefaultAction da = (DefaultAction)obj;
						if(!acceptParams){
							// From here on the action ignores added parameters.
							da.lock();
						}
						// Keyed by the action's own name, not its class name; a later action with
						// the same name replaces the earlier one.
						actions.put(da.getName(), da);
					}
				} catch (Exception e) {
					// A failed class is logged and loading continues with the next one.
					ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "Load of action " + clazzname + " failed.", CLASSNAME);
				}
			}
		}
	}
}
