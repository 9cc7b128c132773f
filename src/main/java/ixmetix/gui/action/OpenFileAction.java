package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the user to open
 * any Assembler Code file.
 */
public class OpenFileAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Calls the super constructor with the argument 
     * <code>"openfileaction"</code>.
     */
    public OpenFileAction() {
        super("openfileaction");
    }

    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The START and END messages bracket loadFile in this order. END is fired only if loadFile returns
        // without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.LOAD_FILE_START);
        getContext().getMainFrameModel().loadFile();
        getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.LOAD_FILE_END);
    }
    
}
