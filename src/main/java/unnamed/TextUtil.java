package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TextUtil {

    private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "yo", "zh", "z", "i", "y",
        "k", "l", "m", "n", "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "",
        "y", "", "e", "yu", "ya"};

    /**
     * How many leading characters of text fit width pixels in the box's font.
     */
    public static int fitText(TextBox box, String text, int width) {
        int count = 0;
        for (int w = 0; count < text.length(); count++) {
            w += box.charWidth(text.charAt(count));
            if (w > width) break;
        }
        return count;
    }

    /**
     * Transliterates Cyrillic letters to Latin ones, so that the message fits the Latin SMS
     * alphabet. Other characters stay.
     */
    public static String encode(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            char lower = (ch >= '\u0410' && ch <= '\u042f') ? (char) (ch + 32) : (ch == '\u0401' ? '\u0451' : ch);
            int index = CYRILLIC.indexOf(lower);
            if (index < 0) {
                out.append(ch);
                continue;
            }
            String latin = LATIN[index];
            if (lower != ch && latin.length() > 0) latin = Character.toUpperCase(latin.charAt(0)) + latin.substring(1);
            out.append(latin);
        }
        return out.toString();
    }

    /**
     * UTF-8 bytes, as the vendor server and the resources send them, to text.
     */
    public static String decode(byte[] data, int offset, int length) {
        try {
            return new String(data, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data, offset, length);
        }
    }

    /**
     * The pieces of text between separators. A separator at the very end starts no empty piece.
     */
    public static String[] split(String text, char separator) {
        Vector pieces = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) end = text.length();
            pieces.addElement(text.substring(start, end));
            start = end + 1;
        }
        String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }

    /**
     * One row a line, each split into its fields at '|'.
     */
    public static String[][] table(String text) {
        String[] lines = split(text, '\n');
        String[][] rows = new String[lines.length][];
        for (int i = 0; i < lines.length; i++) rows[i] = split(lines[i], '|');
        return rows;
    }

}
