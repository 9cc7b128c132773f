/*
 * Opens the help page for the active view in a browser. It joins the application path, the help
 * folder and the page name from settings, converts the slashes to the platform separator and adds
 * ".htm" if missing. Failure is shown to the user and logged.
 */
package ixmetix.gui.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import ixmetix.gui.GuiConstants;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.BrowserLauncher;
import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.exception.ExceptionHandling;

import org.flexdock.view.View;

public class ShowOnlineHelpAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    public static final String CLASSNAME = "ShowOnlineHelpAction";
    public static final String HELP_PAGE_SUFFIX = ".htm";
    
    public ShowOnlineHelpAction() {
        super("showonlinehelpaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        String app = (String)getContext().getSetting("application.path", ".");        
        
        // strip leading "./"
        if(app.startsWith("./")) {
            // replaceFirst takes a regular expression, but since app starts with "./", the first
            // match is at index 0, so exactly those two characters are removed.
            app = app.replaceFirst("./", "");
        }
        
        String path = (String)getContext().getSetting("application.onlinehelp.path", "misc/help");
        
        String page = GuiConstants.DEFAUL_HELP_PAGE;
        View v = getContext().getMainFrameView().getActiveView();
        
        if(v != null) {
            // The active view's content pane must be a DefaultView, or this cast throws
            // ClassCastException.
            DefaultView dv = (DefaultView) v.getContentPane();
            
            if(dv != null) {
                page = dv.getHelpName();
            }
        }
        
        // With app ".", path "misc/help" and page "intro", this gives "./misc/help/intro".
        String url = app.trim()
                + "/"
                + path.trim()
                + "/"
                + page.trim();
        
        url = url.replace('/', File.separatorChar);
        
        // For example, "intro" becomes "intro.htm", while "intro.htm" is left unchanged.
        if(! url.endsWith(HELP_PAGE_SUFFIX)) {
            url += HELP_PAGE_SUFFIX;
        }
        
        // With no command configured, null is passed on to BrowserLauncher.
        String cmd = (String)getContext().getSetting("application.onlinehelp.cmd", null);
        
        try {
            BrowserLauncher.openURL(url, cmd);
        } catch (IOException e) {
            MainFrameContext.getInstance().getMainFrameView().showErrorMessage(
                    getContext().getMainFrameView().getParentComponent(), 
                    "onlinehelp.failed", "error");
            
            ExceptionHandling.handleException(e, 
                    Trace.TRACE_INFO, 
                    "Online help could not be opened.", 
                    CLASSNAME);
        }
    }
    
}
