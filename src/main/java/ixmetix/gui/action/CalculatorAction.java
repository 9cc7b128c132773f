package ixmetix.gui.action;

import java.awt.event.ActionEvent;

import ixmetix.gui.tools.CalculatorDialog;
import ixmetix.gui.util.DefaultAction;

/**
 * This class is derived from DefaultAction and enables the calling of an
 * {@link CalculatorDialog}.
 */
public class CalculatorAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
     
    private CalculatorDialog calc;

    /**
     * Calls the super constructor with the argument 
     * <code>"calculatoraction"</code>.
     */
    public CalculatorAction() {
        super("calculatoraction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The dialog is created lazily once and then reused, so its state carries over between
        // openings.
        if(calc == null) {
            calc = new CalculatorDialog();
        }
               
        // The dialog is positioned each time it is shown, not only when it is created.
        calc.setLocationRelativeTo(getContext().getMainFrameView().getParentComponent());
        calc.setVisible(true);
    }
    
}
