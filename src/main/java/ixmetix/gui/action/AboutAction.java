package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.gui.AboutDialog;

/**
 * This class is derived from DefaultAction and enables the calling of an
 * {@link AboutDialog}.
 */
public class AboutAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
     
    private AboutDialog ad;

    /**
     * Calls the super constructor with the argument 
     * <code>"aboutaction"</code>.
     */
    public AboutAction() {
        super("aboutaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        if(ad == null) {
            ad = new AboutDialog();
        }
               
        // The dialog is re-centred on every call because the parent may have moved since it was
        // last shown.
        ad.setLocationRelativeTo(getContext().getMainFrameView().getParentComponent());
        ad.setVisible(true);
    }
    
}
