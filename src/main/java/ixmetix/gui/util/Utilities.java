package ixmetix.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Constructor;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class Utilities {

    private static JFileChooser chooser;

    /**
     * Ermöglicht, die Klasse zu uebergeben, die ueber den Constructor erstellt
     * werden soll, ohne Argumente für den Kostruktor vorzugeben
     * 
     * @param name der Name der Klasse, die erstellt werden soll
     * @return Das eben erstellte Objekt
     */
    public static Object getObjectForName(String name) throws Exception {
        // The class therefore needs a public no-argument constructor.
        return getObjectForName(name, new Class[0], new Object[0]);
    }

    /**
     * Ermöglicht, die Klasse uebergeben, die ueber den Constructor erstellt
     * werden soll, und zusätzlich die Argumente für den Kostruktor vorzugeben
     * 
     * @param name der Name der Klasse, die erstellt werden soll
     * @param ctorClassArgs die Klassargumente des Konstruktors
     * @param ctorArgs die Argumente des Konstruktors
     * @return Das erstellte Objekt
     */
    public static Object getObjectForName(String name, Class[] ctorClassArgs,
            Object[] ctorArgs) throws Exception {

        // getConstructor finds only a public constructor whose parameter types match exactly.
        // Lookup and construction failures propagate to the caller.
        Class c = Class.forName(name);
        Constructor ctor = c.getConstructor(ctorClassArgs);
        Object o = ctor.newInstance(ctorArgs);
        return o;
    }

    /**
     * Es wird ein Popupfenster erstellt, das eine Fehlermeldung enthält
     * 
     * @param parent Die Komponente, die benutzt wird
     * @param message Die Meldung
     * @param title der Titel
     * @return immer -1
     */
    public static int showErrorPopup(Component parent, String message,
            String title) {
        JOptionPane.showMessageDialog(parent, message, title,
                JOptionPane.ERROR_MESSAGE);
        return -1;
    }

    /**
     * Es wird ein Popupfenster erstellt, das eine Fragemeldung enthält
     * 
     * @param parent Die Komponente, die benutzt wird
     * @param message Die Meldung
     * @param title der Titel
     * @return die gewählte Option
     */
    public static int showQuestionPopup(Component parent, String message,
            String title) {

        // The result is YES_OPTION, NO_OPTION or CANCEL_OPTION, or CLOSED_OPTION when the window
        // is closed without a choice.
        return JOptionPane.showConfirmDialog(parent, message, title,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Es wird ein Popup kreiert, das dem Nutzer mitteilt, dass ein Vorgang
     * erfolgreich durchgefuehrt wurde
     * 
     * @param parent Die Komponente, die benutzt wird
     * @param message Die Meldung
     * @param title der Titel
     * @return immer -1
     */
    public static int showSuccessDialog(Component parent, String message,
            String title) {
        JOptionPane.showMessageDialog(parent, message, title,
                JOptionPane.INFORMATION_MESSAGE);
        return -1;
    }

    /**
     * Gibt den FileChooser zurück. Beim ersten Aufruf wird er erzeugt und
     * der Standardpfad gesetzt.
     * 
     * @param dir Der Standardpfad
     * 
     * @return Das FileChooser Objekt
     */
    public static JFileChooser getFileChooser(String dir) {
        // dir is applied only when the chooser is first created. Later calls ignore it and reuse
        // the one shared chooser.
        if (chooser == null) {
            chooser = new JFileChooser();
            chooser.setFileFilter(new FileFilter() {

                public boolean accept(File file) {

                    // Directories are accepted so the user can navigate. The suffix match is
                    // case-sensitive, so "PROG.ASM" is hidden.
                    if (file.isDirectory()
                            || (file.getName().endsWith(".asm")
                            || file.getName().endsWith(".obj"))) {
                        return true;
                    } else {
                        return false;
                    }

                }

                public String getDescription() {
                    return "ASM Assembler File";
                }

            });
            if (dir != null) {
                chooser.setCurrentDirectory(new File(dir));
            }
        }
        return chooser;
    }

    /**
     * Zentriert die Komponente auf dem Bildschirm.
     * 
     * @param c
     */
    public static void centerComponent(Component c) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension labelSize = c.getPreferredSize();
        // This centers by preferred size, not current size. A 400x300 component on a 1920x1080
        // screen goes to (760, 390).
        c.setLocation(screenSize.width / 2 - (labelSize.width / 2),
                screenSize.height / 2 - (labelSize.height / 2));
    }

    /**
     * Setzt die Komponente auf Bildschirmgröße.
     * 
     * @param c
     */
    public static void sizeToScreenSize(Component c) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        c.setSize(screenSize);
        // The preferred size is set too, so layouts that read it also use the full screen.
        c.setPreferredSize(screenSize);
        c.setLocation(0, 0);
    }

    /**
     * Gibt die Bildschirmgröße zurück.
     * 
     * @return die Bildschirmgröße
     */
    public static Dimension getScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * Erzeugt GridBagConstraints mit Standardwerten.
     */
    public static class GridGagConstraints {

        public static GridBagConstraints getConstraints(int x, int y,
                int widthx, int heighty, int align, int fill) {

            // Weights of 1.0 share extra space among all cells, and each side gets a 5-pixel
            // inset.
            return new GridBagConstraints(x, y, widthx, heighty, 1.0, 1.0, align, fill,
                    new Insets(5, 5, 5, 5), 0, 0);
        }

        public static GridBagConstraints getConstraints(int x, int y,
                int widthx, int align, int fill) {

            return getConstraints(x, y, widthx, 1, align, fill);
        }

        public static GridBagConstraints getConstraints(int x, int y,
                int widthx, int align) {
            return getConstraints(x, y, widthx, align,
                    GridBagConstraints.HORIZONTAL);
        }

        public static GridBagConstraints getConstraints(int x, int y,
                int widthx) {
            return getConstraints(x, y, widthx, GridBagConstraints.NORTH);
        }

        public static GridBagConstraints getConstraints(int x, int y) {
            return getConstraints(x, y, 1);
        }

    }

}
