/*
 * Places a whole image in the widget column at the widget's x, with the image's own size as its
 * content size; it reports itself as not selectable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageWidget extends Widget {

    private Image image;

    public ImageWidget(BaseCanvas canvas, Image image) {
        super(canvas);
        this.image = image;
        this.width = image.getWidth();
    }

    public final int paint(Graphics g, int top) {
        g.drawImage(image, x, top, Graphics.TOP | Graphics.LEFT);
        // Returning measure() rather than the image height makes the column advance by the same
        // amount that layout counted.
        return measure();
    }

    public final int getContentHeight() {
        return image.getHeight();
    }

    public final int getContentWidth() {
        return image.getWidth();
    }

    public final boolean isSelectable() {
        return false;
    }

}
