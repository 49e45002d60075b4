/*
 * Cuts square icons out of one horizontal strip image. The strip's height is taken as each frame's
 * side, so frame n starts n times that many pixels from the left edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Square frames side by side in one image.
 */
public final class IconSet {

    public int width;
    private Image image;

    public IconSet(Image image) {
        this.image = image;
        // With a 16-pixel-high strip, frame 2 covers x from 32 to 47.
        this.width = image.getHeight();
    }

    public final Image getFrame(int frame) {
        return Image.createImage(image, frame * width, 0, width, width, Sprite.TRANS_NONE);
    }

    public final void draw(Graphics g, int frame, int x, int y) {
        g.drawRegion(image, frame * width, 0, width, width, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

}
