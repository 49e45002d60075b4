/*
 * Wraps a phone Font and caches its height. Strings are drawn anchored at their top-left corner,
 * and font and colour are set on every call so drawing state left by other code does not carry
 * over.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One of the phone's fonts. Text is drawn in black.
 */
public final class TextFont {

    public int height;
    private Font font;

    public TextFont(Font font) {
        this.font = font;
        // Read once here; BaseCanvas uses this value as the step when it scrolls a text view.
        this.height = font.getHeight();
    }

    public final int charWidth(char ch) {
        return font.charWidth(ch);
    }

    public final int stringWidth(String str) {
        return font.stringWidth(str);
    }

    public final void drawText(Graphics g, int x, int y, String str) {
        g.setFont(font);
        g.setColor(0);
        g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
    }

}
