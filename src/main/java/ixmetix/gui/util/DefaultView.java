package ixmetix.gui.util;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import ixmetix.Runtime.IStepControl;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IMainFrameMessageListener;

import org.flexdock.view.View;

/**
 * This class is a super class for all views.
 * It manages all the listeners and provides helpful methods
 * for the subclasses.
 */

public class DefaultView extends JPanel implements IMainFrameMessageListener{

    private static final long serialVersionUID = 1L;

    /**
     * Shared static array holding the header values 0 and 1, so a write into it by one subclass is
     * seen by every view.
     */
    protected static final Object[] DUMMY_HEADERS = new Object[] { Integer.valueOf( 0 ), Integer.valueOf(1) };

    // Utilitygegenstand für synchronisiertes Update
    protected final Object synchronizedMonitor = new Object();

    // Gibt an, ob die Behandlung von Nutzereingaben ignoriert wird oder nicht
    protected boolean eventHandlingEnabled;

    // Gibt an, ob die View nach vorne gebracht werden soll
    protected boolean isToBeForcedToFront;

    //	Der Name der Hilfe zu dieser View
    protected String helpName;

    //	Der Name der View
    protected String viewName;

    /**
     * Initialisiert die View. Standardmäßig wird nichts getan.
     */
    public void init() {
        
    }

    /**
     * Gibt die Instanz des Kontextes zurück
     * 
     * @return Die Instanz des Kontextes zurück
     */
    protected MainFrameContext getContext() {
        return MainFrameContext.getInstance();
    }

    /**
     * Gibt die Ablaufsteuerung aus dem Modell des Hauptfensters zurück
     * 
     * @return Die Ablaufsteuerung
     */
    protected IStepControl getFlowControl() {
        // This is looked up on every call, so it always follows the model the context holds at
        // that moment.
        return MainFrameContext.getInstance().getMainFrameModel().getFlowControl();
    }

    /**
     * Setzt den Namen der View
     * 
     * @param name
     *            Der Name
     */
    public void setViewName(String name) {
        viewName = name;
    }

    /**
     * Setzt, ob die View nach vorne gebracht werden soll.
     * 
     * @param force
     *            forceToFront
     */
    public void setToBeForcedToFront(boolean force) {
        isToBeForcedToFront = force;
    }

    public boolean isToBeForcedToFront() {
        return isToBeForcedToFront;
    }

    /**
     * Does nothing unless the flag is set and this panel sits directly inside a flexdock View
     * whose own parent is a JTabbedPane.
     */
    public void forceToFront() {
        if (isToBeForcedToFront) {
            Container parent = getParent();
            if (parent instanceof View) {
                Container viewparent = ((View) parent).getParent();
                if (viewparent instanceof JTabbedPane) {
                    JTabbedPane tabbedpane = (JTabbedPane) viewparent;
                    // The tab component is the enclosing View, not this panel, so the View is what
                    // gets selected.
                    tabbedpane.setSelectedComponent(parent);
                }
            }
        }
    }

    /**
     * Gibt den Namen der View zurück
     * 
     * @return Der Name
     */
    public String getViewName() {
        return viewName;
    }

    /**
     * Sets the name for the help.
     * Either a help file containing the steps to solve
     * a specific exercise or any other help that is related
     * to this view.
     * 
     * @param name Name of the file
     */
    public void setHelpName(String name) {
        helpName = name;
    }

    /**
     * Gets the name for the help of this view.
     * Either a help file containing the steps to solve
     * a specific exercise or any other help that is 
     * related to this view.
     * It can also be null.
     * 
     * @return The name of the help. Null if none.
     */
    public String getHelpName() {
        return helpName;
    }

    /**
     * Gibt ein sich entsprechendes GridBagConstraints-Objekt zurück.
     * Der X-Wert ist der Parameter x und der Y-Wert ist der Parameter y
     * 
     * @param x
     *            Die x-Position.
     * @param y
     *            Die y-Position.
     * 
     * @return Ein sich entsprechendes GridBagConstraints-Objekt.
     */
    protected GridBagConstraints getConstraints(int x, int y) {
        // Uses the Utilities defaults: width and height 1, anchor NORTH, fill HORIZONTAL, weights
        // 1.0 and 5-pixel insets.
        return Utilities.GridGagConstraints.getConstraints(x, y);
    }

    /**
     * Aktiviert die Behandlung von Nutzereingaben
     */
    protected void enableEventHandling() {
        // The flag starts false, so user input handling stays off until a subclass calls this.
        eventHandlingEnabled = true;
    }

    /**
     * Diasabled die Behandlung von Nutzereingaben
     */
    protected void disableEventHandling() {
        eventHandlingEnabled = false;
    }

    /**
     * Gibt zurück, ob die BEhandlung von Nutzereingaben aktiviert ist
     */
    protected boolean isEventHandlingEnabled() {
        return eventHandlingEnabled;
    }

    /**
     * Gibt ein Objekt für die Synhronisierten Updates zurück.
     * 
     * 
     * @return Ein Obkejt für synhronisierte Updates.
     * 
     */
    protected Object getSyncronizedMonitor() {
        // The same monitor object is returned for the lifetime of the view, so subclasses can
        // synchronize their updates on it.
        return synchronizedMonitor;
    }

    /**
     * This default does nothing; subclasses override it to react to main frame messages.
     */
    public void mainFrameMessage(Integer message) {
        
    }

}
