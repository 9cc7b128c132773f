package ixmetix.gui.util;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import ixmetix.gui.MainFrameContext;
import ixmetix.gui.listeners.IFileListener;

public class FileManager {

    // A vector containing the listeners. The listeners are informed of events
    private final Vector<IFileListener> listeners = new Vector<IFileListener>();

    // Gibt an, ob der Vorgang abgebrochen wurde.
    private boolean canceled;

    // The type of the file
    private String filetype;

    // The default directory.
    private String defaultDir;

    /**
     * Setzt den standartmäßigen Pfad
     * 
     * @param dir der Pfad
     */
    public void setDefaultDirectory(String dir) {
        defaultDir = dir;
    }

    /**
     * Gibt den standartmäßigen Pfad zurück
     * 
     * @return der Pfad
     */
    public String getDefaultDirectory() {
        return defaultDir;
    }

    /**
     * Fügt einen Listener für das Öffnen von Dateien hinzu.
     * 
     * @param listener l Der hinzugefügte FileListener
     */
    public void addFileListener(IFileListener listener) {
        // Null and duplicate listeners are ignored, so no listener is notified twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Entfernt einen Listener für das Öffnen von Dateien.
     * 
     * @param listener l Der entfernte FileListener
     */
    public void removeFileListener(IFileListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Gibt an, ob das Speichern abgebrochen wurde.
     * 
     * @return true, wenn das Speichern abgebrochen wurde.
     */
    public boolean canceled() {
        return canceled;
    }

    /**
     * Returns the filetype of the loaded file. As the filter performs the
     * method returns the type of the last loaded file.
     * 
     * @return Gibt den Dateityp der zuletzt geöffneten Datei zurück.
     */
    public String getFiletype() {
        return filetype;
    }

    /**
     * Gibt an, ob der Dateityp übereinstimmt
     * 
     * @param type der Typ
     */
    public boolean isFiletype(String type) {
        // type must not be null. Before the first newFile or loadFile, filetype is null and this
        // returns false.
        return type.equals(filetype);
    }

    /**
     * Die Datei wird mit dem FileDialog geladen
     */
    public void loadFile() {
        // This resets filetype and canceled and may ask to save changed content. A Cancel there
        // skips the open dialog entirely.
        newFile(); // To set all flags to default and ask for saving the old
        // file
        if (!canceled) {
            JFileChooser chooser = Utilities
                    .getFileChooser(defaultDir);
            int result = chooser.showOpenDialog(getContext().getMainFrameView()
                    .getParentComponent());

            if (result == JFileChooser.APPROVE_OPTION) {
                File path = chooser.getSelectedFile();

                String file = path.getPath();
                // This keeps the text after the last dot, so "prog.asm" gives "asm". A path with
                // no dot gives -1 + 1 = 0, and the whole path becomes the type.
                filetype = file.substring(file.lastIndexOf(".") + 1); // To Save
                // the
                // Filetype
                // for
                // later
                // Inquiry

                for (int i = 0; i < listeners.size(); i++) {
                    IFileListener listener = listeners.get(i);
                    if (listener.isLoadable()) {
                        listener.loadFile(file);
                    }
                }
                // The shared chooser applies a directory only when it is first created, so later
                // dialogs open in the chooser's own current directory.
                defaultDir = null;
            } else if (result == JFileChooser.CANCEL_OPTION) {
                // Only an explicit Cancel sets the flag. Closing the dialog otherwise returns
                // ERROR_OPTION and leaves it false.
                canceled = true;
            }
        }
    }

    /**
     * Speichert alle Datein, wenn sie gespeichert werden sollen. Dabei wird die
     * shallSaveFile Methode abgefragt
     */
    public void saveFile() {
        // canceled is not reset here; only newFile clears it.
        for (int i = 0; i < listeners.size(); i++) {
            IFileListener listener = listeners.get(i);
            if (listener.isSaveable()) {
                saveFile(listeners.get(i));
            }
        }
    }

    /**
     * Speichert den Inhalt des Listeners in die richtige Datei.
     * 
     * @param listener
     *            Der FileListener
     */
    private void saveFile(IFileListener listener) {
        if (listener.isSaveable()) {
            if (listener.shallSaveFile()) {
                // A file that was loaded or already saved under a name is written back there.
                // Otherwise the user is asked for a name.
                if (listener.wasFileLoaded()) { // File was opened by load or
                    // "save as" and this file is
                    // being saved
                    listener.saveFile();
                } else { // If the file was newly created ask for new filename
                    saveFileAs(listener);
                }
            }
        }
    }

    /**
     * Ein neuer Dateiname wird mit dem JDialog geholt und der Inhalt des
     * Listeners wird in die Datei gespeichert.
     * 
     * @param listener
     *            Der FileListener
     */
    private void saveFileAs(IFileListener listener) {
        if (listener.isSaveable()) {
            JFileChooser chooser = Utilities
                    .getFileChooser(defaultDir);
            int result = chooser.showSaveDialog(getContext().getMainFrameView()
                    .getParentComponent());

            if (result == JFileChooser.APPROVE_OPTION) {
                File path = chooser.getSelectedFile();

                String file = path.getPath();
                listener.saveFileAs(file);
                defaultDir = null;
            } else if (result == JFileChooser.CANCEL_OPTION) {
                canceled = true;
            }
        }
    }

    /**
     * ALle Dateien werden gespeichert
     */
    public void saveFileAs() {
        for (int i = 0; i < listeners.size(); i++) {
            IFileListener listener = listeners.get(i);
            if (listener.isSaveable()) {
                saveFileAs(listeners.get(i));
            }
        }
    }

    /**
     * Creates a new File. The question is asked if a File should be saved.
     */
    public void newFile() {
        // Both values are reset first so that a cancel from an earlier operation does not carry
        // over.
        filetype = "";
        canceled = false;
        for (int i = 0; i < listeners.size(); i++) {
            IFileListener listener = listeners.get(i);
            // The question is asked once per changed saveable listener. On No, the content is
            // discarded by the newFile call below. Cancelling the save dialog after Yes counts as
            // Cancel.
            if (listener.isSaveable() && listener.hasFileChanged()) {
                int result = showQuestionPopup();
                if (result == JOptionPane.YES_OPTION) {
                    saveFile(listener);
                }
                if (result == JOptionPane.CANCEL_OPTION || canceled) {
                    canceled = true;
                    // Cancel leaves this listener and all later ones untouched, because the loop
                    // stops before their newFile call.
                    break;
                }
            }
            // This runs for every listener reached, whether saveable or not.
            listener.newFile();
        }
    }

    /**
     * Shows the question for saving the file.
     * 
     * @return The answer chosen by the user.
     */
    private int showQuestionPopup() {
        return getContext().getMainFrameView().showQuestionMessage(
                getContext().getMainFrameView().getParentComponent(),
                "savefile", "question");
    }

    /**
     * Gives the MainFrameContext back
     * 
     * @return MainFrameContext
     */
    private MainFrameContext getContext() {
        return MainFrameContext.getInstance();
    }

}
