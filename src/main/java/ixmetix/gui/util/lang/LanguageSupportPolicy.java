package ixmetix.gui.util.lang;

import java.awt.Component;

/**
 * Policy class describing the mechanism of each component how to handle changing
 * of language and features.
 * Is typically constructed by the static attributes of this class.
 */
public class LanguageSupportPolicy {

	/**
	 * Profile used for {@link javax.swing.JMenuItem}s.
	 */
	public static final boolean[] MENU_ITEM			= {true, true, false, true};
	/**
	 * Profile used for {@link javax.swing.Action}s
	 */
	public static final boolean[] TOOLBAR_ITEM		= {false, true, false, true};
	/**
	 * Profile used for {@link javax.swing.JFrame}s
	 */
	public static final boolean[] FRAME				= {false, true, true, false};
	/**
	 * Profile used for {@link org.flexdock.view.View}s
	 */
	public static final boolean[] VIEW				= {false, true, true, false};
	/**
	 * Profile used for {@link javax.swing.JTable}s
	 */
	public static final boolean[] TABLE				= {false, false, true, false};
	/**
	 * Profile used for {@link javax.swing.JLabel}s
	 */
	public static final boolean[] LABEL				= {true, true, false, true};
	/**
	 * Profile used for {@link javax.swing.JTabbedPane}s
	 */
	public static final boolean[] TABBED_PANE		= {false, true, true, true};
	/**
	 * Profile used for {@link javax.swing.JDialog}s
	 */
	public static final boolean[] DIALOG			= {false, false, true, false};
	/**
	 * Profile used for {@link javax.swing.JButton}s
	 */
	public static final boolean[] BUTTON			= {true, false, false, true};
	/**
	 * Profile used for {@link javax.swing.JButton}s that does not need a tooltip
	 */
	public static final boolean[] BUTTON_WITHOUT_TOOLTIP = {true, false, false, false};
	/**
	 * Profile used for {@link javax.swing.JPanel}s
	 */
	public static final boolean[] PANEL	= {false, false, true, false};
	/**
	 * Profile used for {@link javax.swing.JComboBox}s
	 */
	public static final boolean[] COMBOBOX	= {true, false, false, false};
	/**
	 * Profile used for {@link javax.swing.JCheckBox}s
	 */
	public static final boolean[] CHECKBOX	= {true, true, false, true};
	/**
	 * Profile used for {@link javax.swing.JRadioButton}s
	 */
	public static final boolean[] RADIOBUTTON = {true, true, false, true};

	/**
	 * The component this policy belongs to
	 */
	private Component component;

	/**
	 * The name of the component that is used for retrieving values of attributes from the file
	 */
	private String name;

	/**
	 * Whether text is supported
	 */
	private boolean showText;

	/**
	 * Whether icon is supported
	 */
	private boolean showIcon;

	/**
	 * Whether title is supported
	 */
	private boolean showTitle;

	/**
	 * Whether tooltip is supported
	 */
	private boolean showTooltip;

	/**
	 * Creates a new policy with abilities set for the component.
	 * @param name The name to set.
	 * @param showText
	 * @param showIcon
	 * @param showTitle
	 * @param showTooltip
	 */
	public LanguageSupportPolicy(String name, boolean showText, boolean showIcon, boolean showTitle, boolean showTooltip) {
		// Arguments come in the same order as the profile arrays: text, icon, title, tooltip.
		this.name = name;
		this.showIcon = showIcon;
		this.showText = showText;
		this.showTitle = showTitle;
		this.showTooltip = showTooltip;
	}

	/**
	 * Creates a new policy with profile.
	 * @param name
	 * @param profile
	 */
	public LanguageSupportPolicy(String name, boolean[] profile) {
		// Profile order is text, icon, title, tooltip, so the array needs at least four elements.
		// Extra elements are ignored.
		this.name 		   = name;
		this.showText 	   = profile[0];
		this.showIcon 	   = profile[1];
		this.showTitle 	   = profile[2];
		this.showTooltip   = profile[3];
	}

	/**
	 * Note: not for general use, internally used avoiding a reference if a persistent or
	 * non registered component request is there.
	 * @param comp
	 */
	public void setComponent(Component comp) {
		// registerComponent calls this even when the component is already registered. The policy
		// then points at the component while the manager keeps the earlier policy.
		this.component = comp;
	}

	/**
	 * Whether text is supported
	 */
	public boolean showText() {
		return showText;
	}

	/**
	 * Whether icon is supported
	 */
	public boolean showIcon() {
		return showIcon;
	}

	/**
	 * Whether title is supported
	 */
	public boolean showTitle() {
		return showTitle;
	}

	/**
	 * Whether tooltip is supported
	 */
	public boolean showTooltip() {
		return showTooltip;
	}

	/**
	 * Returns the current name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the component as java component. If this is not
	 * correct or the component is not available, <code>null</code> is
	 * returned.
	 */
	public Component getComponent() {
		return component;
	}
}
