package ixmetix.gui.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens a page of the online help.
 */
public class BrowserLauncher {

    /**
     * Opens the given file path with the given program, or in the desktop's browser when no
     * program is given.
     * 
     * @param url
     *            the file path of the page
     * @param cmd
     *            the program to open it with, or null
     * @throws IOException
     *             if the page could not be opened
     */
    public static void openURL(String url, String cmd) throws IOException {
        if (cmd != null) {
            new ProcessBuilder(cmd, url).start();
        } else {
            try {
                Desktop.getDesktop().browse(new File(url).toURI());
            } catch (Exception e) {
                throw new IOException("Could not open " + url, e);
            }
        }
    }
}
