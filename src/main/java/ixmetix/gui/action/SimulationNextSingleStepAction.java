package ixmetix.gui.action;

import java.awt.event.ActionEvent;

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
        getContext().getMainFrameModel().fireMainFrameMessage(8);

        getContext().getFlowControl().nextSingleStep();
        // Editing is disabled after the step, not before. If nextSingleStep throws, the editor
        // stays editable and message 9 is not fired.
        getContext().getMainFrameModel().fireAsmEvent("disableAssemblerEditing", null);

        getContext().getMainFrameModel().fireMainFrameMessage(9);
    }
}
