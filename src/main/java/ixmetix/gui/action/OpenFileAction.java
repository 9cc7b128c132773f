package ixmetix.gui.action;

import java.awt.event.ActionEvent;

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
        // Messages 12 and 13 bracket loadFile in this order. 13 is fired only if loadFile returns
        // without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(12);
        getContext().getMainFrameModel().loadFile();
        getContext().getMainFrameModel().fireMainFrameMessage(13);
    }
    
}
