/*
 * Holds a chapter's background and the fight's health. The constructor only stores the image path,
 * so load must run before paint or width is used. start resets the scroll and health for each
 * attempt at the fight.
 */
package albezo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A chapter's stage: its background, wider than the screen and panned by scrollX, and the health
 * of the two fighters while the stage is played.
 */
public final class Stage {
    /** Health of each fighter when the stage starts. */
    public static final int FULL_HEALTH = 100;

    /** Top of the text panel: the actors stand on it and the dialogue is written below it. */
    public final int panelTop = 195;
    /**
     * The loaded background's width, 0 until load runs.
     */
    public int width;
    /**
     * Pixels of the background hidden on the left; drawing at -scrollX shows the columns from
     * scrollX to scrollX + 239.
     */
    public int scrollX;
    public int playerHealth;
    public int enemyHealth;

    private String name;
    private Image background;

    public Stage(String name) {
        this.name = name;
    }

    /** Loads the background; a failure is thrown on as a RuntimeException. */
    public void load() {
        try {
            background = Image.createImage(name);
        } catch (IOException e) {
            // The path goes into the message so that a missing image can be told apart, and the
            // checked IOException becomes unchecked because load declares none.
            throw new RuntimeException(name + ": " + e.getMessage());
        }
        width = background.getWidth();
    }

    /** Puts the stage at its opening place, the left end where the lead-in's pan stops, with both fighters at full health. */
    public void start() {
        scrollX = 0;
        playerHealth = FULL_HEALTH;
        enemyHealth = FULL_HEALTH;
    }

    /** Draws the background at -scrollX. */
    public void paint(Graphics g) {
        g.drawImage(background, -scrollX, 0, Graphics.TOP | Graphics.LEFT);
    }
}
