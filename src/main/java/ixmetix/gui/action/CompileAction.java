package ixmetix.gui.action;

import java.awt.event.ActionEvent;
import java.io.IOException;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.trace.Trace;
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
            getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.COMPILE_FILE_START);

            // The file is saved before compiling. An IOException here skips compileASM and the END
            // message.
            getContext().getMainFrameModel().saveFile();

            getContext().getFlowControl().compileASM();

            // The END message is reached only when both saving and compiling succeed, so on
            // failure the START message stays unpaired.
            getContext().getMainFrameModel().fireMainFrameMessage(IMainFrameMessageListener.COMPILE_FILE_END);
        } catch (IOException exc) {
            MainFrameContext.getInstance().getMainFrameView().showErrorMessage(getContext().getMainFrameView().getParentComponent(), "file.save.failed", "error");
            ExceptionHandling.handleException(
                    exc, 
                    Trace.TRACE_INFO, 
                    "File could not be saved.", 
                    CLASSNAME);
        } catch (CompileException exc) {
            // Both failures are first shown to the user and then handed to ExceptionHandling with
            // the same level, TRACE_INFO.
            MainFrameContext.getInstance().getMainFrameView().showErrorMessage(getContext().getMainFrameView().getParentComponent(), "compilation.failed", "compilation");
            ExceptionHandling.handleException(
                    exc, 
                    Trace.TRACE_INFO, 
                    "File could not be compiled.", 
                    CLASSNAME);
        }
    }

}
