package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to terminate 
 * the application.
 */
public class CloseAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"closeaction"</code>.
     */
    public CloseAction() {
        super("closeaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The START and END messages bracket closeApplication. END is fired only if closeApplication
        // returns normally.
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.CLOSE_APPLICATION_START);
        getContext().getMainFrameModel().closeApplication();
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.CLOSE_APPLICATION_END);
    }
    
}
