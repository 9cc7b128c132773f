package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to simulate
 * the given assembler code next single step.
 */
public class SimulationNextSingleStepAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"simulationnextsinglestepaction"</code>.
     */
    public SimulationNextSingleStepAction() {
        super("simulationnextsinglestepaction");
    }

    /**
     * Overrides the actionPerformed method of DefaultAction to fire new actions
     * and simulate the next single step.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_NEXT_SINGLE_STEP_START);

        getContext().getFlowControl().nextSingleStep();
        // Editing is disabled after the step, not before. If nextSingleStep throws, the editor
        // stays editable and the END message is not fired.
        getContext().getMainFrameModel().fireAsmEvent(IAsmListener.DISABLE_ASSEMBLER_EDITING_METHOD, null);

        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_NEXT_SINGLE_STEP_END);
    }
}
