package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to simulate
 * the given assembler code next line.
 * 
 * @see FlowControl
 */
public class SimulationNextStepAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"simulationnextstepaction"</code>.
     */
    public SimulationNextStepAction() {
        super("simulationnextstepaction");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_NEXT_STEP_START);
        
        // The START and END messages bracket the step. Editing is disabled only after nextStep returns, so a
        // throwing step leaves the editor editable.
        getContext().getFlowControl().nextStep();
        getContext().getMainFrameModel().fireAsmEvent(IAsmListener.DISABLE_ASSEMBLER_EDITING_METHOD, null);
        
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_NEXT_STEP_END);
    }

}
