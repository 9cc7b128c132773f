package ixmetix.gui.listeners;

/**
 * The formatedTextOutputPanels will report their selected format to all
 * listeners.
 */
public interface IFormatedTextOutputListener
{

    public static final String FORMAT_CHANGED_METHOD = "formatChanged";


    /**
     * Receives the newly selected format; FORMAT_CHANGED_METHOD must keep matching this name.
     */
    public void formatChanged (Integer format);
}
