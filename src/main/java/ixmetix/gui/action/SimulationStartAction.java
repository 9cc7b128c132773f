package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to simulate
 * the given assembler code completely.
 */
public class SimulationStartAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"simulationstartaction"</code>.
     */
    public SimulationStartAction() {
        super("simulationstartaction");
    }

    /**
     * Overrides the actionPerformed method of DefaultAction to fire new actions
     * and simulate all the assembler lines.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_START_START);

        // The START and END messages bracket the start. Editing is disabled after startSimulation
        // returns, so if it throws, editing stays enabled and END is skipped.
        getContext().getFlowControl().startSimulation();
        getContext().getMainFrameModel().fireAsmEvent(IAsmListener.DISABLE_ASSEMBLER_EDITING_METHOD, null);

        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_START_END);
    }
}
