package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Command;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;
import org.microemu.app.Headless;

import box.SmsBox;

import com.sun.net.httpserver.HttpServer;

import vendor.VendorServer;

/**
 * Runs the MIDlet in MicroEmulator with no window, the vendor server stand-in as its HTTP proxy,
 * and presses the phone's keys.
 */
final class Phone {

    static final int LEFT = -6, RIGHT = -7, UP = -1, DOWN = -2;
    static HttpServer vendor;
    static MainCanvas canvas;
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    static void start() throws Exception {
        System.setOut(new PrintStream(out, true));
        vendor = VendorServer.start(0, 300);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(vendor.getAddress().getPort()));
        Headless.main(new String[] {"--appclassloader", "system", "box.SmsBox"});
        await(() -> SmsBox.getInstance() != null && display().getCurrent() == MainCanvas.getInstance());
        canvas = MainCanvas.getInstance();
    }

    static Display display() {
        return Display.getDisplay(SmsBox.getInstance());
    }

    /**
     * Presses each key and waits until the phone has handled it.
     */
    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
            CountDownLatch done = new CountDownLatch(1);
            display().callSerially(done::countDown);
            done.await(5, TimeUnit.SECONDS);
        }
    }

    /**
     * Chooses the command with this label on the screen shown, as its soft key would.
     */
    static void command(String label) throws InterruptedException {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (Object ui : access.getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) access.commandAction(command, access.getCurrent());
        }
        press();
    }

    /**
     * Moves the highlight to the item with this label, as a user would, and selects it.
     */
    static void open(String label) throws InterruptedException {
        for (int i = 0; i < canvas.getItemCount(); i++) press(UP);
        for (int i = 0; i < canvas.getItemCount() && !label.equals(((ListItem) canvas.getCurrent()).label); i++) press(DOWN);
        press(LEFT);
    }

    /**
     * The last message that the SMS radio stand-in sent, as it printed it.
     */
    static String lastSms() {
        return out.toString().substring(out.toString().lastIndexOf("SMS to"));
    }

    static Object field(String name) throws Exception {
        Field field = MainCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The texts of the screen's widgets, one a line.
     */
    static String texts() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < canvas.getItemCount(); i++) {
            Widget item = canvas.getItem(i);
            if (item instanceof ListItem) out.append(((ListItem) item).label).append('\n');
            if (item instanceof TextItem) out.append(((TextItem) item).text).append('\n');
            if (item instanceof TextBox) out.append(((TextBox) item).getText()).append('\n');
        }
        return out.toString();
    }

    /**
     * The colour of one pixel of the screen as the canvas paints it now.
     */
    static int pixel(int x, int y) {
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

}
