/*
 * Animated progress bar in the widget column. setRange stops any earlier timer, resets value to
 * min and schedules advance on a java.util.Timer every delay milliseconds. advance steps the value
 * and asks the canvas for a full repaint, and paint draws an outline plus a fill in proportion to
 * value. stop cancels the timer and clears active.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/**
 * A bar that fills from min to max by step every delay milliseconds, and starts again, while
 * active.
 */
public final class Indicator extends Widget {

    public boolean active;
    private int delay;
    private int min;
    public int value;
    private int color;
    private int step;
    private int max;
    private Timer timer;

    public Indicator(BaseCanvas canvas, int delay, int min, int value, int color, int step, int max) {
        super(canvas);
        this.delay = delay;
        this.min = min;
        this.value = value;
        this.color = color;
        this.step = step;
        this.max = max;
    }

    /**
     * Starts the bar over and sets it moving.
     */
    public final void setRange(int min, int max, int step) {
        // Cancelling first keeps a second call from leaving the earlier timer running alongside
        // the new one.
        stop();
        this.min = min;
        this.max = max;
        this.step = step;
        value = min;
        active = true;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the timer's own thread, not the UI thread.
                advance();
            }
        }, delay, delay);
    }

    private void advance() {
        // Wraps rather than clamps: with min 0, max 10 and step 4 the values run 0, 4, 8 and then
        // 0 again, so max itself is reached only when step divides the range.
        value = (value + step > max) ? min : value + step;
        canvas.repaintItems();
    }

    public final void stop() {
        active = false;
        if (timer != null) timer.cancel();
    }

    public final int paint(Graphics g, int top) {
        g.setColor(color);
        g.drawRect(x, top + 2, width - 1, 5);
        // Fill width is width*(value-min)/(max-min); width 60, min 0, max 10 and value 4 give 24
        // pixels. The guard skips the division when the range is empty.
        if (max > min) g.fillRect(x, top + 2, width * (value - min) / (max - min), 6);
        return measure();
    }

    public final int getContentHeight() {
        return 10;
    }

    public final int getContentWidth() {
        return width;
    }

    public final boolean isSelectable() {
        return false;
    }

}
