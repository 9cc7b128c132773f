package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to activate
 * and deactivate a breakpoint in the assembly code editor.
 *
 */

public class BreakpointAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"breakpointaction"</code>.
     */
    public BreakpointAction() {
        super("breakpointaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The START and END messages bracket the toggle. Keep them paired and in this order; END is
        // skipped if the toggle throws.
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.BREAKPOINT_START);
        getContext().getMainFrameModel().fireAsmEvent(IAsmListener.TOGGLE_BREAKPOINT_METHOD, null);
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.BREAKPOINT_END);
    }
    
}
