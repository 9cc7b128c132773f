package ixmetix.gui.action;

import java.awt.event.ActionEvent;
import java.io.IOException;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.exception.ExceptionHandling;

/**
 * This class is derived from DefaultAction and enables the user to compile his
 * given assembler code.
 * 
 */
public class CompileAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Name passed to ExceptionHandling to identify where logged failures came from.
     */
    public static final String CLASSNAME = "CompileAction";
    
    /**
     * Calls the super constructor with the argument 
     * <code>"compileaction"</code>.
     */
    public CompileAction() {
        super("compileaction");
    }

    /**
     * Overrides the actionPerformed method of DefaultAction to fire new actions
     * and compile the given assembler code.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            getContext().getMainFrameModel().fireMainFrameMessage(18);

            // The file is saved before compiling. An IOException here skips compileASM and message
            // 19.
            getContext().getMainFrameModel().saveFile();

            getContext().getFlowControl().compileASM();

            // Message 19 is reached only when both saving and compiling succeed, so on failure
            // message 18 stays unpaired.
            getContext().getMainFrameModel().fireMainFrameMessage(19);
        } catch (IOException exc) {
            MainFrameContext.getInstance().getMainFrameView().showErrorMessage(getContext().getMainFrameView().getParentComponent(), "file.save.failed", "error");
            ExceptionHandling.handleException(
                    exc, 
                    2, 
                    "File could not be saved.", 
                    CLASSNAME);
        } catch (CompileException exc) {
            // Both failures are first shown to the user and then handed to ExceptionHandling with
            // the same code 2.
            MainFrameContext.getInstance().getMainFrameView().showErrorMessage(getContext().getMainFrameView().getParentComponent(), "compilation.failed", "compilation");
            ExceptionHandling.handleException(
                    exc, 
                    2, 
                    "File could not be compiled.", 
                    CLASSNAME);
        }
    }

}
