/*
 * Stops the vendor server, opens Inbox and expects the root list to stay. It then restarts the
 * server on the same port and leaves the splash before the reply arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

import vendor.VendorServer;

public class InboxFailureTest {

    private static final String ROOT = "Greetings\nLove\nFriends\nInbox\nHelp\nAbout\n";

    @Test
    public void aFailedRequestKeepsTheListAndALateReplyDoesNotReplaceIt() throws Exception {
        start();
        int port = vendor.getAddress().getPort();
        vendor.stop(0);
        open("Inbox");
        Thread.sleep(500);
        assertEquals(ROOT, texts());
        vendor = VendorServer.start(port, 500);
        // Inbox is still the selected line, so select asks again.
        press(LEFT);
        await(() -> texts().equals("Connecting...\n"));
        press(RIGHT);
        assertEquals(ROOT, texts());
        await(() -> SmsStore.isRegistered());
        // Once the late reply is stored, this pause leaves time for any screen switch before the
        // root list is checked again.
        Thread.sleep(100);
        assertEquals(ROOT, texts());
    }

}
