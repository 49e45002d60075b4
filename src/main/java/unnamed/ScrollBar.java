package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shows which part of the column the list area shows.
 */
public final class ScrollBar {

    private int[] colors = new int[4];
    private int x;
    private int y;
    private int width;
    private int height;
    private int minThumb;

    /**
     * Thumb, track, frame and thumb frame colours. -1 leaves that part out.
     */
    public final void setColors(int thumb, int track, int frame, int thumbFrame) {
        colors = new int[] {thumb, track, frame, thumbFrame};
    }

    /**
     * Places the bar. The thumb is never shorter than minThumb pixels.
     */
    public final void draw(int x, int y, int width, int height, int minThumb) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.minThumb = minThumb;
    }

    /**
     * Paints the bar for a view of view pixels, scrolled by pos, of total pixels.
     */
    public final void paint(Graphics g, int pos, int total, int view) {
        int length = height;
        int top = 0;
        if (total > view) {
            length = Math.max(minThumb, height * view / total);
            top = (height - length) * pos / (total - view);
        }
        rect(g, colors[1], y, height, true);
        rect(g, colors[0], y + top, length, true);
        rect(g, colors[2], y, height, false);
        rect(g, colors[3], y + top, length, false);
    }

    private void rect(Graphics g, int color, int top, int length, boolean fill) {
        if (color == -1) return;
        g.setColor(color);
        if (fill) g.fillRect(x, top, width, length);
        else g.drawRect(x, top, width - 1, length - 1);
    }

}
