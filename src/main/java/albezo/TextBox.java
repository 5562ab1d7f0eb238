/*
 * Holds one piece of text and lays it out lazily. setText drops the layout, and paint wraps again
 * only when the width worked out from x changes. It then draws one string per wrapped line, each
 * the font's height below the last.
 */
package albezo;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of dialogue, wrapped at spaces to the screen's width and drawn downward in the
 * current colour and font. Words are never split, so letters and their marks stay together.
 */
public final class TextBox {
    private String text = "";
    /** The wrapped lines, and the width they were wrapped to (-1 when not yet wrapped). */
    Vector lines = new Vector();
    /**
     * 240 - 2 * x is always even, so -1 never matches it and the next paint always wraps.
     */
    private int wrapWidth = -1;

    public void setText(String text) {
        this.text = text;
        wrapWidth = -1;
    }

    public void clear() {
        setText("");
    }

    /** Draws the text from y downward, wrapped to the 240-pixel screen less x on each side. */
    public void paint(Graphics g, int x, int y) {
        Font font = g.getFont();
        // e.g. x 10 leaves 240 - 20 = 220 pixels for each line.
        int width = 240 - 2 * x;
        if (width != wrapWidth) {
            wrap(font, width);
            wrapWidth = width;
        }
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Breaks the text at spaces into lines no wider than width; a wider word keeps a line of its own. */
    private void wrap(Font font, int width) {
        Vector wrapped = new Vector();
        String line = "";
        int start = 0;
        // Each pass takes the text up to the next space; start moves past that space, so spaces
        // come back only as the single ones placed between joined words.
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // A word always goes onto an empty line, even one wider than width, so the loop always
            // moves on.
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                wrapped.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        // Empty text gives no lines, so paint draws nothing.
        if (line.length() > 0) {
            wrapped.addElement(line);
        }
        // Replaced in one step at the end, so paint never sees a half-built list.
        lines = wrapped;
    }
}
