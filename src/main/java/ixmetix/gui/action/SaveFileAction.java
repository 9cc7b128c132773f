package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to save his
 * given assembler code.
 */
public class SaveFileAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Calls the super constructor with the argument 
     * <code>"savefileaction"</code>.
     */
    public SaveFileAction() {
        super("savefileaction");
    }

    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The START and END messages bracket saveFile in this order. END is fired only if saveFile returns
        // without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SAVE_FILE_START);
        getContext().getMainFrameModel().saveFile();
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.SAVE_FILE_END);
    }
    
}
