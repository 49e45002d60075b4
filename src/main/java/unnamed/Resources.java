package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Strings (/data/strings.lng, one a line), images (/img/N.png), icon sets (/img/iconN.png) and
 * fonts, each loaded once.
 */
public final class Resources {

    private static String[] strings;
    private static Image[] images = new Image[6];
    private static IconSet[] icons = new IconSet[3];

    public static String getString(int index) {
        if (strings == null) strings = TextUtil.split(ResourceLoader.load("/data/strings.lng"), '\n');
        return strings[index];
    }

    public static Image getImage(int index) {
        if (images[index] == null) images[index] = load("/img/" + index + ".png");
        return images[index];
    }

    public static IconSet getIcon(int index) {
        if (icons[index] == null) icons[index] = new IconSet(load("/img/icon" + index + ".png"));
        return icons[index];
    }

    /**
     * The small system font; style is a Font style, 0 for plain.
     */
    public static TextFont getFont(int style) {
        return new TextFont(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL));
    }

    private static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            throw new RuntimeException(path);
        }
    }

}
