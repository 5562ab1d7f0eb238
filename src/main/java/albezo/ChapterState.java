/*
 * Keeps the story position as a two-byte record in the "albezo" store, and GameMIDlet.startApp
 * loads it before the story starts.
 */
package albezo;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The saved place in the story: act and chapter, kept as the one record of a RecordStore.
 */
public final class ChapterState {
    public static int act;
    public static int chapter;

    private static final String STORE = "albezo";

    /** Writes act and chapter to the store. */
    public static void save() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Each value is cast to a single byte, with act in byte 0 and chapter in byte 1.
            byte[] data = { (byte) act, (byte) chapter };
            // In a new store the first addRecord gets record id 1, which is why later saves and
            // load address id 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /** Reads act and chapter back from the store; with nothing saved they stay as they are. */
    public static void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // An empty store leaves the static fields untouched, so callers keep whatever they
            // held before, which is 0 on a first start.
            if (store.getNumRecords() > 0) {
                byte[] data = store.getRecord(1);
                act = data[0];
                chapter = data[1];
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }
}
