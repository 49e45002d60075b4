/*
 * Base for items laid out on a BaseCanvas. A new widget copies its x, width and font from the
 * canvas's current padding, itemWidth and font, so the canvas must set those before creating it;
 * MainCanvas.setState does so for each state. Subclasses supply painting, content size and
 * selectability, while measure reports zero height for hidden widgets. moveSelection lets a
 * skipped widget pass the canvas selection on to the next selectable neighbour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    public BaseCanvas canvas;

    public int width;
    public int x; // canvas position
    public int order = 0;

    public boolean skipped;
    public boolean hidden = false;
    public TextFont font;

    public int index;

    public Widget(BaseCanvas canvas) {
        this.canvas = canvas;
        this.x = canvas.padding;
        this.width = canvas.itemWidth;
        this.font = canvas.font;
        this.skipped = false;
    }

    public final void register() {
        canvas.attach(this);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public final int getFontHeight() {
        return font.height;
    }

    public final int charWidth(char ch) {
        return font.charWidth(ch);
    }

    public final int stringWidth(String str) {
        return font.stringWidth(str);
    }

    public abstract int paint(Graphics g, int y);

    public final int measure() {
        if (hidden) return 0;
        return getContentHeight();
    }

    public abstract int getContentWidth();

    public abstract int getContentHeight();

    public abstract boolean isSelectable();

    /**
     * Focused only while the canvas's focus area is 0 and this widget is its current item.
     */
    public final boolean isFocused() {
        if (canvas.focusArea == 0) {
            if (canvas.getCurrent() == this) return true;
        }
        return false;
    }

    public void onFocus() {}

    // Moves the selection past flagged items in the direction of the last move
    public void moveSelection() {
        // Only a skipped widget moves the selection. The step keeps the size and sign of the last
        // move: a move from 2 to 3 tries 4, then 5, and a jump from 2 to 5 steps by 3.
        if (skipped == true) {
            int size = canvas.getItemCount();
            int index = canvas.selected;
            int last = canvas.previous;
            int direction = index - last;
            if (direction == 0) return;
            for (;;) {
                index += direction;
                // Walking off either end returns the selection to the item it came from; at the
                // start the scroll position is also reset to 0.
                if (index < 0) {
                    canvas.select(last);
                    canvas.scrollPos = 0;
                    canvas.getCurrent().moveSelection();
                    break;
                } 
                if (index > (size - 1)) {
                    canvas.select(last);
                    canvas.getCurrent().moveSelection();
                    break;
                }
                // The first item that is not skipped stops the walk. The call on it
                // continues from that item.
                if (canvas.getItem(index).skipped == false) {
                    canvas.select(index);
                    canvas.getCurrent().moveSelection();
                    break;
                }
            }
        }
    }

    public final void drawText(Graphics g, String str, int x, int y) {
        font.drawText(g, x, y, str);
    }

}
