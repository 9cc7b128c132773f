package ixmetix.gui.util.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.Settings;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

/**
 * Dialog for settings. Supports receiving/writing
 * settings from/to the settings file.
 */
public class OptionsDialog extends JDialog {
	/** Needed to avoid serialization warnings. */
	private static final long serialVersionUID = 1L;
	
	//Name Konstanten
	/** Prefix for messages. */
	public static final String MESSAGES_PREFIX="messages.";
	
	//Titel Konstanten
	/** Title for error dialogs. */
	public static final String ERROR_TITLE = "settings";

	//Meldungen Konstanten
	/** Error message. */
	public static final String INVALID_NUMBER_FORMAT = "invalidnumberformat";
	/** Error message. */
	public static final String EMPTY_FIELD = "emptyfield";
	/** Error message. */
	public static final String NOT_IN_RANGE = "notinrange";

	/** Textfield to input the clock value. */
	private final JTextField clockvalue = new JTextField();
	/** Detail button. */
	private final JRadioButton resetsimulation = new JRadioButton();
	/** Detail button. */
	private final JRadioButton pausesimulation = new JRadioButton();
	/** Tracelevel valuesl. */
	private final Integer[] tracelevelvalues = {Trace.TRACE_ERROR, Trace.TRACE_INFO, Trace.TRACE_VERBOSE};
	/** Combobox of the available tracelevels. */
	private final JComboBox tracelevels = new JComboBox(tracelevelvalues);
	/** Number format values. */
	private final Integer[] numberformatvalues = {GuiConstants.DECIMAL_RADIX, GuiConstants.HEX_RADIX,
			GuiConstants.BINARY_RADIX, GuiConstants.OCTAL_RADIX};
	/** Combobox of the available number formats. */
	private final JComboBox numberformats = new JComboBox(numberformatvalues);

	/**
	 * Creates a new OptionsDialog-instance.
	 */
	public OptionsDialog(){
		LanguageManager.getInstance().registerComponent(
				this, new LanguageSupportPolicy("optionsdialog", LanguageSupportPolicy.DIALOG));
		
		init();
	}
	
	/**
	 * Initializes the components and resources of this dialog.
	 */
	private void init(){
		JPanel content = new JPanel(new BorderLayout());
		
		JTabbedPane tab = new JTabbedPane();
		// Tab 0 holds the simulation settings and tab 1 the general ones.
		tab.add(getTab0Panel(), 0);
		tab.add(getTab1Panel(), 1);
		LanguageManager.getInstance().registerComponent(
				tab, new LanguageSupportPolicy("optionsdialog.tab", LanguageSupportPolicy.TABBED_PANE));
		content.add(tab, BorderLayout.CENTER);
		
		content.add(getButtonsPanel(), BorderLayout.SOUTH);

		setContentPane(content);
		
		setResizable(false);
		setAlwaysOnTop(true);
		setModal(true);
		pack();
	}
	
	/**
	 * Creates the visual representation of the first tab
	 * inside the <code>JTabbedPane</code>.
	 */
	private JPanel getTab0Panel(){
		JPanel tab0 = new JPanel(new GridBagLayout());
		
		JPanel clock = LanguageManager.getInstance().createRegisteredPanel("optionsdialog.simulation.clock");
		clock.setLayout(new GridBagLayout());
		JLabel clockicon = new JLabel();
		clockicon.setIcon(ImageManager.getInstance().getImageIcon("Clock"));
		clock.add(clockicon, Utilities.GridGagConstraints.getConstraints(0, 0));
		JLabel clocklabel = LanguageManager.getInstance().createRegisteredLabel("optionsdialog.simulation.clock.text");
		// The description spans two columns so it sits above both the text field and the unit
		// label.
		clock.add(clocklabel, Utilities.GridGagConstraints.getConstraints(1, 0, 2));
		clock.add(clockvalue, Utilities.GridGagConstraints.getConstraints(1, 1));
		JLabel clockms = LanguageManager.getInstance().createRegisteredLabel("optionsdialog.simulation.clock.ms");
		clock.add(clockms, Utilities.GridGagConstraints.getConstraints(2, 1));
		tab0.add(clock, Utilities.GridGagConstraints.getConstraints(0, 0));
		
		JPanel pause = LanguageManager.getInstance().createRegisteredPanel("optionsdialog.simulation.pauseonstop");
		pause.setLayout(new GridBagLayout());
		JLabel pauseicon = new JLabel();
		pauseicon.setIcon(ImageManager.getInstance().getImageIcon("VCRStop"));
		pause.add(pauseicon, Utilities.GridGagConstraints.getConstraints(0, 0));
		JLabel pauselabel = LanguageManager.getInstance().createRegisteredLabel("optionsdialog.simulation.pauseonstop.text");
		pause.add(pauselabel, Utilities.GridGagConstraints.getConstraints(1, 0));
		LanguageManager.getInstance().registerComponent(
				resetsimulation, new LanguageSupportPolicy("optionsdialog.simulation.resetsimulation", LanguageSupportPolicy.CHECKBOX));
		pause.add(resetsimulation, Utilities.GridGagConstraints.getConstraints(1, 1));
		LanguageManager.getInstance().registerComponent(
				pausesimulation, new LanguageSupportPolicy("optionsdialog.simulation.pausesimulation", LanguageSupportPolicy.CHECKBOX));
		pause.add(pausesimulation, Utilities.GridGagConstraints.getConstraints(1, 2));
		tab0.add(pause, Utilities.GridGagConstraints.getConstraints(0, 1));
		
		// Grouping makes the two choices exclusive; readSettings always selects exactly one of
		// them.
		ButtonGroup stopbehavior = new ButtonGroup();
		stopbehavior.add(resetsimulation);
		stopbehavior.add(pausesimulation);
		
		return tab0;
	}
	 
	/**
	 * Creates the visual representation of the second tab
	 * inside the <code>JTabbedPane</code>.
	 */
	private JPanel getTab1Panel(){
		JPanel tab1 = new JPanel(new GridBagLayout());
		
		JPanel numberformat = LanguageManager.getInstance().createRegisteredPanel("optionsdialog.general.numberformat");
		numberformat.setLayout(new GridBagLayout());
		JLabel numberformatlabel = LanguageManager.getInstance().createRegisteredLabel("optionsdialog.general.numberformat.text");
		numberformat.add(numberformatlabel, Utilities.GridGagConstraints.getConstraints(0,0,2));
		LanguageManager.getInstance().registerComponent(
				numberformats, new LanguageSupportPolicy("optionsdialog.general.numberformats", LanguageSupportPolicy.COMBOBOX));
		numberformat.add(numberformats, Utilities.GridGagConstraints.getConstraints(0,1));
		tab1.add(numberformat, Utilities.GridGagConstraints.getConstraints(0,0));
		
		JPanel trace = LanguageManager.getInstance().createRegisteredPanel("optionsdialog.general.trace");
		trace.setLayout(new GridBagLayout());
		JLabel tracelabel = LanguageManager.getInstance().createRegisteredLabel("optionsdialog.general.trace.text");
		trace.add(tracelabel, Utilities.GridGagConstraints.getConstraints(0,0));
		LanguageManager.getInstance().registerComponent(
				tracelevels, new LanguageSupportPolicy("optionsdialog.general.tracelevels", LanguageSupportPolicy.COMBOBOX));
		trace.add(tracelevels, Utilities.GridGagConstraints.getConstraints(0, 1));
		tab1.add(trace, Utilities.GridGagConstraints.getConstraints(0,1));
		
		return tab1;
	}
	
	/**
	 * Creates the visual representation of the buttons panel.
	 */
	private JPanel getButtonsPanel(){
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		JButton ok = LanguageManager.getInstance().createRegisteredButton(GuiConstants.GLOBAL_OK_BUTTON);
		ok.setPreferredSize(GuiConstants.DEFAULT_BUTTON_SIZE);
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// OK passes true, so input that passes the checks also closes the dialog.
				accept(true);
			}			
		});
		buttons.add(ok);
		
		JButton cancel = LanguageManager.getInstance().createRegisteredButton(GuiConstants.GLOBAL_CANCEL_BUTTON);
		cancel.setPreferredSize(GuiConstants.DEFAULT_BUTTON_SIZE);
		cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cancel();
			}			
		});
		buttons.add(cancel);
		
		return buttons;
	}
	
	/**
	 * Called on canceling the dialog.
	 * Nothing ist written to the settings and the dialog is hidden.
	 */
	public void cancel(){
		// Edited fields keep their values; only readSettings restores them from the settings.
		setVisible(false);
	}
	
	/**
	 * Called on acception the dialog.
	 * The input is checked and the dialog is hidden if a parameter is given,
	 * otherwise the dialog will stay visible.
	 * @param close set to <code>true</code> if the dialog has to be closed
	 *        after the check was successfull, to <code>false</code> if it should
	 *        stay visible (for select).
	 */
	public void accept(boolean close){
		// Settings are written only after every check passes; on failure the dialog stays open and
		// the error has already been shown.
		boolean valid = checkInputs();
		if (valid){
			writeSettings();
			if (close)
				setVisible(false);
		}
	}
	
	/**
	 * Reads the options panel's setting from settings file.
	 */
	public void readSettings(){
		// Defaults: clock 1000 ms, decimal number format, trace level TRACE_INFO, pause rather than
		// reset on stop.
		clockvalue.setText(String.valueOf(getSetting(GuiConstants.OPTIONS_SIMULATION_CLOCK, 1000)));
		
		int numberformat = (Integer)getSetting(GuiConstants.OPTIONS_GENERAL_NUMBERFORMAT, GuiConstants.DECIMAL_RADIX);
		// A stored value not in the list leaves the combo box on its current selection.
		for (int i=0;i<numberformatvalues.length;i++){
			if (numberformatvalues[i].intValue() == numberformat)
				numberformats.setSelectedIndex(i);
		}

		int tracelevel = (Integer)getSetting(GuiConstants.APPLICATION_TRACELEVEL, Trace.TRACE_INFO);
		for (int i=0;i<tracelevelvalues.length;i++){
			if (tracelevelvalues[i].intValue() == tracelevel)
				tracelevels.setSelectedIndex(i);
		}
		
		// Exactly one radio button ends up selected: reset when true, pause otherwise.
		boolean reset = (Boolean)getSetting(GuiConstants.OPTIONS_SIMULATION_RESETONSTOP, false);
		resetsimulation.setSelected(reset);
		pausesimulation.setSelected(!reset);
	}
	
	/**
	 * Checks the inputs in the options panel.
	 * @return Returns true if the input was successful,
	 *         otherwise shows an info to the user and returns false.
	 */
	private boolean checkInputs(){
		String cause = null;
		try{
			//Check Clock
			String clockstring = clockvalue.getText();
			// cause is updated before each step, so the catch reports the step that failed: empty
			// text, text Integer.parseInt rejects, or a value out of range.
			cause = EMPTY_FIELD;
			if (clockstring.equals("")) throw new Exception();
			cause = INVALID_NUMBER_FORMAT;
			int clockint = Integer.parseInt(clockstring);
			cause = NOT_IN_RANGE;
			// The clock must lie between 1 and 10000 ms inclusive; zero and negative values are
			// rejected.
			if (clockint <=0 || clockint > 10000) throw new Exception();
			
			return true;
		}catch (Exception e){
			MainFrameContext.getInstance().getMainFrameView().showErrorMessage(this, cause, ERROR_TITLE);
			return false;
		}
	}
	
	/**
	 * Writes the options panel's setting into the settings file.
	 */
	private void writeSettings(){
		String clock = clockvalue.getText();
		// The text is stored as typed, so forms parseInt accepts, such as "007" or "+5", are
		// written unchanged.
		setSetting(GuiConstants.OPTIONS_SIMULATION_CLOCK, clock);
		int selindex = numberformats.getSelectedIndex();
		// Selected indices map back through the value arrays, so the radix is stored: index 1
		// stores "16".
		setSetting(GuiConstants.OPTIONS_GENERAL_NUMBERFORMAT, String.valueOf(numberformatvalues[selindex]));
		int tracelevel = tracelevels.getSelectedIndex();
		setSetting(GuiConstants.APPLICATION_TRACELEVEL, String.valueOf(tracelevelvalues[tracelevel]));
		boolean reset = resetsimulation.isSelected();
		setSetting(GuiConstants.OPTIONS_SIMULATION_RESETONSTOP, String.valueOf(reset));
		
		// Applied only after all four values are written, so the main frame sees the complete new
		// set.
		MainFrameContext.getInstance().getMainFrameModel().applySettings();
	}
	
	/**
	 * Shortcut for setting a value in settings.
	 */
	private void setSetting(String name, String value){
		Settings.getInstance().set(name, value);
	}
	
	/**
	 * Shortcut for getting a value from settings.
	 */
	private Object getSetting(String name, Object fallback){
		return Settings.getInstance().get(name, fallback);
	}
}
