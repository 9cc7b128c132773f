package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to save his
 * given assembler code in a different file.
 * 
 */
public class SaveAsFileAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Calls the super constructor with the argument 
     * <code>"saveasfileaction"</code>.
     */
    public SaveAsFileAction() {
        super("saveasfileaction");
    }

    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The START and END messages bracket saveFileAs in this order. END is fired only if saveFileAs
        // returns without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SAVE_FILE_AS_START);
        getContext().getMainFrameModel().saveFileAs();
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SAVE_FILE_AS_END);
    }
    
}
