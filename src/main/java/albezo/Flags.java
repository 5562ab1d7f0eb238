/*
 * Static state shared by the MIDlet and the game loop: status decides whether MainGame.run keeps
 * going, and finish both stops that loop and ends the MIDlet through the stored reference.
 */
package albezo;

import javax.microedition.midlet.MIDlet;

/**
 * The game's status and its end. The game loop runs while status is not 0.
 */
public final class Flags {
    /** 1 while the game runs, 3 while a stage loads, 0 once the game has ended. */
    public static int status;
    /** The running MIDlet, set when it starts. */
    public static MIDlet midlet;

    /** Ends the game with the given status: the loop stops and the host is told the MIDlet is destroyed. */
    public static void finish(int code) {
        status = code;
        midlet.notifyDestroyed();
    }
}
