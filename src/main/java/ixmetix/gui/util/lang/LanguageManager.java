package ixmetix.gui.util.lang;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.XmlHandler;
import ixmetix.gui.util.exception.ExceptionHandling;

import org.flexdock.view.View;
import org.jdom.Element;

/**
 * Singleton class for managing all multilingual components and the current language
 * in the application.
 * <p>Buttons, labels, panels, combo boxes, JFrames, JDialogs, JTables, JTabbedPanes and Views
 * can be registered and the manager sets the text, tooltip, title and icon, if available; the suffix
 * defines the value the manager needs to handle. For tabbed panes, tables and combo boxes an index
 * is appended to the name to address the single tabs, columns or items.</p>
 * <p>If the user changes the current language with {@link #changeLanguage(String, Locale) changeLanguage(key, locale)}
 * method, then all components are notified and changed accordingly.</p>
 * <p>The loaded language file must have the following form:
 * <pre><code>&lt;language&gt;
 * 	...
 * 	&lt;set key="Key"&gt;Value&lt;/set&gt;
 * 	...
 * &lt;/language&gt;
 * </code></pre></p>
 */
public class LanguageManager {

	public static final String LANGUAGE = "language";
	public static final String SET = "set";
	public static final String KEY = "key";

	/**
	 * Simple suffix for identifying the text of an object.
	 */
	public static final String TEXT = ILanguageChangeListener.TEXT;

	/**
	 * Simple suffix for identifying the tooltip of an object.
	 */
	public static final String TOOLTIP = ILanguageChangeListener.TOOLTIP;

	/**
	 * Simple suffix for identifying the icon of an object.
	 */
	public static final String ICON = ILanguageChangeListener.ICON;


	/**
	 * Simple suffix for identifying the title of an object.
	 */
	public static final String TITLE = ILanguageChangeListener.TITLE;

	/**
	 * Name of this class.
	 */
	public static final String CLASSNAME = "LanguageManager";

	/**
	 * Singleton object.
	 */
	private static LanguageManager me;

	/**
	 * All lang entries of the current language are store here.
	 */
	private HashMap<String, String> lang;

	/**
	 * All components using this lang manager
	 */
	private HashMap<Component, LanguageSupportPolicy> components;

	/**
	 * Currently used language file path.
	 */
	private String path;

	/**
	 * The key of the current language file
	 */
	private String currentLang;

	/**
	 * The locale used currently.
	 */
	private Locale currentLocale;

	/**
	 * All {@link ILanguageChangeListener}s that are registered
	 */
	private Vector<ILanguageChangeListener> listeners;

	/**
	 * Constructor to initialize all components.
	 */
	private LanguageManager() {
		lang 			= new HashMap<String, String>();
		listeners 		= new Vector<ILanguageChangeListener>();
		this.components	= new HashMap<Component, LanguageSupportPolicy>();
	}

	/**
	 * Returns a singleton object.
	 * @return The {@link LanguageManager}.
	 */
	public static LanguageManager getInstance() {
		// Created lazily on the first call. Every later call returns the same object.
		if (me == null)
			me = new LanguageManager();
		return me;
	}

	public void addLanguageChangeListener(ILanguageChangeListener listener) {
		if (listener != null) {
			listeners.add(listener);
			// The new listener is notified at once, so it picks up the current language without
			// waiting for a change. The same listener added twice is stored and notified twice.
			listener.languageChanged();
		}
	}

	public void removeLanguageChangeListener(ILanguageChangeListener listener) {
		if (listener != null)
			listeners.remove(listener);
	}

	/**
	 * Currently does nothing.
	 */
	public void reload() {
	}

	/**
	 * Currently does nothing.
	 */
	public void reset() {
	}

	public void fireLanguageChangeEvent() {
		// Listeners are called in the order they were added.
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).languageChanged();
	}

	public JPanel createNonRegisteredPanel(String name) {
		JPanel tmp = new JPanel();
		// A non-registered component gets the current entries once and is not updated on later
		// language changes.
		notifyComponent(tmp, new LanguageSupportPolicy(name, LanguageSupportPolicy.PANEL));
		return tmp;
	}

	public JButton createNonRegisteredButton(String name) {
		JButton tmp = new JButton();
		notifyComponent(tmp, new LanguageSupportPolicy(name, LanguageSupportPolicy.BUTTON));
		return tmp;
	}

	public JLabel createNonRegisteredLabel(String name) {
		JLabel tmp = new JLabel();
		notifyComponent(tmp, new LanguageSupportPolicy(name, LanguageSupportPolicy.LABEL));
		return tmp;
	}

	/**
	 * Registered components are refreshed on every language change.
	 */
	public JPanel createRegisteredPanel(String name) {
		JPanel tmp = new JPanel();
		registerComponent(tmp, new LanguageSupportPolicy(name, LanguageSupportPolicy.PANEL));
		return tmp;
	}

	public JButton createRegisteredButton(String name) {
		JButton tmp = new JButton();
		registerComponent(tmp, new LanguageSupportPolicy(name, LanguageSupportPolicy.BUTTON));
		return tmp;
	}

	public JLabel createRegisteredLabel(String name) {
		JLabel tmp = new JLabel();
		registerComponent(tmp, new LanguageSupportPolicy(name, LanguageSupportPolicy.LABEL));
		return tmp;
	}

	/**
	 * Is used to register a gui component that shall support internationalization. Supported GUI
	 * components are:
	 * <ul>
	 * 	<li>JTables</li>
	 * 	<li>JComponents (Labels, Buttons, Panels, ComboBoxes)</li>
	 * 	<li>JFrames</li>
	 * 	<li>JDialogs</li>
	 * 	<li>JTabbedPanes</li>
	 * 	<li>JFlexDock Views</li>
	 * </ul>
	 * <b>An already registered component keeps its previous entry.</b>
	 * @param comp The component.
	 * @param policy The policy whose name is used for text, tooltip, tab title and title information.
	 */
	public void registerComponent(Component comp, LanguageSupportPolicy policy) {
		// A component already in the map keeps its first policy, and a null name means the
		// component is never registered.
		if (comp != null && policy != null && policy.getName() != null) {
			// first of all set the policy specific data
			policy.setComponent(comp);
			// second, if not contained already, add to hash map and refresh component state with defined policy
			if (!components.containsKey(comp)) {
				components.put(comp, policy);
				delegateNotification(comp, policy);
			}
		}
	}

	/**
	 * Fires a language notification to all components that are registered at the language
	 * manager.
	 */
	public void notifyComponents() {
		Set<Component> keys = components.keySet();
		// The keys are copied first so the loop does not run over the live key set while
		// components are updated.
		Component[] comps = keys.toArray(new Component[keys.size()]);
		for (int i = 0; i < comps.length; i++) {
			LanguageSupportPolicy policy = components.get(comps[i]);
			delegateNotification(comps[i], policy);
		}
	}

	/**
	 * Fires a language notification when this particular component was already
	 * registered before, or it will not be notified.
	 * @param comp The component that is registered.
	 */
	public void notifyComponent(Component comp) {
		if (comp != null && components.containsKey(comp))
			delegateNotification(comp, components.get(comp));
	}

	/**
	 * Is used to notify a component with a temporary policy. Should be used only if a policy must change temporary
	 * for a component.
	 * @param comp The component that is notified.
	 * @param temp The temporary policy.
	 */
	public void notifyComponent(Component comp, LanguageSupportPolicy temp) {
		if (comp != null && temp != null)
			delegateNotification(comp, temp);
	}

	/**
	 * Delegates a given component to the correct change mechanism to notify it.
	 * If the given component is not supported, nothing is done and the component is simple ignored.
	 * Also a final call to set locale of the component is executed in order to ensure, that all components that
	 * have a certain locale set also can be aware of this locale.
	 * @param comp The component that is fired for
	 * @param policy The policy information that is used on the component to change all attributes.
	 */
	private void delegateNotification(Component comp, LanguageSupportPolicy policy) {
		// The first matching type wins, so the order of these tests decides which handler a
		// component that fits several types gets.
		if (comp instanceof AbstractButton)	changeComponent((AbstractButton) comp, policy);
		else if (comp instanceof JLabel) 	changeComponent((JLabel) comp, policy);
		else if (comp instanceof JFrame) 	changeComponent((JFrame) comp, policy);
		else if (comp instanceof View) 		changeComponent((View) comp, policy);
		else if (comp instanceof JTable) 	changeComponent((JTable) comp, policy);
		else if (comp instanceof JTabbedPane) changeComponent((JTabbedPane) comp, policy);
		else if (comp instanceof JDialog) 	changeComponent((JDialog) comp, policy);
		else if (comp instanceof JPanel) 	changeComponent((JPanel) comp, policy);
		else if (comp instanceof JComboBox) changeComponent((JComboBox) comp, policy);
		// last statement will be executed for all components here
		comp.setLocale(currentLocale);
	}

	/**
	 * Replaces the items of the given component with the texts for their indices.
	 * @param comp The combo box whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JComboBox comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		if (policy.showText()) {
			// The number of items is kept and each item is replaced by its indexed text. For
			// example, name "cb" with 3 items looks up "cb.0.Text" to "cb.2.Text", falling back to
			// "cb.0" to "cb.2". An empty combo box stays empty.
			int count = comp.getItemCount();
			int selected = comp.getSelectedIndex();
			comp.removeAllItems();
			for (int i = 0; i < count; i++)
				comp.addItem(getText(name + "." + i));
			// The selected item stays selected.
			comp.setSelectedIndex(selected);
		}
	}

	/**
	 * Sets the title for the given component.
	 * @param comp The panel whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JPanel comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		// Any border the panel already had is replaced by the titled border.
		if (policy.showTitle())	comp.setBorder(getTitltedBorder(name));
	}

	/**
	 * Sets the title for the given component.
	 * @param comp The dialog whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JDialog comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		if (policy.showTitle())	comp.setTitle(getTitle(name));
	}

	/**
	 * Sets the title, icon and tooltip for each tab in the given component.
	 * @param comp The panel whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JTabbedPane comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		// Each tab uses its index as part of the key. For example, tab 1 of "tabs" reads
		// "tabs.1.Title", "tabs.1.Icon" and "tabs.1.Tooltip".
		for (int i = 0; i < comp.getTabCount(); i++) {
			if (policy.showTitle()) comp.setTitleAt(i, getTitle(name + "." + i));
			if (policy.showIcon()) comp.setIconAt(i, getIcon(name + "." + i));
			if (policy.showTooltip()) comp.setToolTipTextAt(i, getTooltip(name + "." + i));
		}
	}

	/**
	 * Sets the title, icon and tab text for the view.
	 * Precondition: view is not <code>null</code>
	 * @param comp The panel whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(View comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		if (policy.showTitle()) {
			comp.setTabText(getTitle(name));
			comp.setTitle(getTitle(name));
		}
		if (policy.showIcon()) comp.setTabIcon(getIcon(name));
	}

	/**
	 * Sets all column headers in the table.
	 * @param comp The panel whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JTable comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		if (policy.showTitle()) {
			TableColumnModel columnModel = comp.getColumnModel();
			for (int i = 0; i < columnModel.getColumnCount(); i++) {
				TableColumn column = columnModel.getColumn(i);
				// Column i of table "tbl" gets "tbl.i.Title", or "tbl.i" when that key is missing.
				column.setHeaderValue(getTitle(name + "." + i));
			}
		}
	}

	/**
	 * Sets the title and the icon for the frame
	 * @param comp The frame whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JFrame comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		// set title if asked
		if (policy.showTitle())	comp.setTitle(getTitle(name));
		// set icon if asked
		if (policy.showIcon()) {
			ImageIcon icon = getIcon(name);
			// Without an icon entry the frame icon image is cleared rather than kept.
			if (icon != null)
				comp.setIconImage(icon.getImage());
			else
				comp.setIconImage(null);
		}
	}

	/**
	 * Sets the text, tooltip and icon for the component.
	 * @param comp The label whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(JLabel comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		if (policy.showText()) comp.setText(getText(name));
		if (policy.showTooltip()) comp.setToolTipText(getTooltip(name));
		// A missing icon entry sets a null icon, removing any icon the label had.
		if (policy.showIcon()) comp.setIcon(getIcon(name));
	}

	/**
	 * Sets the text, tooltip and icon for the button.
	 * @param comp The button whose data is set.
	 * @param policy The policy used.
	 */
	private void changeComponent(AbstractButton comp, LanguageSupportPolicy policy) {
		String name = policy.getName();
		if (policy.showText()) comp.setText(getText(name));
		if (policy.showTooltip()) comp.setToolTipText(getTooltip(name));
		// A missing icon entry sets a null icon, removing any icon the button had.
		if (policy.showIcon()) comp.setIcon(getIcon(name));
	}

	/**
	 * Returns the tooltip for the given key.
	 * @return The text in the language file for the given key and {@link ILanguageChangeListener#TOOLTIP} appended or
	 *         the given name argument if nothing could be found.
	 * @param name Must not be important, is used as a fallback key and the name passed to the method for here.
	 */
	private String getTooltip(String name) {
		// For example, name "ok" looks up "ok.Tooltip" and falls back to "ok" itself, so a missing
		// entry shows the bare name.
		return get(name + TOOLTIP, name);
	}

	/**
	 * Returns the text for the given key.
	 * @return The text in the language file for the given key and {@link ILanguageChangeListener#TEXT} appended or
	 *         the given name argument if nothing could be found.
	 * @param name Must not be important, is used as a fallback key and the name passed to the method for here.
	 */
	private String getText(String name) {
		return get(name + TEXT, name);
	}

	/**
	 * Returns the title for the given key.
	 * @return The title in the language file for the given key or the name argument if nothing could be found.
	 * @param name Must not be important, is used as a fallback key and the name passed to the method for here.
	 */
	private String getTitle(String name) {
		return get(name + TITLE, name);
	}

	/**
	 * Creates and returns an empty titled border with {@link #getTitle(String)} used for the title string.
	 * @param name The name used for displaying the title of the border.
	 * @return The titled border with the given name as title name.
	 */
	private TitledBorder getTitltedBorder(String name) {
		return BorderFactory.createTitledBorder(getTitle(name));
	}

	/**
	 * Returns the icon for the given key.
	 * If nothing could be found, a <code>null</code> reference will be returned.
	 * @return An {@link ImageIcon} if one was found with the given key in the language XML-file.
	 *         The key is then appended with {@link ILanguageChangeListener#ICON} and the ImageIcon is
	 *         found in xml by the entry with that generated key. <b>Means that the key in the xml file should be
	 *         the key without the <code>ICON</code> suffix.</b>
	 * @param name The image name used to search for the path that can be retrieved from the language xml-file.
	 */
	private ImageIcon getIcon(String name) {
		if (name != null) {
			// The fallback is null, so no icon entry means no icon rather than the name.
			String ico = get(name + ICON, null);
			if (ico != null)
				return ImageManager.getInstance().getImageIcon(ico);
		}
		return null;
	}

	/**
	 * Changes the current language with the language key.
	 * @param lang Should be equal to the prefix of the language file(s).
	 */
	public void changeLanguage(String lang, Locale loc) {
		// Nothing happens unless the key or the locale differs from the current one.
		if (lang != null && loc != null && (!lang.equals(currentLang) || !loc.equals(currentLocale))) {
			// Backup
			HashMap<String, String> backup = this.lang;
			String backupLang = currentLang;
			Locale backupLocale = currentLocale;
			Locale backupDefault = Locale.getDefault();
			// A fresh map is filled so entries of the old language cannot mix in. On failure the
			// previous map is put back.
			this.lang = new HashMap<String, String>();
			try {
				loadLanguage(path, lang, loc);
				// Listeners are told before registered components are refreshed, but both already
				// see the new entries.
				fireLanguageChangeEvent();
				notifyComponents();
			} catch (Exception e) {
				ExceptionHandling.handleException(e, Trace.TRACE_INFO,
						"Language could not be changed to " + lang + ".", CLASSNAME);
				// The old language stays in force, key and locale included, so a retry loads again.
				this.lang = backup;
				currentLang = backupLang;
				currentLocale = backupLocale;
				Locale.setDefault(backupDefault);
			}
		}
	}

	/**
	 * Set the current locale to this language manager, the locale is used to indicate the system locale
	 * (which currently of course is a question of the OS).
	 * @param loc The new default (==system) locale
	 */
	public void setLocale(Locale loc) {
		currentLocale = loc;
	}

	/**
	 * Returns the current locale that is used.
	 * @return The locale that is used at the moment.
	 */
	public Locale getLocale() {
		return currentLocale;
	}

	/**
	 * Returns the entry for the given key.
	 * @param key The key for the entry.
	 * @return The entry for the given key, or <code>null</code> if the key is <code>null</code> or unknown.
	 */
	public String get(String key) {
		// A null key returns null instead of being passed to the map.
		if (key != null)
			return lang.get(key);
		return null;
	}

	/**
	 * Returns the string for the given key or the fallback value if nothing could be found.
	 * @param key The key to search for.
	 * @param fallback The value that shall be returned if nothing could be found for this key.
	 * @return The found value or the fallback value.
	 */
	public String get(String key, String fallback) {
		String val = get(key);
		if (val == null)
			val = fallback;
		return val;
	}

	/**
	 * Loads the language file with given language.
	 * @param path: Where is the file located?
	 * @param lang: The prefix used for the file, any language may be loaded.
	 * @param loc The locale to set for this language manager.
	 * @throws Exception If the language file could not be read.
	 */
	public void loadLanguage(String path, String lang, Locale loc) throws Exception {
		if (path != null && lang != null && loc != null) {
			// set current locale for later retrieval
			currentLocale = loc;
			// This changes the JVM-wide default locale, not just this manager's. Locale, path and
			// key are stored before the file is read, even when reading then fails or loads
			// nothing.
			Locale.setDefault(loc);
			this.path = path;
			this.currentLang = lang;
			// computing path for the language file
			String file = path + "/" + lang + ".xml";
			// check that the directory is readable
			File dir = new File(path);
			// Only the directory is checked. If it is missing or unreadable the call returns
			// quietly without loading any entries.
			if (dir.exists() && dir.canRead()) {
				XmlHandler xml = new XmlHandler(file);
				Element root = xml.getRoot();
				// A root element not named "language" loads nothing. Children other than "set",
				// and "set" entries without a key attribute, are skipped.
				if (root.getName().equals(LANGUAGE)) {
					List children = root.getChildren();
					for (int i = 0; i < children.size(); i++) {
						Element child = (Element) children.get(i);
						if (child.getName().equals(SET)) {
							String key = child.getAttributeValue(KEY);
							String value = child.getValue();
							// A repeated key keeps the value of its last occurrence.
							if (key != null)
								this.lang.put(key, value);
						}
					}
				}
			}
		}
	}
}
