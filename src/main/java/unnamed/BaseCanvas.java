package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Lays widgets out in a column between a top strip and a menu bar with the two soft-key icons.
 * Mode 0 is a list: up and down move the selection. Mode 1 is a text view: up and down scroll it.
 * The left soft key and select reach listener.onSelect(), the right soft key listener.onBack().
 */
public abstract class BaseCanvas extends Canvas {

    public Image icon;
    public Image sendIcon;
    public Image menuIcon;
    public ScrollBar scrollBar = new ScrollBar();
    public TextFont font;
    public int layout; // gap above the first widget
    public BaseCanvas listener;
    public int padding;
    public int itemWidth;
    public int margin;
    public boolean listMode; // highlights the selected item
    public boolean dirty; // the column must be measured again
    public int scrollPos;
    public int pageOffset;
    public int focusArea;
    public int selected;
    public int previous;
    private Vector items = new Vector();
    private int mode;
    private int contentHeight;

    public abstract void onSelect();

    public abstract void onBack();

    public abstract void paintHighlight(Graphics g, int x, int y, int w, int h);

    public abstract void paintSendIcon(Graphics g, int x, int y);

    public final void show(MIDlet midlet) {
        Display.getDisplay(midlet).setCurrent(this);
    }

    public final void attach(Widget widget) {
        addWidget(widget);
    }

    public final void addWidget(Widget widget) {
        widget.index = items.size();
        items.addElement(widget);
        dirty = true;
    }

    public final void clearItems() {
        items.removeAllElements();
        selected = 0;
        previous = 0;
    }

    public final Widget getItem(int index) {
        return (Widget) items.elementAt(index);
    }

    public final int getItemCount() {
        return items.size();
    }

    public final Widget getCurrent() {
        return getItem(selected);
    }

    /**
     * Keeps the old selection in previous and scrolls the item into sight.
     */
    public final void select(int index) {
        previous = selected;
        selected = index;
        int top = topOf(index);
        int bottom = top + getItem(index).measure();
        if (top < scrollPos) scrollPos = top;
        if (bottom > scrollPos + getListHeight()) scrollPos = bottom - getListHeight();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void resetScroll() {
        scrollPos = 0;
        pageOffset = 0;
    }

    public final void layoutItems() {
        contentHeight = topOf(getItemCount());
        dirty = false;
    }

    /**
     * Where item index starts in the column; the column's height for getItemCount().
     */
    private int topOf(int index) {
        int top = layout;
        for (int i = 0; i < index; i++) top += getItem(i).measure();
        return top;
    }

    public final void updateLayout() {
        if (dirty) layoutItems();
    }

    public final void resetFocus() {
        focusArea = 0;
    }

    public final void refreshScreen() {
        updateLayout();
        repaintItems();
    }

    /**
     * Repaints the whole screen. repaint() covers only what getWidth() and getHeight() report,
     * which a subclass may fix smaller than the screen.
     */
    public final void repaintItems() {
        repaint(0, 0, super.getWidth(), super.getHeight());
    }

    public final int getInnerWidth() {
        return getWidth() - 4;
    }

    /**
     * The top of the list area: the height of the top strip.
     */
    public int getCurrentHeight() {
        return sendIcon.getHeight() + icon.getHeight();
    }

    public final int getListHeight() {
        return getHeight() - getCurrentHeight() - getMenuHeight();
    }

    public final int getMenuHeight() {
        return menuIcon.getHeight();
    }

    public final int stringWidth(String str) {
        return font.stringWidth(str);
    }

    public final void drawText(Graphics g, String str, int x, int y) {
        font.drawText(g, x, y, str);
    }

    public void paintMenu(Graphics g) {
        g.drawImage(menuIcon, 0, getHeight() - getMenuHeight(), Graphics.TOP | Graphics.LEFT);
    }

    public void paintStatus(Graphics g) {
        g.drawImage(sendIcon, 0, 0, Graphics.TOP | Graphics.LEFT);
        paintSendIcon(g, 0, sendIcon.getHeight());
    }

    protected final void paint(Graphics g) {
        g.setColor(16777215);
        g.fillRect(0, 0, super.getWidth(), super.getHeight());
        g.setClip(0, getCurrentHeight(), getWidth(), getListHeight());
        int y = getCurrentHeight() + layout - scrollPos;
        for (int i = 0; i < getItemCount(); i++) {
            Widget item = getItem(i);
            if (item.hidden) continue;
            if (listMode && i == selected) paintHighlight(g, item.x, y, item.width, item.measure());
            y += item.paint(g, y);
        }
        g.setClip(0, 0, getWidth(), getHeight());
        scrollBar.paint(g, scrollPos, contentHeight, getListHeight());
        paintStatus(g);
        paintMenu(g);
    }

    protected final void keyPressed(int keyCode) {
        handleKey(keyCode);
    }

    public void handleKey(int keyCode) {
        switch (keyCode) {
            case -5:
            case -6:
                listener.onSelect();
                break;
            case -7:
                listener.onBack();
                break;
            case -1:
            case -2:
                move(keyCode == -1 ? -1 : 1);
                break;
        }
    }

    private void move(int direction) {
        if (mode == 0) {
            int index = selected + direction;
            if (index < 0 || index >= getItemCount()) return;
            select(index);
            getCurrent().moveSelection();
        } else {
            scrollPos = Math.max(0, Math.min(contentHeight - getListHeight(), scrollPos + direction * font.height));
        }
        repaintItems();
    }

}
