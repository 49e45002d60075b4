/*
 * Walks the catalogue on the emulated phone: it opens folders and messages by label, then checks
 * the visible texts, the selected list line and the message screen's title and counter fields. All
 * tests share one phone started once for the class, so each test presses back until it reaches the
 * root list, which gives the next test the same starting point.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class CatalogueTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    @Test
    public void foldersOpenAndBackKeepsTheParentsPositionButForgetsTheirOwn() throws Exception {
        open("Greetings");
        assertEquals("New Year\nGood morning\nGood night\nNice day\n", texts());
        open("New Year");
        assertEquals("Snow and joy\nMidnight wish\n", texts());
        press(RIGHT);
        assertEquals("New Year", ((ListItem) canvas.getCurrent()).label);
        open("Nice day");
        press(RIGHT);
        assertEquals("Nice day", ((ListItem) canvas.getCurrent()).label);
        press(RIGHT);
        assertEquals("Greetings", ((ListItem) canvas.getCurrent()).label);
        // Re-entering Greetings lands on its first line, not on Nice day: a list keeps its
        // selection only while it stays on the path back.
        press(LEFT);
        assertEquals(0, canvas.selected);
        press(RIGHT);
    }

    @Test
    public void messageShowsItsTextTitleAndCounter() throws Exception {
        open("Greetings");
        open("Good night");
        assertEquals("Good night and sweet dreams. Tomorrow will be even better.\n", texts());
        assertEquals("Greetings", field("title"));
        assertEquals("[2/3]", field("counter"));
        press(RIGHT, RIGHT);
        open("Love");
        open("Always yours");
        String title = (String) field("title");
        // Long titles are cut and end in two dots, so only the first ten characters are compared
        // with the folder's full name.
        assertTrue(title.endsWith("..") && "Love is in the air".startsWith(title.substring(0, 10)));
        assertEquals("[2/3]", field("counter"));
        press(RIGHT, RIGHT);
    }

    @Test
    public void keys4And6PageThroughMessagesAndStopAtTheEnds() throws Exception {
        open("Love");
        open("Missing you");
        // 52 and 54 are the key codes of keys 4 and 6. After 4 reaches the first message, three
        // presses of 6 stop at the third instead of running past it.
        press(52);
        assertEquals("[1/3]", field("counter"));
        press(54, 54, 54);
        assertEquals("[3/3]", field("counter"));
        assertEquals("Sweet dreams, my love. See you in the morning.\n", texts());
        press(RIGHT);
        // Back selects the list line of the message paged to, not of the one first opened.
        assertEquals("Sweet dreams", ((ListItem) canvas.getCurrent()).label);
        press(RIGHT);
    }

}
