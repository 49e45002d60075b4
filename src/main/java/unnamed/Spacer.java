/*
 * Reserves size pixels of blank room in the column. paint draws nothing and only reports
 * measure(), so the widgets below shift down by that much.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Empty room of a given size in the column.
 */
public final class Spacer extends Widget {

    private int size;

    public Spacer(BaseCanvas canvas, int size) {
        super(canvas);
        this.size = size;
    }

    public final int paint(Graphics g, int top) {
        return measure();
    }

    public final int getContentHeight() {
        return size;
    }

    public final int getContentWidth() {
        // Zero width, since nothing is shown across.
        return 0;
    }

    public final boolean isSelectable() {
        return false;
    }

}
