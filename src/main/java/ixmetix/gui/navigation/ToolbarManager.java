/*
 * Builds a flat Swing toolbar from a JDOM element tree, turning each item element into a button
 * bound to an action from the ActionManager and each seperator element into a separator. Buttons
 * are kept in a map so enableToolbarItem and enableToolbarItemGroup can toggle them by name once
 * createToolbar has run. Per-item parameters are read from numbered attributes and handed to the
 * action before it is set on the button.
 */
package ixmetix.gui.navigation;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

import ixmetix.gui.util.ActionManager;
import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

import org.jdom.Element;

public class ToolbarManager
{

    public static final String TOOLBAR = "toolbar";
    public static final String SEPERATOR = "seperator";
    public static final String ITEM = "item";
    public static final String NAME = "name";
    public static final String PARAM = "param";
    public static final String ACTION = "action";


    private HashMap<String, JComponent> toolbaritems = new HashMap<String, JComponent>();


    public void enableToolbarItem (String name, boolean enable)
    {
        if (name != null)
        {
            JComponent mi = toolbaritems.get(name);
            if (mi != null)
            {
                mi.setEnabled(enable);
            }
        }
    }


    /**
     * Matches by string prefix, so one call toggles every button whose key starts with the given
     * name.
     */
    public void enableToolbarItemGroup (String name, boolean enable)
    {
        Set<String> keyset = toolbaritems.keySet();
        String[] keys = keyset.toArray(new String[keyset.size()]);
        for (int i = 0; i < keys.length; i++)
        {
            if (keys[i].startsWith(name))
            {
                toolbaritems.get(keys[i]).setEnabled(enable);
            }
        }
    }


    public JToolBar createToolbar (Element root)
    {
        // Returns null unless the root is named toolbar; nested elements are not descended into,
        // and children with other names are ignored.
        if (root != null && root.getName().equals(TOOLBAR))
        {
            JToolBar toolbar = new JToolBar();
            List children = root.getChildren();
            for (int i = 0; i < children.size(); i++)
            {
                Object child = children.get(i);
                if (child instanceof Element)
                {
                    Element e = (Element) child;
                    if (e.getName().equals(ITEM))
                    {
                        // An item without an action attribute makes getToolbarItem throw; the
                        // catch skips only that button.
                        try
                        {
                            JButton mi = getToolbarItem(e);
                            toolbar.add(mi);
                        } catch (Exception e1)
                        {
                        }
                    } else if (e.getName().equals(SEPERATOR))
                    {
                        toolbar.addSeparator();
                    }
                }
            }
            return toolbar;
        }
        return null;
    }


    private JButton getToolbarItem (Element item) throws Exception
    {
        if (item != null && item.getName().equals(ITEM))
        {
            String action = item.getAttributeValue(ACTION);
            if (action != null)
            {
                JButton b = new JButton();
                // Button text is looked up under "actions." plus the action name, using the
                // toolbar item policy.
                LanguageManager.getInstance().registerComponent(b, new LanguageSupportPolicy("actions." + action, LanguageSupportPolicy.TOOLBAR_ITEM));
                DefaultAction da = ActionManager.getInstance().getAction(action);
                insertParameters(item, da);
                b.setAction(da);
                // Kept under its name, or its action name when it has none, for enableToolbarItem.
                toolbaritems.put(item.getAttributeValue(NAME, action), b);
                return b;
            }
        }
        throw new Exception();
    }


    /**
     * Reads param0, param1 and so on in order and stops at the first missing number: with param0
     * and param2 but no param1, only param0 is added.
     */
    private void insertParameters (Element item, DefaultAction da)
    {
        String param = null;
        int paramnumber = 0;
        while ((param = item.getAttributeValue(PARAM + paramnumber)) != null)
        {
            da.addParameter(param);
            paramnumber++;
        }
    }
}
