package ixmetix.gui.listeners;

/**
 * The boolean queries report file state, so callers can decide whether load, save or new actions
 * apply before delegating them.
 */
public interface IFileListener
{

    /**
     * Each string equals the name of a method in this interface, so keep the two in step when
     * renaming.
     */
    public static final String PREPARE_TO_LOAD_NEW_FILE_METHOD = "prepareToLoadNewFile";
    public static final String LOAD_FILE_METHOD = "loadFile";
    public static final String SAVE_FILE_METHOD = "saveFile";
    public static final String SAVE_FILE_AS_METHOD = "saveFileAs";
    public static final String NEW_FILE_METHOD = "newFile";


    /**
     * Gives a hint whether the current content can be saved to disk.
     */
    public boolean isSaveable ();


    /**
     * Gives a hint whether a file can be loaded to the application.
     */
    public boolean isLoadable ();


    /**
     * Asks the listener whether it is ok that the file is about to change
     * or not.
     */
    public boolean shallSaveFile ();


    /**
     * Asks the listener whether the assembler file has changed since it was
     * loaded or not.
     */
    public boolean hasFileChanged ();


    /**
     * Asks the listener whether there is data or not.
     */
    public boolean wasFileLoaded ();


    /**
     * Asks the listener to load a file
     */
    public void loadFile (String filepath);


    /**
     * Asks the listener to save its current data
     */
    public void saveFile ();


    /**
     * Asks the listener to save its current data
     */
    public void saveFileAs (String filename);


    /**
     * Tells the listener that a clean object has to be created. If the
     * listener has changes it has to be ensured that the user is asked
     * to save the old changes to a file.
     */
    public void newFile ();

}
