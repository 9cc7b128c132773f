package ixmetix.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import ixmetix.gui.MainFrameContext;

/**
 * Extension of AbstractAction, to allow access to the MainFrameContext and
 * to support additional parameters.
 * 
 * 
 */
public class DefaultAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	// place to store additional parameters for the action.
	private final Vector<String> paramters = new Vector<String>();
	/**
	 * Stays null when a constructor gets a null name; no key is registered then.
	 */
	protected String name;
	private boolean locked = false;
	
	/**
	 * Constructor.
	 * @param name name of the action. If the action's name can be identified in the settings,
	 * an associated accelerator key will be registered.
	 * 
	 * @see MainFrameContext
	 */
	public DefaultAction(String name){
		if(name != null){
			this.name = name;
			String key = "options.general.bindings." + name;
			// The settings key is "options.general.bindings." plus the name; the stored value must
			// be a String or the cast fails.
			String binding = (String)getContext().getSetting(key, null);
			if(binding != null){
				addAcceleratorKey(binding);
			}
		}
	}
	/**
	 * Same as the one-argument constructor, but the settings are read only when registerKey is
	 * true.
	 */
	public DefaultAction(String name, boolean registerKey){
		if(name != null){
			this.name = name;
			if(registerKey){
				String key = "options.general.bindings." + name;
				String binding = (String)getContext().getSetting(key, null);
				if(binding != null){
					addAcceleratorKey(binding);
				}
			}
		}
	}
	/**
	 * Constructor.
	 * @param name name of the action.
	 * @param registerKey if <i>true</i> the given key will be registered as accelerator key.
	 * @param key string which describes the key combination.
	 */
	public DefaultAction(String name, boolean registerKey, String key){
		if(name != null){
			this.name = name;
			if(registerKey){
				addAcceleratorKey(key);
			}
		}
	}
	
	/**
	 * Accepts an additional accelerator key.
	 * The key will be an easy to read string. Possible modifiers are
	 * shift,alt,ctrl,altGr; the last word names the key.
	 * @param key string which describes the key combination.
	 */
	public void addAcceleratorKey(String key){
		if(key != null){
			// easy string parsing.
			int modifiers = 0;
			// Modifiers are found by substring anywhere; the last space-separated word is the key,
			// e.g. "ctrl shift f5" gives CTRL and SHIFT with F5.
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
			String stroke = key.substring(key.lastIndexOf(" ") + 1).trim().toUpperCase();
			int keyi = KeyStroke.getKeyStroke(stroke).getKeyCode();
			// Replaces any earlier accelerator; true fires the stroke on key release.
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyi, modifiers, true));
		}
	}
	
	/**
	 * Prevents accepting additional parameters.
	 * That method is call by the ActionManager.
	 */
	public void lock(){
		// One-way; nothing here unlocks an action.
		locked = true;
	}
	/**
	 * Adds additional parameters to the action. If action is locked parameters will not be accepted.
	 * @param params parameters to add.
	 */
	public void addParameters(String[] params){
		// Parameters keep their order and duplicates are kept.
		if(!locked){
			for(int i=0;i<params.length;i++)
				paramters.add(params[i]);
		}
	}
	public void clearParameters(){
		// Works on locked actions too.
		paramters.clear();
	}
	/**
	 * Adds an additional parameter to the action. If action is locked the parameter will not be added.
	 * @param param parameter to add.
	 */
	public void addParameter(String param){
		if(!locked){
			paramters.add(param);
		}
	}
	protected int getParamterCount(){
		return paramters.size();
	}
	/**
	 * Returns the parameter with the given index, if available.
	 * @param num
	 * @return parameter with given index or null.
	 */
	protected String getParamter(int num){
		// An index at or past the count gives null.
		if(num < paramters.size())
			return paramters.get(num);
		return null;
	}
	/**
	 * Accesses the main frame context to read settings.
	 * @return the instance of the main frame context.
	 * @see MainFrameContext
	 */
	protected MainFrameContext getContext(){
		return MainFrameContext.getInstance();
	}
	
	// does nothing by default; subclasses implement the action.
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Returns the action's name.
	 * @return name of the action.
	 */
	public String getName(){
		return name;
	}
}
