package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class SendTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    /**
     * Opens the compose form from the message with this label in the folder.
     */
    private static Form compose(String folder, String message) throws Exception {
        open(folder);
        open(message);
        press(LEFT);
        // press waits only for the display's serial queue, so this polls until the form is
        // actually shown.
        await(() -> display().getCurrent() instanceof Form);
        return (Form) display().getCurrent();
    }

    private static void sendAndAwaitAlert() throws Exception {
        command("Send");
        await(() -> display().getCurrent() instanceof Alert);
        assertEquals("Message sent!", ((Alert) display().getCurrent()).getString());
        // The alert gives way to the form again; waiting for it keeps the next step from acting on
        // the alert.
        await(() -> display().getCurrent() instanceof Form);
    }

    private static void backToRoot() throws Exception {
        command("Back");
        await(() -> display().getCurrent() == canvas);
        // Back lands on the message's text screen; the first RIGHT goes to the folder, the second
        // to the root list.
        press(RIGHT, RIGHT);
    }

    @Test
    public void composeSendsTheMessageRemembersTheNumberAndGoesBackToIt() throws Exception {
        Form form = compose("Greetings", "Good morning");
        assertEquals("Good morning! May your day be as bright as your smile.", ((TextField) form.get(1)).getString());
        ((TextField) form.get(0)).setString("5550001");
        sendAndAwaitAlert();
        assertEquals("SMS to 5550001: Good morning! May your day be as bright as your smile.\n", lastSms());
        ((TextField) form.get(0)).setString("");
        command("Back");
        await(() -> display().getCurrent() == canvas);
        assertEquals("Good morning! May your day be as bright as your smile.\n", texts());
        press(LEFT);
        await(() -> display().getCurrent() == form);
        assertEquals("5550001", ((TextField) form.get(0)).getString());
        backToRoot();
    }

    @Test
    public void theCheckboxSendsTheTextInLatinLetters() throws Exception {
        Form form = compose("Friends", "Привет!");
        ((TextField) form.get(0)).setString("5550002");
        ((ChoiceGroup) form.get(2)).setSelectedIndex(0, true);
        sendAndAwaitAlert();
        ((ChoiceGroup) form.get(2)).setSelectedIndex(0, false);
        assertEquals("SMS to 5550002: Privet! Davno ne videlis, kak naschyot vstrechi?\n", lastSms());
        backToRoot();
    }

    @Test
    public void anEmptyNumberSendsNothing() throws Exception {
        Form form = compose("Love", "Missing you");
        ((TextField) form.get(0)).setString("");
        // Only output printed after this size is searched for "SMS to", so earlier tests' messages
        // don't count.
        int before = out.size();
        command("Send");
        // No alert comes to wait for, so a fixed pause lets any send finish before checking that
        // the form is still shown.
        Thread.sleep(300);
        assertSame(form, display().getCurrent());
        assertFalse(out.toString().substring(before).contains("SMS to"));
        backToRoot();
    }

}
