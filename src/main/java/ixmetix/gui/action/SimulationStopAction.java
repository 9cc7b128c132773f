package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to stop the
 * actual simulation.
 */
public class SimulationStopAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"simulationstopaction"</code>.
     */
    public SimulationStopAction() {
        super("simulationstopaction");
    }

    /**
     * Overrides the actionPerformed method of DefaultAction to fire new actions
     * and stop the simulation.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_STOP_START);

        // The unboxing cast requires the setting to be a Boolean; false is passed as the default
        // when the setting is absent.
        boolean reset = (Boolean) getContext().getSetting(GuiConstants.OPTIONS_SIMULATION_RESETONSTOP, false);

        // Only with reset enabled is the simulation stopped. Otherwise one more nextStep runs. In
        // both cases editing is enabled again.
        if (reset) {
            getContext().getFlowControl().stopSimulation();
            getContext().getMainFrameModel().fireAsmEvent(IAsmListener.ENABLE_ASSEMBLER_EDITING_METHOD, null);
        } else {
            getContext().getFlowControl().nextStep();
            getContext().getMainFrameModel().fireAsmEvent(IAsmListener.ENABLE_ASSEMBLER_EDITING_METHOD, null);
        }

        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SIMULATION_STOP_END);
    }
}
