package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to create a
 * new Assembler Code file.
 */
public class NewFileAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Calls the super constructor with the argument 
     * <code>"newfileaction"</code>.
     */
    public NewFileAction() {
        super("newfileaction");
    }

    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The START and END messages bracket newFile in this order. END is fired only if newFile returns
        // without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.NEW_FILE_START);
        getContext().getMainFrameModel().newFile();
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.NEW_FILE_END);
    }
    
}
