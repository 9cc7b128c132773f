package ixmetix.gui.util.gui;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ixmetix.Runtime.InterpretThreadStates;
import ixmetix.Runtime.listener.IRunningStateListener;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;

/**
 * The statusbar shows application state information.
 */
public class StatusBar extends JPanel implements IRunningStateListener{
	/** Needed to avoid serialization warnings. */
	private static final long serialVersionUID = 1L;

	/** Preferred size for the labels. */
	public static final Dimension PREFERRED_SIZE = new Dimension(150, 22);
	/** Status infos. */
	public static final LanguageSupportPolicy STOPPED = new LanguageSupportPolicy("statusbar.simulationstatus.stopped",true, true, false, false),
                                              RUNNING = new LanguageSupportPolicy("statusbar.simulationstatus.running",true, true, false, false),
                                              STEPPING = new LanguageSupportPolicy("statusbar.simulationstatus.stepping",true, true, false, false),
                                              BREAKPOINT = new LanguageSupportPolicy("statusbar.simulationstatus.breakpoint",true, true, false, false);

	/** The last state set. Ensures a state is set only once. */
	private InterpretThreadStates lastState;
	
	/** Status label. */
	private JLabel simulationStatus;
	/** Source line label. */
	private JLabel line;
	
	/**
	 * Creates a new StatusBar-instance.
	 */
	public StatusBar(){
		init();	
	}
	
	/**
	 * Initializes the components and resources of this panel.
	 */
	private void init(){
		// The status bar registers during construction, so the flow control must already exist;
		// from then on it receives every running-state change.
		MainFrameContext.getInstance().getFlowControl().getHandlerInterface().addRunningStateListener(this);
		
		setLayout(new GridBagLayout());
		setBorder(new ShadowedBorder());
		
		simulationStatus = new JLabel();
		simulationStatus.setPreferredSize(PREFERRED_SIZE);
		// The label starts out showing the stopped status.
		LanguageManager.getInstance().registerComponent(simulationStatus, STOPPED);
		line = new JLabel();
		line.setPreferredSize(PREFERRED_SIZE);
		
		add(simulationStatus, Utilities.GridGagConstraints.getConstraints(0, 0));
		add(line, Utilities.GridGagConstraints.getConstraints(1, 0));
	}
	
	/**
	 * Prints the source line the Interpreter currently processes.
	 * @param line Index of the source line.
	 */
	public void setLine(int line){
		// The line number is shown as bare text, with no prefix.
		this.line.setText(String.valueOf(line));
	}

	/**
	 * Updates the state of the interpreter to be shown in the statusbar.
	 * Implements the abstract method in <code>IRunningStateListener</code>
	 */
	public void stateChanged(InterpretThreadStates state) {
		// Repeated notifications of the same state are skipped. A null state throws here.
		if (!state.equals(lastState)){
			if (state.equals(InterpretThreadStates.stopped)){
				LanguageManager.getInstance().notifyComponent(simulationStatus, STOPPED);
			}else if (state.equals(InterpretThreadStates.simulating)){
				LanguageManager.getInstance().notifyComponent(simulationStatus, RUNNING);
			}else if (state.equals(InterpretThreadStates.stepping) ||
					state.equals(InterpretThreadStates.singleStepping)){
				LanguageManager.getInstance().notifyComponent(simulationStatus, STEPPING);
			}
			// lastState is updated even for states without a label, which leave the current text
			// in place.
			lastState = state;
		}		
	}

	/**
	 * The interpreter has reached a breakpoint.
	 */
	public void breakpointReached() {
		// lastState is left unchanged here, so only a state different from the last one reported
		// replaces this label.
		LanguageManager.getInstance().notifyComponent(simulationStatus, BREAKPOINT);
	}
}
