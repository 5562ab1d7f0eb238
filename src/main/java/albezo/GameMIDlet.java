/*
 * The entry point the device host starts; it sets the static flags and the saved position before
 * building the canvas.
 */
package albezo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: reads back the saved chapter, then shows the game and starts its loop there.
 */
public final class GameMIDlet extends MIDlet {
    MainGame game;

    protected void startApp() {
        // startApp can run again after a pause, so only the first call loads the save and starts
        // the loop; later calls just show the canvas again.
        if (game == null) {
            Flags.midlet = this;
            Flags.status = 1;
            ChapterState.load();
            StoryScene.act = ChapterState.act;
            StoryScene.chapter = ChapterState.chapter;
            game = new MainGame();
            game.start();
        }
        Display.getDisplay(this).setCurrent(game);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Flags.status = 0;
    }
}
