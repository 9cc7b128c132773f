package ixmetix.gui.action;

import java.awt.event.ActionEvent;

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
        getContext().getMainFrameModel().fireMainFrameMessage(6);
        
        // Messages 6 and 7 bracket the step. Editing is disabled only after nextStep returns, so a
        // throwing step leaves the editor editable.
        getContext().getFlowControl().nextStep();
        getContext().getMainFrameModel().fireAsmEvent("disableAssemblerEditing", null);
        
        getContext().getMainFrameModel().fireMainFrameMessage(7);
    }

}
