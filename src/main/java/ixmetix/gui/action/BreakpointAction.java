package ixmetix.gui.action;

import java.awt.event.ActionEvent;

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
        // Messages 20 and 21 bracket the toggle. Keep them paired and in this order; 21 is skipped
        // if the toggle throws.
        getContext().getMainFrameModel().fireMainFrameMessage(20);
        getContext().getMainFrameModel().fireAsmEvent("toggleBreakpoint", null);
        getContext().getMainFrameModel().fireMainFrameMessage(21);
    }
    
}
