package ixmetix.gui.util.lang;

public interface ILanguageChangeListener {

	/**
	 * Simple suffix for identifying the text of an object.
	 */
	public static final String TEXT = ".Text";

	/**
	 * Simple suffix for identifying the tooltip of an object.
	 */
	public static final String TOOLTIP = ".Tooltip";

	/**
	 * Simple suffix for identifying the icon of an object.
	 */
	public static final String ICON = ".Icon";

	/**
	 * Simple suffix for identifying the title of an object.
	 */
	public static final String TITLE = ".Title";

	/**
	 * Called once as soon as the listener is added, and again after each language file loads
	 * without error.
	 */
	public void languageChanged();

}
