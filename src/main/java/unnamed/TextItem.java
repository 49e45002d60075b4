/*
 * A single unwrapped line of text. It is drawn at the top of its slot, is one font height tall and
 * as wide as the string measures, and is never selectable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text.
 */
public final class TextItem extends Widget {

    public String text;

    public TextItem(BaseCanvas canvas, String text) {
        super(canvas);
        this.text = text;
    }

    public final int paint(Graphics g, int top) {
        drawText(g, text, x, top);
        return measure();
    }

    public final int getContentHeight() {
        return getFontHeight();
    }

    public final int getContentWidth() {
        return stringWidth(text);
    }

    public final boolean isSelectable() {
        return false;
    }

}
