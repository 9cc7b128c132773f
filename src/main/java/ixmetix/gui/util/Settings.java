package ixmetix.gui.util;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.exception.ExceptionHandling;

import org.jdom.Element;
import org.jdom.Parent;

/**
 * Settings mirror nested "set" elements, keyed by the dotted chain of name attributes. For
 * example, set a containing set b gives the keys "a" and "a.b".
 */
public class Settings {

    //	 Definition aller XML-Konstanten

    // Das Root-Element
    public static final String SETTINGS = "settings";

    // Enthält die Werte
    public static final String SET = "set";

    // Der Name der Einstellung
    public static final String NAME = "name";

    // Der Typ der Einstellung
    public static final String TYPE = "type";

    // Der Wert als String
    public static final String VALUE = "value";

    // Der Typ Complex, der es ermöglicht, Untergruppen von Einstellungen zu
    // setzen.
    public static final String COMPLEX = "Complex";

    //  Definiert Parameter für die Einstellungen,
    // so dass sie variable sind
    public static final String PARAM = "param";

    /**
     * The name of the class
     */
    public static final String CLASSNAME = "Settings";

    // The settings object
    private static Settings me;

    // All settings inside a hashtable
    private HashMap<String, Setting> settings = new HashMap<String, Setting>();

    // The root element of the current settings
    private Element root;

    // The xml handler
    private XmlHandler xml;

    /**
     * Es wird ein Singleton zurﬂckgegeben, die Einstellungen sind aber noch
     * nicht geladen
     * 
     * @return Das Setting - Singleton
     */
    public static Settings getInstance() {
        if (me == null) {
            me = new Settings();
        }
        return me;
    }

    /**
     * Privater Konstruktor
     */
    private Settings() {

    }

    /**
     * Die Einstellungen werden geladen
     * 
     * @param root Der root
     */
    public void loadSettings(Element root) {
        // The map holds only the new tree's settings. xml is kept from any earlier load, so
        // saveSettings still writes through that handler.
        if (root != null) {
            this.root = root;
            settings.clear();

            // load all settings from the current file
            getChildren(root, "");
        }
    }

    /**
     * Die Einstellungen von dem XMLhandler werden geholt und wiederholt
     * ausgelesen
     * 
     * @param xml Der XMLHandler
     */
    public void loadSettings(XmlHandler xml) {
        if (xml != null) {
            root = xml.getRoot();
            this.xml = xml;
            settings.clear();

            // load all settings from the current file
            getChildren(root, "");
        }
    }

    /**
     * Die Einstellungen werden über den XMLHandler gespeichert.
     * 
     * @throws Exception
     */
    public void saveSettings() throws Exception {
        if (xml != null) {
            // This writes only when a handler was given. Changes made by set are part of its
            // document because root is that document's root.
            xml.write();
        }
    }

    /**
     * Die Einstellungen werden zur¸ck gegeben
     * 
     * @return Die Einstellungen
     */
    public Element getSettings() {
        return root;
    }

    /**
     * Die Einstellung wird gesetzt
     * 
     * @param name der Name der Einstellung
     * @param value der Wert der Einstellung
     */
    public void set(String name, String value) {
        if (name != null) {
            Setting s = settings.get(name);
            if (s != null) {
                // An existing setting keeps its type. Only the value in the map and in the XML
                // element changes.
                s.value = value;
                s.element.setAttribute(VALUE, value);
            } else {
                // A new setting created through this overload is typed "String".
                insertSetting(name, value, "String");
            }
        }
    }

    /**
     * Die Einstellung wird gesetzt
     * 
     * @param name der Name der Einstellung
     * @param value der Wert der Einstellung
     * @param type der Typ
     */
    public void set(String name, String value, String type) {
        if (name != null) {
            Setting s = settings.get(name);
            if (s != null) {
                s.value = value;
                s.element.setAttribute(VALUE, value);
            } else {
                insertSetting(name, value, type);
            }
        }
    }

    /**
     * Die Einstellung wird fÅr alle n‰chsten Subeinstellungen gesetzt
     * 
     * @param name der Name der Einstellung
     * @param value der Wert der Einstellung
     * @param type der Typ
     */
    private void insertSetting(String name, String value, String type) {

        // For "a.b.c", each missing prefix ("a", "a.b") is created as a Complex set element. Only
        // the last one gets the type and value. Each element stores only its own segment, while
        // the map key holds the full path.
        String[] paths = name.trim().split("\\.");
        if (paths.length > 0) {

            Setting newst, st, parent = null;
            String path = null;

            for (int i = 0; i < paths.length; i++) {

                if (path == null) {
                    path = paths[i];
                } else {
                    path = path + "." + paths[i];
                }

                if ((st = settings.get(path)) == null) {
                    newst = new Setting();

                    // Set the new properties
                    newst.element = new org.jdom.Element(SET);
                    newst.element.setAttribute(NAME, paths[i]);
                    newst.name = paths[i];

                    if (i == paths.length - 1) {
                        newst.element.setAttribute(TYPE, type);
                        newst.element.setAttribute(VALUE, value);
                        newst.type = type;
                        newst.value = value;
                    } else {
                        newst.element.setAttribute(TYPE, COMPLEX);
                    }

                    if (parent == null) {
                        // A new top-level setting is attached to root, so a settings tree must
                        // already be loaded.
                        root.addContent(newst.element);
                    } else {
                        parent.element.addContent(newst.element);
                    }
                    parent = newst;
                    settings.put(path, newst);
                } else {
                    parent = st;
                }
            }
        }
    }

    /**
     * Die Einstellung wird entfernt
     * 
     * @param name der Name der Einstellung
     */
    public void removeSetting(String name) {
        if (name != null) {
            Setting s = null;
            if ((s = settings.get(name)) != null) {
                Parent parent = s.element.getParent();
                // Detaching the element also detaches any nested set elements from the document,
                // so their entries go too.
                parent.removeContent(s.element);
                settings.remove(name);
                settings.keySet().removeIf(key -> key.startsWith(name + "."));
            }
        }
    }

    /**
     * Die Subeinstellungen werden zurÅck gegeben Wenn das Setting null ist,
     * wird ein emptyArray zurÅckgegeben
     * 
     * @param name Der Name des Settings, von dem die SubSettings geholt werden
     *            sollen
     * @param childPathOnly Gibt an, ob nur der direkte Childpfad zurÅck
     *            gegeben wird
     * @return Alle Settings
     */
    public String[] getSubSettings(String name, boolean childPathOnly) {

        if (name != null) {
            Set<String> keyset = settings.keySet();
            String[] keys = keyset.toArray(new String[keyset.size()]);

            Vector<String> matches = new Vector<String>();

            // Give every setting that has this name as parent
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                // name is matched literally, and only keys exactly one segment deeper
                // match. The segment may contain letters, digits, apostrophes and spaces, so "a"
                // matches "a.b" but not "a.b.c". Order follows the HashMap.
                if (key.matches(Pattern.quote(name) + "\\." + "[a-zA-Z0-9' ']*")) {
                    if (childPathOnly) {
                        // With childPathOnly, "a.b" becomes "b".
                        key = key.substring(key.lastIndexOf(".") + 1);
                    }
                    matches.add(key);
                }
            }

            return matches.toArray(new String[matches.size()]);
        } else {
            return new String[0];
        }
    }

    /**
     * Holt das Setting
     * 
     * @param name der Name der Einstellung, die gesucht wird. Wenn null, wird
     *            auch null zurÅck gegeben
     * 
     * @return Einstellung
     */
    public Object get(String name) {
        if (name != null) {
            return get(name, null);
        } else {
            return null;
        }
    }

    /**
     * Holt das Setting
     * 
     * @param name der Name der Einstellung
     * @param fallback um den R¸ckgabewert zu setzen, w‰nn die Einstellung nicht
     *            existiert
     * 
     * @return Settings
     */
    public Object get(String name, Object fallback) {

        if (name != null) {
            try {
                Setting s = settings.get(name);

                // The type must name a java.lang class with a public String constructor. Type
                // "Integer" with value "42" gives Integer 42. Any exception here, such as one for
                // "Complex", is reported and the fallback is returned.
                Object o = Utilities.getObjectForName("java.lang." + s.type,
                        new Class[] { String.class }, new Object[] { s.value });
                return o;
            } catch (Exception e) {
                ExceptionHandling.handleException(e, Trace.TRACE_VERBOSE,
                        "Setting " + name + " could not be get.", CLASSNAME);
            }
        }
        return fallback;
    }

    /**
     * Es werden die Parameter fÅr ein vorgegebenes Setting geholt.
     * 
     * @param name der Name der Einstellung
     * @param fallback ist der RÅckgabewert, wenn die Einstellung nicht
     *            vorhanden ist.
     * 
     * @return Parameter
     */
    public String[] getParameters(String name, String[] fallback) {

        if (name != null) {
            Setting s = settings.get(name);
            if (s != null) {
                // This is the stored array itself, so every call returns the same array.
                return s.params;
            }
        }
        return fallback;
    }

    /**
     * Die Methode liest alle Settings zu einem Element aus und tr‰gt die Werte
     * in eine Hashtable ein. Die Kombination von Elternknoten und Namensknoten
     * ist ein eindeutiger Key
     * 
     * @param root Das Element, von dem die Subelemente ermittelt werden sollen
     * @param ns Der Namespace des ‹bergeordneten Elements
     */
    private void getChildren(Element root, String ns) {

        if (root != null) {
            if (ns != null) {
                if (!ns.equals("")) {
                    ns += ".";
                }
                // The root's own name attribute, if any, prefixes every key. A root without one
                // contributes "".
                ns += root.getAttributeValue(NAME, "");
            }
            List children = root.getChildren();
            for (int i = 0; i < children.size(); i++) {

                Object child = children.get(i);
                if (child instanceof Element) {
                    Element e = (Element) child;
                    putSettings(e, ns);
                    if (e.getChildren().size() > 0) {
                        getChildren(e, ns);
                    }
                }
            }
        }
    }

    /**
     * Shortly insert the properties of the given parameter into a Hashtable
     * 
     * @param set Das Element, das die Settings enthält
     * @param parent Das PArentelement, in dem die Settings eingetragen werden
     *            sollen
     */
    private void putSettings(Element set, String parent) {

        if (set != null && set.getName().equals(SET)) {
            Setting s = new Setting();
            s.name = set.getAttributeValue(NAME);
            s.type = set.getAttributeValue(TYPE);
            s.value = set.getAttributeValue(VALUE);
            s.element = set;

            if (parent == null) {
                parent = "";
            }

            if (!parent.equals("")) {
                parent += ".";
            }

            insertParameters(set, s);

            // A later element with the same dotted path replaces the earlier entry.
            settings.put(parent + s.name, s);
        }
    }

    /**
     * Die Parameter in dem Vorgegebenen Item werden in das Vector params in dem
     * vorgegebenem Element eingetragen
     * 
     * @param item Das Item, von dem die Parameter ermittelt werden sollen
     * @param da Das Element, in das die Parameter eingetragen werden sollen
     */
    private void insertParameters(Element item, Setting da) {
        String param = null;
        Vector<String> params = new Vector<String>();
        int paramnumber = 0;

        // Parameters are read as param0, param1 and so on, stopping at the first gap. param0 and
        // param2 yield only param0.
        while ((param = item.getAttributeValue(PARAM + paramnumber)) != null) {

            params.add(param);
            paramnumber++;
        }

        // Only settings read from XML pass through here. Settings created by set keep their empty
        // params.
        da.params = params.toArray(new String[params.size()]);
    }

    // Repräsentiert eine einzige Einstellung
    private class Setting {

        // All parameters; none for a setting created by set
        public String[] params = new String[0];

        // The name
        public String name;

        // The type (like String or Integer)
        public String type;

        // The value
        public String value;

        // Das originale Element
        public Element element;

    }

}
