/*
 * Switches the application language to German when the action fires, by passing "de" and
 * Locale.GERMAN to the shared LanguageManager instance.
 */
package ixmetix.gui.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.lang.LanguageManager;

public class ChangeLanguageDeAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    public ChangeLanguageDeAction() {
        super("changelanguagedeaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The language code and the locale are passed together.
        LanguageManager.getInstance().changeLanguage("de", Locale.GERMAN);
    }
    
}
