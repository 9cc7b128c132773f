package ixmetix.gui.action;

import java.awt.event.ActionEvent;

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
        // Messages 16 and 17 bracket saveFileAs in this order. 17 is fired only if saveFileAs
        // returns without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(16);
        getContext().getMainFrameModel().saveFileAs();
        getContext().getMainFrameModel().fireMainFrameMessage(17);
    }
    
}
