/*
 * Builds a Swing menu bar from a JDOM element tree and keeps each built menu and item in a map
 * keyed by its dotted path, so callers can later enable or select entries by name. createMenu
 * walks the top-level children, getMenu recurses through nested menus while extending the path,
 * and getMenuItem turns each leaf into an item bound to an action from the ActionManager. The
 * enable and select methods find nothing until createMenu has filled the map.
 */
package ixmetix.gui.navigation;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import ixmetix.gui.util.ActionManager;
import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

import org.jdom.Element;

public class MenuManager
{

    public static final String MENUBAR = "menubar";
    public static final String SEPERATOR = "seperator";
    public static final String MENU = "menu";
    public static final String NAME = "name";
    public static final String ACTION = "action";
    public static final String TYPE = "type";
    public static final String TYPE_CHECKBOX = "CheckBox";
    public static final String PARAM = "param";


    /**
     * Keys are dotted paths: a menu named recent inside file is stored as "file.recent", an item
     * named open in file as "file.open"; a later entry with the same key replaces the earlier one.
     */
    private HashMap<String, JMenuItem> menuitems = new HashMap<String, JMenuItem>();


    public void enableMenuItem (String name, boolean enable)
    {
        if (name != null)
        {
            JMenuItem mi = menuitems.get(name);
            if (mi != null)
            {
                mi.setEnabled(enable);
            }
        }
    }


    /**
     * Plain string prefix match over all keys: "file" hits "file" and "file.open", and also a key
     * such as "files".
     */
    public void enableMenuItemGroup (String name, boolean enable)
    {
        Set<String> keyset = menuitems.keySet();
        String[] keys = keyset.toArray(new String[keyset.size()]);
        for (int i = 0; i < keys.length; i++)
        {
            if (keys[i].startsWith(name))
            {
                menuitems.get(keys[i]).setEnabled(enable);
            }
        }
    }


    public void selectMenuItem (String name, boolean select)
    {
        if (name != null)
        {
            JMenuItem mi = menuitems.get(name);
            if (mi != null)
            {
                mi.setSelected(select);
            }
        }
    }


    public JMenuBar createMenu (Element root)
    {
        // Returns null unless the root is named menubar; each element child goes to getMenu with
        // an empty path, so top-level menus are keyed by their bare name.
        if (root != null && root.getName().equals(MENUBAR))
        {
            JMenuBar menubar = new JMenuBar();
            List children = root.getChildren();
            for (int i = 0; i < children.size(); i++)
            {
                Object child = children.get(i);
                if (child instanceof Element)
                {
                    Element e = (Element) child;
                    menubar.add(getMenu(e, ""));
                }
            }
            return menubar;
        }
        return null;
    }


    private JMenu getMenu (Element root, String ns)
    {
        if (root != null && root.getName().equals(MENU))
        {
            if (ns != null)
            {
                // The dot is added only below the top level, so "file" plus "recent" gives
                // "file.recent"; a missing name attribute appends an empty string.
                if (!ns.equals(""))
                {
                    ns += ".";
                }
                ns += root.getAttributeValue(NAME, "");
            }
            JMenu menu = new JMenu();
            LanguageManager.getInstance().registerComponent(menu, new LanguageSupportPolicy("actions." + ns, LanguageSupportPolicy.MENU_ITEM));
            List children = root.getChildren();
            for (int i = 0; i < children.size(); i++)
            {
                Object child = children.get(i);
                if (child instanceof Element)
                {
                    Element e = (Element) child;
                    // A child with children of its own becomes a submenu whatever its element
                    // name; only childless menu elements become items.
                    if (e.getChildren().size() > 0)
                    {
                        menu.add(getMenu(e, ns));
                    } else if (e.getName().equals(MENU))
                    {
                        // getMenuItem throws when the action attribute is missing, and the catch
                        // drops just that item.
                        try
                        {
                            JMenuItem mi = getMenuItem(e, ns);
                            menu.add(mi);
                        } catch (Exception e1)
                        {
                        }

                    } else if (e.getName().equals(SEPERATOR))
                    {
                        menu.addSeparator();
                    }
                }
            }
            // Stored after its children under its own path, so enableMenuItem on that path toggles
            // the whole submenu.
            menuitems.put(ns, menu);
            return menu;
        }
        return null;
    }


    private JMenuItem getMenuItem (Element item, String ns) throws Exception
    {
        if (item != null && item.getName().equals(MENU))
        {
            String name = item.getAttributeValue(NAME);
            String action = item.getAttributeValue(ACTION);
            String type = item.getAttributeValue(TYPE);
            if (action != null)
            {
                JMenuItem mi = null;
                // Only type CheckBox yields a check box item; a missing or other type gives a
                // plain item.
                if (type == null)
                {
                    mi = new JMenuItem();
                } else if (!type.equals(TYPE_CHECKBOX))
                {
                    mi = new JMenuItem();
                } else
                {
                    mi = new JCheckBoxMenuItem();
                }
                // The text key comes from the action name rather than the menu path, so one action
                // gets the same text wherever it appears.
                LanguageManager.getInstance().registerComponent(mi, new LanguageSupportPolicy("actions." + action, LanguageSupportPolicy.MENU_ITEM));
                DefaultAction al = ActionManager.getInstance().getAction(action);
                mi.setAction(al);
                menuitems.put(ns + "." + name, mi);
                return mi;
            }
        }
        throw new Exception();
    }
}
