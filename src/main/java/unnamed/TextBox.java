/*
 * Word-wraps text into the lines vector. setText splits the whole text again on each call, so
 * width must be set before it is called. paint then draws the lines one font height apart, and
 * getContentHeight reports that many font heights.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to the box's width: at a line break, else at the last space that fits.
 */
public final class TextBox extends Widget {

    private String text = "";
    public Vector lines = new Vector();

    public TextBox(BaseCanvas canvas) {
        super(canvas);
    }

    public final void setText(String text) {
        this.text = text;
        lines.removeAllElements();
        int start = 0;
        while (start < text.length()) {
            String rest = text.substring(start);
            int fit = TextUtil.fitText(this, rest, width);
            int end = rest.indexOf('\n');
            // A newline inside the part that fits ends the line there. Otherwise the line breaks
            // at the last space within fit characters, unless the whole rest fits.
            if (end < 0 || end > fit) {
                end = fit < rest.length() ? rest.lastIndexOf(' ', fit) : fit;
                // With no usable space the line is cut at fit. At least one character is always
                // taken, so start advances even when a single character is wider than the box.
                if (end <= 0) end = Math.max(fit, 1);
            }
            lines.addElement(rest.substring(0, end));
            start += end;
            // Drops the space or newline the line broke on. If ten characters fit, "hello world"
            // gives "hello", and the next line starts at "world".
            if (start < text.length() && " \n".indexOf(text.charAt(start)) >= 0) start++;
        }
    }

    public final String getText() {
        return text;
    }

    public final int paint(Graphics g, int top) {
        for (int i = 0; i < lines.size(); i++) drawText(g, (String) lines.elementAt(i), x, top + i * getFontHeight());
        return measure();
    }

    public final int getContentHeight() {
        return lines.size() * getFontHeight();
    }

    public final int getContentWidth() {
        return width;
    }

    public final boolean isSelectable() {
        return false;
    }

}
