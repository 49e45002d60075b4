/*
 * Checks that back on the root list ends the MIDlet. The key goes straight to the emulator's
 * display, and the test waits until the emulator's current MIDlet is no longer the SmsBox
 * instance.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import box.SmsBox;

public class ExitTest {

    @Test
    public void backAtTheRootListEndsTheProgram() throws Exception {
        start();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(RIGHT);
        await(() -> MIDletBridge.getCurrentMIDlet() != SmsBox.getInstance());
    }

}
