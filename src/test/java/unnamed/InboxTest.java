/*
 * Exercises the inbox fetched from the vendor server: the splash with its moving indicator, the
 * list built from the reply, an entry's read screen whose select sends an SMS, and the notice line
 * that cannot be opened. The tests run in name order on one phone started once. The first test
 * stops the server afterwards, so the later ones show that the inbox is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first test fetches the inbox; the others find it kept.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InboxTest {

    private static final String INBOX = "Offers for you:\nJoke of the day\nWeather in Moscow\nHoroscope: Leo\n";

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    private static void openInbox() throws Exception {
        open("Inbox");
        await(() -> texts().equals(INBOX));
    }

    @Test
    public void aFirstVisitFetchesTheInboxBehindTheSplashAndKeepsIt() throws Exception {
        open("Inbox");
        await(() -> texts().equals("Connecting...\n"));
        int value = canvas.indicator.value;
        // A changed value shows that the indicator's timer runs while the request is out.
        await(() -> canvas.indicator.value != value);
        await(() -> texts().equals(INBOX));
        assertFalse(canvas.indicator.active);
        press(RIGHT);
        // With the server gone, any later visit can only be filled from the stored reply.
        vendor.stop(0);
        openInbox();
        press(RIGHT);
    }

    @Test
    public void anEntryOpensTheReadScreenWhoseSelectSendsIt() throws Exception {
        openInbox();
        press(DOWN, LEFT);
        assertEquals("Service message\nSend JOKE\nto 1171\nValid until\n31.12.2026 inclusive\n", texts());
        press(LEFT);
        // Sending runs on its own thread, so the test waits for the alert, checks the sent message
        // and then waits for the canvas to return.
        await(() -> display().getCurrent() instanceof Alert);
        assertEquals("SMS to 1171: JOKE\n", lastSms());
        await(() -> display().getCurrent() == canvas);
        press(RIGHT);
        assertEquals(INBOX, texts());
        press(RIGHT);
    }

    @Test
    public void theNoticeEntryDoesNotOpenAndShowsNoSelectIcon() throws Exception {
        openInbox();
        // UP on the first line is ignored in list mode, so select acts on the notice line, and the
        // list stays.
        press(UP, LEFT);
        assertEquals(INBOX, texts());
        // A pixel just inside the menu bar at its left edge. It must change once a sendable entry
        // is selected.
        int x = 3, y = canvas.getHeight() - canvas.getMenuHeight() + 2;
        int without = pixel(x, y);
        press(DOWN);
        assertTrue(pixel(x, y) != without);
        press(RIGHT);
    }

}
