/*
 * Fixed per-character sheet data, looked up by id for Animation. getData returns the table's own
 * row, not a copy, and it returns null for id 2.
 */
package albezo;

/**
 * The characters' sheet data: frame width, frame height, then the frame count of each action.
 * Ids: 0 wukong, 1 wufan, 3 frisa, 4 terankes, 5 duandi, 6 gero, 7 shalu; 2 has no sheet.
 */
public final class Chapters {
    private static final int[][] DATA = {
        { 90, 120, 2, 2, 2, 2 },
        { 70, 100, 2, 2, 2, 2 },
        null,
        { 80, 110, 2, 2, 2, 2 },
        { 80, 115, 2, 2, 2, 2 },
        { 90, 125, 2, 2, 2, 2 },
        { 85, 115, 2, 2, 2, 2 },
        { 95, 130, 2, 2, 2, 2 },
    };

    /** The sheet data of character id, for Animation. */
    public static int[] getData(int id) {
        return DATA[id];
    }
}
