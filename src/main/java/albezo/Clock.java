/*
 * Wraps the system clock so that every timed part of the game reads time from one place.
 */
package albezo;

/**
 * The game's time, by which slides, the stage pan, animations and the fight move.
 */
public final class Clock {
    /** The time in ms. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
