package ixmetix.gui.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * This Class handles images and iconimages. Icons can either be loaded by
 * adding the extension of the file to the String. Every Image supported by Java
 * can be loaded by using a format string in one of the load methods.
 */

public class ImageManager {

    // Das Standardformat f√ºr ein Icon
    private String iconFormat = "png";

    // Das Standardformat f√ºr ein Image
    private String imageFormat = "jpg";

    // The paths to the image directories, each ending with a "/"
    private String imagePath[] = {};

    // The paths to the icon directories, each ending with a "/"
    private String iconPath[] = {};

    // The hastable containing all acessed iconimages
    private Hashtable<String, ImageIcon> iconCache = new Hashtable<String, ImageIcon>();
    private static ImageManager me;

    /**
     * Singleton
     */
    public static ImageManager getInstance() {
        if (me == null) {
            // This is created on first call and then shared by all callers.
            me = new ImageManager();
        }
        return me;
    }

    /**
     * This Method should be called when the system starts up. This does not
     * initialize the cache, but sets the paths for icon File, Image Files and
     * their formats
     * 
     * @param iconpath i Der Pfad zu den Icons
     * @param imagepath j Der Pfad zu den Bildern
     * @param iconFormat diconFormat Das Standardformat f√ºr Icons
     * @param imageFormat dimageFormat Das Standardformat f√ºr Bilder
     */
    public void initialize(String iconpath[], String imagepath[],
            String iconFormat, String imageFormat) {
        int i;

        // A null array keeps the previous paths. These start empty, so only the class path is
        // searched until paths are set.
        if (imagepath != null) {
            imagePath = new String[imagepath.length];
            for (i = 0; i < imagepath.length; i++) {
                // The trailing "/" lets loadImage concatenate directly: "res/icons" + "add" +
                // ".png" gives "res/icons/add.png".
                if (!imagepath[i].endsWith("/")) {
                    imagePath[i] = imagepath[i] + "/";
                } else {
                    imagePath[i] = imagepath[i];
                }
            }
        }
        if (iconpath != null) {
            iconPath = new String[iconpath.length];
            for (i = 0; i < iconpath.length; i++) {
                if (!iconpath[i].endsWith("/")) {
                    iconPath[i] = iconpath[i] + "/";
                } else {
                    iconPath[i] = iconpath[i];
                }
            }
        }
        // Unlike the paths, both formats are always replaced with the given values.
        this.iconFormat = iconFormat;
        this.imageFormat = imageFormat;
    }

    /**
     * Image wird aus dem images - Verzeichnis geladen
     * 
     * @param name Der Name
     * 
     * @return Das zur√ºckgegebene Image
     */
    public Image getImage(String name) {
        return getImage(name, imageFormat);
    }

    /**
     * Image wird aus dem images - Verzeichnis geladen
     * 
     * @param name f Der Name des Bildes
     * @param format Das Format
     * @return Das zur√ºckgegebene Image
     */
    public Image getImage(String name, String format) {
        return loadImage(imagePath, "images/", name, format);
    }

    /**
     * Gibt ein ImageIcon mit dem Standardformat zur√ºck. Vorher wird gepr√ºft ob
     * es bereits in der Liste ist. Wenn nicht wird es aus dem icon - Verzeichnis
     * geladen
     * 
     * @param name Der Name des Icons
     * 
     * @return Gibt ein ImageIcon mit dem Standardformat zur√ºck
     */
    public ImageIcon getImageIcon(String name) {
        // Hashtable.get throws on a null key, so null is answered here before the cache is
        // touched.
        if (name != null) {
            return getImageIcon(name, iconFormat);
        } else {
            return null;
        }
    }

    /**
     * Gibt ein ImageIcon zur√ºck. Vorher wird gepr√ºft ob es bereits in der
     * Liste ist. Wenn nicht wird es aus dem icon- Verzeichnis geladen
     * 
     * @param name
     *            Der Name des Icons
     * @param format
     *            Das Format
     * 
     * @return Es wird ein ImageIcon zur√ºckgegeben
     */
    public ImageIcon getImageIcon(String name, String format) {

        // The cache is keyed by name only, so a later request for the same name in another format
        // returns the icon cached first.
        ImageIcon icon = iconCache.get(name);

        // If the Icon was loaded, it will be now returned
        if (icon != null) {
            return icon;
        }

        Image image = loadImage(iconPath, "icons/", name, format);

        // Failed loads are not cached, so a missing icon is searched for again on every call and
        // null is returned.
        if (image != null) {
            icon = new ImageIcon(image, name);
            iconCache.put(name, icon);
        }
        return icon;
    }

    /**
     * This method really loads the Image. It first looks in the given
     * directories and then in the given directory on the classpath
     * 
     * @param path der Pfad
     * @param dir das Verzeichnis
     * @param name der Name des Bildes
     * @param format das Format
     * 
     * @return das geladene Image oder null, wenn es nicht gefunden wurde
     */
    protected Image loadImage(String[] path, String dir, String name,
            String format) {
        Image image;

        // Directories are searched in order and the first existing file wins. After that the class
        // path is tried relative to this class's package, because dir has no leading "/".
        for (int i = 0; i < path.length; i++) {
            String pathname = path[i] + name + "." + format;

            File file = new File(pathname);
            if (file.exists() && file.isFile()) {
                // Toolkit.createImage loads lazily, so the returned Image may not be fully loaded
                // yet.
                image = Toolkit.getDefaultToolkit().createImage(pathname);
                return image;
            }
        }
        URL url = ImageManager.class.getResource(dir + name + "." + format);
        if (url != null) {
            image = Toolkit.getDefaultToolkit().createImage(url);
            return image;
        }
        return null;

    }

}
