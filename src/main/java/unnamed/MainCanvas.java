/*
 * Singleton full-screen canvas that runs the application's screens as a state machine. setState
 * clears all widgets and rebuilds them for one of seven states: list, message, splash, help,
 * about, inbox or read. Lists are read from MessageList files and nested by depth, with the
 * fileNames and positions stacks recording each level; navigate pushes or pops levels, and the
 * root level adds a logo and three options leading to the inbox, help and about. Key presses reach
 * onSelect, onBack and message paging through handleKey. The SendQueue thread reports inbox
 * fetches through onConnect, onReceive and onFetchFailed.
 */
package unnamed;

import box.SmsBox;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends BaseCanvas implements Callback {

    /**
     * State codes passed to setState; navigate derives help and about arithmetically from the root
     * option positions, so STATE_HELP and STATE_ABOUT must stay 3 and 4.
     */
    private static final byte STATE_LIST = 0;
    static final byte STATE_MESSAGE = 1;
    private static final byte STATE_SPLASH = 2;
    private static final byte STATE_HELP = 3;
    private static final byte STATE_ABOUT = 4;
    private static final byte STATE_INBOX = 5;
    private static final byte STATE_READ = 6;
    private static MainCanvas instance;
    private SendQueue queue;
    private SmsSender sender;
    private Alert alert;
    private byte state;
    private MessageList messages;
    /**
     * Stacks indexed by depth, nine levels deep: fileNames holds the file opened at each level,
     * positions the selected index saved for it. In the message state, positions[depth - 1] is the
     * entry chosen in the parent list.
     */
    private String[] fileNames = new String[9];
    private int[] positions = new int[9];
    private int depth;
    private String title;
    private String counter;
    /**
     * Number of entries in the current list that setState counted as status 0; subtracting it from
     * a list position gives a message index.
     */
    private int headerCount;
    private TextBox bodyBox;
    public boolean cancelled;
    public Indicator indicator;
    private int selectedEntry;
    /**
     * True when leaving a message, so navigate keeps the current MessageList instead of reloading
     * the parent file.
     */
    private boolean fromMessage;

    public static MainCanvas getInstance() {
        if (instance == null) instance = new MainCanvas();
        return instance;
    }

    /**
     * Fixed 132 by 176 size, overriding the Canvas values; the drawing code in this class
     * positions against these.
     */
    public final int getHeight () {
        return 176;
    }

    public final int getWidth () {
        return 132;
    }

    public MainCanvas() { 
        super.setFullScreenMode(true);

        icon = Resources.getImage(0);
        sendIcon = Resources.getImage(1);
        menuIcon = Resources.getImage(2);

        scrollBar.setColors(16750848, 16777215, -1, -1);
        font = Resources.getFont(0);
        layout = 2;

        depth = 0;
        // Depth 0 always starts with the root list file.
        fileNames[depth] = "/data/main.lst";

        messages = new MessageList(fileNames[depth]);
        positions[depth] = 0;

        bodyBox = new TextBox(this);
        bodyBox.setWidth(getInnerWidth()-6);
        bodyBox.x = 4;

        indicator = new Indicator(this, 30, 0, 0, 16750848, 1, 0);
        indicator.setWidth(stringWidth(Resources.getString(3)));
        // Centring: x = (innerWidth - width) / 2. For example, 128 and 60 give 34.
        indicator.x = ((getInnerWidth() - indicator.width) >> 1);

        queue = new SendQueue(this);
        sender = new SmsSender(this);

        listener = this;
    }

    /**
     * Synchronized because the SendQueue thread calls this through onConnect, onReceive
     * and onFetchFailed while the UI thread also calls it.
     */
    public final synchronized void setState(byte state) {
        // Stored first so that getCurrentHeight and the paint hooks, called further down, already
        // see the new state.
        this.state = state;
        clearItems();
        resetScroll();
        layoutItems();
        dirty = true;

        int y = getCurrentHeight() - 1;
        int h = getListHeight() + 1;
        // The scroll bar height comes from getCurrentHeight, which adds 16 in the message state.
        scrollBar.draw(getWidth() - 3, y, 2, h, 1);

        listMode = false;
        margin = 2;

        switch (state) {
            case STATE_LIST: {
                if (indicator.active == true) indicator.stop();
                listMode = true;

                padding = 4;
                // Items span the inner width minus padding on both sides: an inner width of 128
                // with padding 4 gives 120.
                itemWidth = getInnerWidth() - (padding << 1);

                int count = messages.getCount();
                headerCount = 0;
                for (int i=0; i < count; ++i) {
                    ListItem item = new ListItem(this, messages.getLabel(i));
                    byte status = MessageList.parseStatus(messages.getPath(i));
                    item.setMark(0, status);
                    addWidget(item);
                    // Adds 1 for each status 0 entry and nothing for status 1: statuses 0, 0, 1, 1
                    // give headerCount 2, so list position 3 is message 1.
                    headerCount += 1 - status;
                }

                // Only the root level gets the logo and the three options, and they are always the
                // last items. navigate relies on count-3, count-2 and count-1 being those options.
                // moveSelection skips the logo, whose skipped flag is set.
                if (depth == 0) {
                    ImageWidget logo = new ImageWidget(this, Resources.getImage(4));
                    logo.skipped = true;
                    logo.x = ((getInnerWidth() - logo.width) >> 1);
                    addWidget(logo);
                    for (int i=0; i < 3; i++) {
                        ListItem opt = new ListItem(this, Resources.getString(i));
                        opt.setMark(0, i+2);
                        addWidget(opt);
                    }
                }
                setMode(0);
                // Restores the selection saved for this level, which onBack zeroes before leaving
                // it.
                select(positions[depth]);
                break;
            }
            case STATE_SPLASH: {
                // onReceive switches to the inbox only while cancelled is false.
                cancelled = false;
                addWidget(new Spacer(this, 15));
                ImageWidget icon = new ImageWidget(this, Resources.getIcon(2).getFrame(0));
                icon.x = ((getInnerWidth() - icon.width) >> 1);
                addWidget(icon);
                addWidget(new Spacer(this, 5));
                TextItem label = new TextItem(this, Resources.getString(3));
                label.setWidth(stringWidth(Resources.getString(3)));
                label.x = ((getInnerWidth() - label.width) >> 1);
                addWidget(label);
                // The shared indicator shows fetch progress here; the list and inbox states stop
                // it when they take over.
                addWidget(indicator);
                indicator.setRange(0, 50, 1);
                setMode(1);
                this.scrollPos = 0;
                this.pageOffset = 0;
                break;
            }
            case STATE_HELP: {
                padding = 2;
                itemWidth = getInnerWidth() - (padding << 1);
                addWidget(new Spacer(this, 0));
                TextBox box = new TextBox(this);
                box.setText(ResourceLoader.load("/data/help.lng"));
                addWidget(box);
                setMode(1);
                this.scrollPos = 0;
                this.pageOffset = 0;
                break;
            }
            case STATE_ABOUT: {
                padding = 2;
                itemWidth = getInnerWidth() - (padding << 1);
                addWidget(new Spacer(this, 0));
                TextBox box = new TextBox(this);
                box.setText(ResourceLoader.load("/data/about.lng"));
                addWidget(box);
                ImageWidget logo = new ImageWidget(this, Resources.getImage(5));
                logo.x = ((getInnerWidth() - logo.width) >> 1);
                addWidget(logo);
                setMode(1);
                this.scrollPos = 0;
                this.pageOffset = 0;
                break;
            }
            case STATE_MESSAGE: {
                SmsStore.open(fileNames[depth]);
                title = SmsStore.getTitle();
                counter = buildCounter();
                // fitText returns how many title characters fit beside the counter; if fewer than
                // all fit, the title is cut and ".." appended. With inner width 128 and a 30 pixel
                // counter, 128 - 30 - 25 = 73 pixels remain.
                int length = TextUtil.fitText(bodyBox, title, getInnerWidth() -  stringWidth(counter) - 25);
                if (length < title.length()) 
                    title = title.substring(0, length) + "..";
                addWidget(new Spacer(this, 0));
                // A parent position minus headerCount is the message index: with headerCount 2 and
                // parent position 4, message 2 is shown.
                bodyBox.setText(SmsStore.getMessageText(positions[depth-1]-headerCount));
                addWidget(bodyBox);
                setMode(1);
                this.scrollPos = 0;
                this.pageOffset = 0;
                break;
            }
            case STATE_INBOX: {
                listMode = true;
                padding = 2;
                itemWidth = getInnerWidth() - (padding << 1);
                if (indicator.active == true) indicator.stop();
                for (int i = 0; i < SmsStore.getInboxSize(); i++) {
                    ListItem item = new ListItem(this, SmsStore.getInboxEntry(i));
                    item.setMark(0, 5);
                    addWidget(item);
                }
                setMode(0);
                // Reselects the entry last opened, so returning from the read screen keeps the
                // place.
                select(selectedEntry);
                break;
            }
            case STATE_READ: {
                addWidget(new Spacer(this, 10));
                ImageWidget icon = new ImageWidget(this, Resources.getImage(4));
                icon.x = ((getInnerWidth() - icon.width) >> 1);
                addWidget(icon);

                String str = Resources.getString(10);
                TextItem label = new TextItem(this, str);
                label.setWidth(stringWidth(str));
                label.x = ((getInnerWidth() - label.width) >> 1);
                addWidget(label);
                // Every label of the read screen is centred the same way; this one and the next
                // two take the selected entry's text, name and date.
                str = Resources.getString(11) + " " + SmsStore.getText(selectedEntry);
                label = new TextItem(this, str);
                label.setWidth(stringWidth(str));
                label.x = ((getInnerWidth() - label.width) >> 1);
                addWidget(label);

                str = Resources.getString(12) + " " + SmsStore.getName(selectedEntry);
                label = new TextItem(this, str);
                label.setWidth(stringWidth(str));
                label.x = ((getInnerWidth() - label.width) >> 1);
                addWidget(label);

                str = Resources.getString(13);
                label = new TextItem(this, str);
                label.setWidth(stringWidth(str));
                label.x = ((getInnerWidth() - label.width) >> 1);
                addWidget(label);

                str = SmsStore.getDate(selectedEntry) + " " + Resources.getString(14);
                label = new TextItem(this, str);
                label.setWidth(stringWidth(str));
                label.x = ((getInnerWidth() - label.width) >> 1);
                addWidget(label);

                icon = new ImageWidget(this, Resources.getImage(4));
                icon.x = ((getInnerWidth() - icon.width) >> 1);
                addWidget(icon);

                setMode(1);
                this.scrollPos = 0;
                this.pageOffset = 0;
                break;
            }
        }
		resetFocus();
		refreshScreen();
    }

    private void navigate(int direction) {
        // The root options are checked before the direction, but only a forward move can match
        // them. onBack zeroes positions[0] first, and position 0 never reaches count - 3 at the
        // root, because four items follow the list there.
        if (depth == 0) {
            if (positions[depth] == getItemCount() - 2 || positions[depth] == getItemCount() - 1) {
                // Maps the last two options to states: with 10 items, position 8 gives 8 - 10 + 5
                // = 3, help, and position 9 gives 4, about.
                setState((byte) (positions[depth] - getItemCount() + 5));
                return;
            }
            if (positions[depth] == getItemCount() - 3) {

                // A registered store shows the inbox at once; otherwise a request is queued and
                // the reply comes back on the SendQueue thread through onConnect and onReceive.
                if (SmsStore.isRegistered() == true) {
                    setState(STATE_INBOX);
                    return;
                }

                queue.enqueue(new HttpRequest("http://www.vendor.example/sms-box/new.php?provider=" + Resources.getString(16)));
                return;
            }
        }
        switch (direction) {
            case -1:
                depth--;
                // Leaving the root level exits the MIDlet.
                if (depth == -1) {
                    SmsBox.getInstance().exit();
                    return;
                }
                if (fromMessage == false) messages = new MessageList(fileNames[depth]);
                setState(STATE_LIST);
                return;
            case 1:
                depth++;
                // The selected entry's path becomes the file of the new level; an empty path falls
                // back to the entry at index headerCount.
                fileNames[depth] = messages.getPath(super.selected);
                if (fileNames[depth].compareTo("") == 0) fileNames[depth] = messages.getPath(headerCount);
                // The parsed status of the path picks the screen: status 0 opens a nested list,
                // status 1 a message.
                switch (MessageList.parseStatus(fileNames[depth])) {
                    case 0: {
                        messages = new MessageList(fileNames[depth]);
                        setState(STATE_LIST);
                        break;
                    }
                    case 1: {
                        setState(STATE_MESSAGE);
                        break;
                    }
                }
        }
    }

    private String buildCounter() {
        // The message's 1-based index out of the store count: parent position 4 with headerCount 2
        // gives [3/n], where n is SmsStore.getCount().
        return "[" + (positions[depth-1]-headerCount + 1) + "/" + SmsStore.getCount() + "]";
    }

    /**
     * Pages within the open message without setState, so the title bar stays and only the counter
     * and body change.
     */
    private void refreshView() {
        counter = buildCounter();
        bodyBox.setText(SmsStore.getMessageText(positions[depth-1]-headerCount));
        dirty = true;
        updateLayout();
        this.scrollPos = 0;
        this.pageOffset = 0;
    }

    private void selectPrevious() {
        // Moves back only while the message index is above 0.
        if (positions[depth - 1] - headerCount > 0) {
            positions[depth - 1] -= 1;
            refreshView();
            repaintItems();
        }
    }

    private void selectNext() {
        // Moves on only while the message index is below the store count minus 1.
        if (positions[depth - 1] - headerCount < SmsStore.getCount() - 1) {
            positions[depth - 1] += 1;
            refreshView();
            repaintItems();
        }
    }

    public final void onBack() {
        switch (state) {
            case STATE_READ: {
                setState(STATE_INBOX);
                break;
            }
            case STATE_LIST: {
                // Zeroing the saved position makes re-entry start at the top and keeps the root
                // options from matching in navigate.
                positions[depth] = 0;
                fromMessage = false;
                navigate(-1);
                break;
            }
            case STATE_MESSAGE: {
                // fromMessage stops navigate from reloading the parent list.
                SmsStore.reset();
                fromMessage = true;
                navigate(-1);
                break;
            }
            // Falls through to the list. Setting cancelled stops a late reply from replacing the
            // list with the inbox.
            case STATE_SPLASH: cancelled = true;
            case STATE_HELP:
            case STATE_ABOUT:
            case STATE_INBOX: {
                setState(STATE_LIST);
                break;
            }
        }
    }

    public final void onSelect() {
        switch (state) {
            case STATE_LIST: {
                // The selection is saved before navigate, which reads positions[depth] to detect
                // the root options.
                positions[depth] = super.selected;
                navigate(1);
                break;
            }
            case STATE_MESSAGE: {
                // Passes the message text on to the body field.
                ComposeForm compose = ComposeForm.getInstance();
                compose.setBody(bodyBox.getText());
                compose.show(SmsBox.getInstance());
                break;
            }
            case STATE_INBOX: {
                selectedEntry = super.selected;
                // Entries whose number equals resource string 15 as an integer are not opened;
                // paintMenu hides the left icon for the same entries. Both sides go through
                // Integer.parseInt, which throws on non-numeric text.
                if (Integer.parseInt(SmsStore.getNumber(selectedEntry)) == Integer.parseInt(Resources.getString(15))) break;
                setState(STATE_READ);
                break;
            }
            case STATE_READ: {
                // Sends the entry's text to the value getName returns for that entry.
                sender.send(new Sms(SmsStore.getName(selectedEntry), null, SmsStore.getText(selectedEntry), 0));
                break;
            }
        }
    }

    public final void paintSendIcon(Graphics g, int x, int y) {
        g.drawImage(icon, 0, Resources.getImage(1).getHeight(), Graphics.LEFT | Graphics.TOP);
    }

    public final void paintMenu(Graphics g) {
        super.paintMenu(g);
        int leftFrame = -1;
        int rightFrame = 0;
        // leftFrame -1 means no left icon, since only frames above 0 are drawn. At the root list
        // the right icon uses frame 1, and at deeper levels frame 0.
        int y = getHeight() - getMenuHeight();
        switch (state) {
            case STATE_LIST: leftFrame = 2; rightFrame = (depth > 0) ? 0 : 1; break;
            case STATE_MESSAGE: leftFrame = 2; rightFrame = 0; break;
            case STATE_INBOX: leftFrame = (Integer.parseInt(SmsStore.getNumber(super.selected)) != Integer.parseInt(Resources.getString(15))) ? 2 : -1; rightFrame = 0; break;
            case STATE_READ: leftFrame = 2; rightFrame = 0; break;
        }
        y += 2;
        if (leftFrame > 0) Resources.getIcon(1).draw(g, leftFrame, 3, y);
        Resources.getIcon(1).draw(g, rightFrame, getWidth() - Resources.getIcon(1).width - 3, y);
    }

    public final int getCurrentHeight() {
        switch (state) {
            // The message state reserves 16 extra pixels for the title bar that paintStatus fills
            // at getCurrentHeight() - 16.
            case STATE_MESSAGE: return super.getCurrentHeight() + 16;
            default: return super.getCurrentHeight();
        }
    }

    public final void paintStatus(Graphics g) {
        super.paintStatus(g);
        int sy;
        switch (state) {
            case STATE_MESSAGE: {
                sy = getCurrentHeight() - 16;
                g.setColor(16768385);
                g.fillRect(2, sy, getWidth() - 4, 16);
                drawText(g, title, 5, sy);
                drawText(g, counter, getWidth() - stringWidth(counter) - 5, sy);
                break;
            }
        }
    }

    public final void paintHighlight(Graphics g, int x, int y, int w, int h) {
        switch (state) {
            case STATE_LIST:
            case STATE_INBOX: {
                g.setColor(16750848);
                // The highlight starts past the mark icon plus 6 pixels and is inset 2 pixels at
                // top and bottom.
                g.fillRect(x + Resources.getIcon(0).width + 6, y + 2, w - Resources.getIcon(0).width - 6, h - 4);
                break;
            }
        }
    }

    public final void handleKey(int keyCode) {
        switch (keyCode) {
            // Each case pairs a device key code with a keypad digit for the same action. In the
            // message state, 4 and 6 page and return early; every other key, select and back
            // included, also reaches super.handleKey.
            case -26:
            case KEY_NUM5:
                onSelect();
                break;
            case -62:
            case KEY_NUM6:
                if (state == STATE_MESSAGE) {
                    selectNext();
                    return;
                }
                break;
            case -61:
            case KEY_NUM4:
                if (state == STATE_MESSAGE) {
                    selectPrevious();
                    return;
                }
                break;
            case -8:
                onBack();
                break;
            default:
                break;
        }
        super.handleKey(keyCode);
    }

    /**
     * Runs on the SendQueue thread: a connection switches to the splash screen, while a failed
     * connect only repaints the current one.
     */
    public final void onConnect(boolean connected) {
        if (connected == true) setState(STATE_SPLASH);
        else repaintItems();
    }

    public final void onReceive(byte[] data) {
        if (data == null) return;
        // The inbox is stored even when cancelled; only the screen switch is skipped.
        SmsStore.setInbox(TextUtil.decode(data, 0, data.length));

        if (cancelled == false) setState(STATE_INBOX);
    }

    public final void onFetchFailed() {
        // A failed fetch falls back to the list, which also stops the indicator.
        setState(STATE_LIST);
    }

    public final void showSent() {
        // The same alert as in ComposeForm.showSent, shown over this canvas for one second.
        alert = new Alert("SMS", "Message sent!", null, AlertType.INFO);
        alert.setTimeout(1000);
        Display.getDisplay(SmsBox.getInstance()).setCurrent(alert);
    }

    public final void showError(Exception error) {
        alert = new Alert("SMS", "Sending error:" + error.getMessage(), null, AlertType.ERROR);
        alert.setTimeout(1000);
        Display.getDisplay(SmsBox.getInstance()).setCurrent(alert);
    }

}
