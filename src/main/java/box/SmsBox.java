package box;

import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The MIDlet that the phone starts. It opens on the catalogue's root list.
 */
public final class SmsBox extends MIDlet {

    private static SmsBox instance;

    /**
     * The running MIDlet, for Display.getDisplay.
     */
    public static SmsBox getInstance() {
        return instance;
    }

    public SmsBox() {
        instance = this;
    }

    protected final void startApp() {
        MainCanvas canvas = MainCanvas.getInstance();
        canvas.show(this);
        canvas.setState((byte) 0);
    }

    protected final void pauseApp() {}

    protected final void destroyApp(boolean unconditional) {}

    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

}
