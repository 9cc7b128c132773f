package ixmetix.gui.action;

import java.awt.event.ActionEvent;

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
        // Messages 10 and 11 bracket newFile in this order. 11 is fired only if newFile returns
        // without throwing.
        getContext().getMainFrameModel().fireMainFrameMessage(10);
        getContext().getMainFrameModel().newFile();
        getContext().getMainFrameModel().fireMainFrameMessage(11);
    }
    
}
