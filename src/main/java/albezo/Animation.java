/*
 * Cuts each frame out of one sheet image, with the row chosen by action and the column by frame,
 * and sizes it by the data array. setAction picks the row and setPlayMode picks what happens at
 * the last frame. Each paint call draws the frame and then, going by Clock rather than by how
 * often it is called, moves the frame on.
 */
package albezo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An actor cut from its .tes sheet: one row of frames for each action, each frame of the size
 * that the data gives (see Chapters). Frames move on by Clock; play mode 2 loops the action, any
 * other mode holds its last frame.
 */
public final class Animation {
    /**
     * A frame moves on only once more than this many ms have passed since the last move, whatever
     * the paint rate.
     */
    private static final long FRAME_TIME = 150L;

    private Image sheet;
    private int[] data;
    private int action;
    private int playMode;
    private int frame;
    private long frameTick;

    public Animation(String name, int[] data) throws IOException {
        this.sheet = Image.createImage(name);
        this.data = data;
    }

    /** Starts action from its first frame; the action already playing goes on. */
    public void setAction(int action) {
        if (this.action != action) {
            this.action = action;
            frame = 0;
        }
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getWidth() {
        return data[0];
    }

    /** Draws the current frame with x the actor's centre and y its feet, then moves the frame on when its time is up. */
    public void paint(Graphics g, int x, int y) {
        // The source x is frame times the frame width and the source y is action times the frame
        // height; e.g. with width 90, frame 1 starts at x 90.
        g.drawRegion(sheet, frame * data[0], action * data[1], data[0], data[1], Sprite.TRANS_NONE, x - data[0] / 2,
                y - data[1], Graphics.TOP | Graphics.LEFT);
        long now = Clock.now();
        if (now - frameTick > FRAME_TIME) {
            frameTick = now;
            // data[2 + action] is that action's frame count: with 2 frames, frame goes from 0 to
            // 1, then back to 0 only in mode 2, or else stays at 1.
            if (frame + 1 < data[2 + action]) {
                frame++;
            } else if (playMode == 2) {
                frame = 0;
            }
        }
    }
}
