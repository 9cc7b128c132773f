package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.gui.OptionsDialog;

/**
 * This class is derived from DefaultAction and enables the changing of 
 * options.
 */
public class OptionsAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
     
    /**
     * Instance of the OptionsDialog, created on first use.
     */
    private OptionsDialog options;

    /**
     * Calls the super constructor with the argument 
     * <code>"optionsaction"</code>.
     */
    public OptionsAction() {
        super("optionsaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The dialog is reused, so the next line is what brings it up to date.
        if(options == null) {
            options = new OptionsDialog();
        }
        
        // Settings are re-read on every call, so the reused dialog shows values changed since it
        // was last open.
        options.readSettings();
        
        options.setLocationRelativeTo(getContext().getMainFrameView().getParentComponent());
        options.setVisible(true);
    }
    
}
