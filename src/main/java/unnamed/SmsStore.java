package unnamed;

/**
 * The open message file, and the inbox that the vendor server sent.
 *
 * A message file's first line is its title, which the status strip shows; each further line is
 * one message. The inbox has one entry a line: "number|label|text|name|date", where text is sent
 * to the number name.
 */
public final class SmsStore {

    private static String[] lines;
    private static String[][] inbox;

    public static void open(String path) {
        lines = TextUtil.split(ResourceLoader.load(path), '\n');
    }

    public static String getTitle() {
        return lines[0];
    }

    public static String getMessageText(int index) {
        return lines[index + 1];
    }

    public static int getCount() {
        return lines.length - 1;
    }

    public static void reset() {
        lines = null;
    }

    /**
     * Keeps the server's reply, so that the inbox opens without a new request.
     */
    public static void setInbox(String text) {
        inbox = TextUtil.table(text);
    }

    public static boolean isRegistered() {
        return inbox != null;
    }

    public static int getInboxSize() {
        return inbox.length;
    }

    public static String getInboxEntry(int index) {
        return inbox[index][1];
    }

    public static String getNumber(int index) {
        return inbox[index][0];
    }

    public static String getText(int index) {
        return inbox[index][2];
    }

    public static String getName(int index) {
        return inbox[index][3];
    }

    public static String getDate(int index) {
        return inbox[index][4];
    }

}
