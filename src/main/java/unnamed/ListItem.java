/*
 * A selectable list line: a mark frame from an IconSet, then the label, both centred vertically in
 * the height that measure() returns. setMark must run before the line is measured or painted,
 * because paint, getContentHeight and getContentWidth all read marks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A list line: a mark icon, then the label.
 */
public final class ListItem extends Widget {

    public String label;
    private IconSet marks;
    private int mark;

    public ListItem(BaseCanvas canvas, String label) {
        super(canvas);
        this.label = label;
    }

    /**
     * Marks the line with a frame of icon set set.
     */
    public final void setMark(int set, int frame) {
        marks = Resources.getIcon(set);
        mark = frame;
    }

    public final int paint(Graphics g, int top) {
        int h = measure();
        // Shifting the leftover room right by one halves it, which centres the icon; the label is
        // centred the same way.
        marks.draw(g, mark, x, top + ((h - marks.width) >> 1));
        drawText(g, label, x + marks.width + 8, top + ((h - getFontHeight()) >> 1));
        return h;
    }

    public final int getContentHeight() {
        // Takes the taller of font and icon, then adds margin above and below: a 12-pixel font,
        // 16-pixel icons and margin 2 give 20.
        return Math.max(getFontHeight(), marks.width) + (canvas.margin << 1);
    }

    public final int getContentWidth() {
        return marks.width + 8 + stringWidth(label);
    }

    public final boolean isSelectable() {
        return true;
    }

}
