/*
 * Switches the application language to English when the action fires, by passing "en" and
 * Locale.ENGLISH to the shared LanguageManager instance.
 */
package ixmetix.gui.action;

import java.awt.event.ActionEvent;
import java.util.Locale;

import ixmetix.gui.util.DefaultAction;
import ixmetix.gui.util.lang.LanguageManager;

public class ChangeLanguageEnAction extends DefaultAction {

    /**
     * Serial ID for this class of type long.
     */
    private static final long serialVersionUID = 1L;
    
    public ChangeLanguageEnAction() {
        super("changelanguageenaction");
    }
    
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // The language code and the locale are passed together.
        LanguageManager.getInstance().changeLanguage("en", Locale.ENGLISH);
    }
    
}
