/*
 * Checks the root list, key navigation, scrolling of the text screens and the text box's line
 * wrapping, driving the MIDlet through Phone's key presses on one emulator started once for the
 * class. The tests share that emulator and its canvas, so a test that leaves the root list returns
 * to it with RIGHT before it ends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    @Test
    public void rootListShowsEntriesLogoAndOptions() {
        // texts() prints only list, text and text box widgets, so the logo at index 3 adds no line
        // between Friends and Inbox.
        assertEquals("Greetings\nLove\nFriends\nInbox\nHelp\nAbout\n", texts());
        assertTrue(canvas.getItem(3) instanceof ImageWidget);
    }

    @Test
    public void upAndDownSkipTheLogo() throws Exception {
        open("Friends");
        // open selects Friends and enters its folder; RIGHT comes back, and DOWN from Friends
        // (index 2) must reach Inbox (index 4), passing over the logo.
        press(RIGHT, DOWN);
        assertEquals("Inbox", ((ListItem) canvas.getCurrent()).label);
        press(UP);
        assertEquals("Friends", ((ListItem) canvas.getCurrent()).label);
    }

    @Test
    public void helpAndAboutShowTheirTextsScrollAndGoBack() throws Exception {
        open("Help");
        assertTrue(texts().startsWith("Browse the folders"));
        // Each DOWN scrolls one font line, so two presses give 2 × font.height and one UP takes
        // one line back.
        press(DOWN, DOWN);
        assertEquals(2 * canvas.font.height, canvas.scrollPos);
        press(UP);
        assertEquals(canvas.font.height, canvas.scrollPos);
        press(RIGHT);
        open("About");
        assertTrue(texts().startsWith("SMS Box 1.0"));
        press(RIGHT);
        // RIGHT leaves About with the highlight still on the entry that was opened.
        assertEquals("About", ((ListItem) canvas.getCurrent()).label);
    }

    @Test
    public void textBoxWrapsAtBreaksThenSpacesThenAnywhere() {
        TextBox box = new TextBox(canvas);
        // The width fits "one two" exactly, so the first break falls at the space before "three";
        // the double newline yields an empty line; the alphabet has no space, so it is cut at
        // however many characters fitText says fit.
        box.setWidth(canvas.stringWidth("one two"));
        box.setText("one two three\n\nabcdefghijklmnopqrstuvwxyz");
        assertEquals("one two", box.lines.elementAt(0));
        assertEquals("three", box.lines.elementAt(1));
        assertEquals("", box.lines.elementAt(2));
        assertEquals(TextUtil.fitText(box, "abcdefghijklmnopqrstuvwxyz", box.width), ((String) box.lines.elementAt(3)).length());
    }

}
