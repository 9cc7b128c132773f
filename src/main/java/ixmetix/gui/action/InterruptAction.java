/*
 * Raises a simulator interrupt, either directly or through a dialog. When the action carries
 * exactly one parameter, that parameter is parsed as the interrupt vector and raised on the flow
 * control's context. Otherwise an InterruptDialog is shown, centred on the main frame.
 */
package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.MainFrameContext;
import ixmetix.gui.tools.InterruptDialog;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.exception.ExceptionHandling;

public class InterruptAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    public static final String CLASSNAME = "InterruptAction";
    private InterruptDialog dialog;
    
    public InterruptAction() {
        super("interruptaction", true);
    }
    
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only a single parameter selects the direct path; zero or several parameters open the
        // dialog instead.
        if(getParamterCount() == 1) {
            String vector = getParamter(0);
            
            try {
                // Byte.parseByte accepts decimal values from -128 to 127, so "-1" yields -1 while
                // "200" throws NumberFormatException and is logged.
                byte b = Byte.parseByte(vector);
            
                MainFrameContext.getInstance().getFlowControl().getIxmeTixContext().raiseInterrupt(b);
            } catch(NumberFormatException e1) {
                ExceptionHandling.handleException(e1, 
                        Trace.TRACE_ERROR, 
                        "Invalid interrupt vector: " + vector, 
                        CLASSNAME);
            }
        } else {
            // The dialog is built on first use and then reused for later calls.
            if(dialog == null) {
                dialog = new InterruptDialog();
            }
            
            dialog.setLocationRelativeTo(getContext().getMainFrameView().getParentComponent());
            dialog.setVisible(true);
        }
    }
    
}
