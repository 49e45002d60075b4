package unnamed;

/**
 * A list file: one entry a line, "label|path". A path ending in .lst is a nested list, any other
 * path (an empty one too) a message file.
 */
public final class MessageList {

    private String[][] entries;

    public MessageList(String path) {
        entries = TextUtil.table(ResourceLoader.load(path));
    }

    public final int getCount() {
        return entries.length;
    }

    public final String getLabel(int index) {
        return entries[index][0];
    }

    public final String getPath(int index) {
        return entries[index].length > 1 ? entries[index][1] : "";
    }

    /**
     * 0 for a nested list, 1 for a message file.
     */
    public static byte parseStatus(String path) {
        return (byte) (path.endsWith(".lst") ? 0 : 1);
    }

}
