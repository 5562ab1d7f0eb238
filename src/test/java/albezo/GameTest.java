/*
 * Drives the real MIDlet inside MicroEmulator's headless host, which is started once per class,
 * and restarts it for each test with a saved chapter. The tests keep in step with the loop by
 * polling: press waits for the loop to clear MainGame.key, waitForState polls gameState, and stop
 * polls thread stacks until MainGame.run has returned. Frames are checked by painting into an
 * off-screen 240 by 320 image and reading its pixels. The slide and pan tests use a second
 * MainGame with no loop, so only the sleeps between their calls set the timing.
 */
package albezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Plays the game in MicroEmulator's headless host, from the start as a player would, and checks
 * the rules that the story's jobs rest on.
 */
public class GameTest {
    static MainGame game;
    static StoryScene story;

    @BeforeClass
    public static void host() {
        // The options keep the record store in memory, load the game from the system class loader
        // and take the device from albezo/device.xml; with the system loader, the static fields
        // the tests read are the ones the game uses.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--device", "albezo/device.xml",
                "albezo.GameMIDlet" });
    }

    /** Saves chapter as the one to play next, as nextChapter() does, and starts the game again. */
    static void start(int chapter) throws Exception {
        // The old loop must be gone before the save and the static fields change, or it could act
        // on them.
        stop();
        ChapterState.act = 0;
        ChapterState.chapter = chapter;
        ChapterState.save();
        // Zeroing both fields after the save means the chapter seen once the game starts can only
        // come from ChapterState.load in startApp.
        StoryScene.chapter = 0;
        ChapterState.chapter = 0;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        game = ((GameMIDlet) MIDletBridge.getCurrentMIDlet()).game;
        story = (StoryScene) game.scene;
        // No key is pressed until the new story's step reads 0.
        while (story.step != 0) {
            Thread.sleep(10);
        }
    }

    /** Stops the running game's loop, then closes the game. */
    static void stop() throws Exception {
        // Status is 0 both before the first start and after the game has ended, and in either case
        // no loop is running.
        if (Flags.status == 0) {
            return;
        }
        Flags.status = 0;
        // Setting status 0 only asks the loop to leave. This polls every thread's stack every 10
        // ms until no frame of MainGame.run remains, so the old loop cannot touch the next test's
        // state.
        for (boolean running = true; running; Thread.sleep(10)) {
            running = false;
            // The 8 spare slots allow for threads started between activeCount and enumerate.
            Thread[] threads = new Thread[Thread.activeCount() + 8];
            for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
                StackTraceElement[] trace = threads[i].getStackTrace();
                for (int j = 0; j < trace.length; j++) {
                    running |= trace[j].getClassName().equals("albezo.MainGame") && trace[j].getMethodName().equals("run");
                }
            }
        }
        // Status is already 0 here, so finish only tells the host the MIDlet is destroyed.
        Flags.finish(0);
    }

    /** Presses a key and waits until the loop has handled it. */
    static void press(int key, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Calling keyPressed directly sets MainGame.key as the host would. The loop clears key
            // only after keyAction returns, so once it reads 0 the press's effects are in place.
            game.keyPressed(key);
            while (game.key != 0) {
                Thread.sleep(5);
            }
        }
    }

    static void waitForState(int state) throws Exception {
        while (MainGame.gameState != state) {
            Thread.sleep(10);
        }
    }

    /** Paints one frame of the game and returns its pixels. */
    static int[] frame() {
        // Painting into an image's Graphics gives what paint would put on screen, without going
        // through the host's display.
        Image image = Image.createImage(240, 320);
        game.paint(image.getGraphics());
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }

    static int pixel(int[] rgb, int x, int y) {
        // Masking drops the alpha byte, so pixels compare as plain 0xRRGGBB values.
        return rgb[y * 240 + x] & 0xFFFFFF;
    }

    /** Strikes the enemy down, then waits for the first after-stage line. */
    static void winStage() throws Exception {
        // 100 health at 10 per strike takes ten presses of 5.
        press(Canvas.KEY_NUM5, Stage.FULL_HEALTH / MainGame.STRIKE);
        waitForState(0);
        assertEquals(SceneState.playerId, story.winnerId);
        assertEquals(0, story.step);
    }

    @Test
    public void leadInShowsChapterOneLineByLineThenStartsItsStage() throws Exception {
        start(0);
        int[] rgb = frame();
        assertEquals("Hiểu được những trở ngại gạo", story.textBox.lines.elementAt(0));
        assertEquals(0x203060, pixel(rgb, 120, 100));
        assertEquals(0, pixel(rgb, 230, 310));
        int lit = 0;
        // Rows from 201 down lie below the panel top of 195; any non-black pixel there shows the
        // line was drawn.
        for (int i = 201 * 240; i < rgb.length; i++) {
            lit += (rgb[i] & 0xFFFFFF) != 0 ? 1 : 0;
        }
        assertTrue(lit > 0);

        press(Canvas.KEY_NUM5, 1);
        assertEquals(0x3C783C, pixel(frame(), 120, 100));
        // The story's longest line fits the panel
        press(Canvas.KEY_NUM5, 2);
        frame();
        int panelTop = game.sceneState.stage.panelTop;
        // Each wrapped line takes the default font's height; e.g. 3 lines of 16 pixels need 195 +
        // 1 + 48 = 244, which is within 320.
        assertTrue(panelTop + 1 + story.textBox.lines.size() * Font.getDefaultFont().getHeight() <= 320);

        // Step 4 pans the stage and slides the left actor in at the right edge
        press(Canvas.KEY_NUM5, 1);
        // A second lets the pan and the slide run several ticks on the loop's own repaints.
        Thread.sleep(1000);
        rgb = frame();
        assertTrue(game.sceneState.stage.scrollX < 240);
        assertEquals(0x00C8FF, pixel(rgb, 200, panelTop - 10));

        // With the earlier four, this makes nine presses in all. The last one leaves the waiting
        // state 1 and starts the fight, so it does not strike and the enemy is still at full
        // health.
        press(Canvas.KEY_NUM5, 5);
        assertEquals(2, MainGame.gameState);
        assertEquals(1, SceneState.playerId);
        assertEquals(0, SceneState.enemyId);
        assertEquals(Stage.FULL_HEALTH, game.sceneState.stage.enemyHealth);
    }

    @Test
    public void winningShowsTheClosingLinesThenTheNextChapterSaved() throws Exception {
        start(0);
        // Nine presses reach the fight, as in the lead-in test.
        press(Canvas.KEY_NUM5, 9);
        winStage();
        assertFalse(story.textMode);
        // Six more presses go through the closing lines, after which the chapter has moved on and
        // been saved.
        press(Canvas.KEY_NUM5, 6);
        assertEquals(1, StoryScene.chapter);
        assertTrue(story.textMode);
        assertEquals(0, story.step);
        assertEquals(0, MainGame.gameState);
        // Zeroing the field first makes sure the 1 comes from the store.
        ChapterState.chapter = 0;
        ChapterState.load();
        assertEquals(1, ChapterState.chapter);
    }

    @Test
    public void losingShowsTheRetryLinesThenTheWaitingStage() throws Exception {
        start(1);
        press(Canvas.KEY_NUM5, 9);
        // With one strike of health left, the enemy's next strike ends the stage with the enemy
        // winning, without waiting through ten strikes.
        game.sceneState.stage.playerHealth = MainGame.STRIKE;
        waitForState(0);
        assertEquals(3, story.winnerId);
        press(Canvas.KEY_NUM5, 2);
        assertEquals(1, MainGame.gameState);
        // Any key, not just 5 or FIRE, starts the waiting stage, and health is full again for the
        // retry.
        press(Canvas.KEY_NUM1, 1);
        assertEquals(2, MainGame.gameState);
        assertEquals(Stage.FULL_HEALTH, game.sceneState.stage.playerHealth);
        winStage();
    }

    @Test
    public void aNewStartOpensAtTheSavedChapter() throws Exception {
        start(4);
        assertEquals(4, StoryScene.chapter);
        // The TextBox wraps only when painted, so a frame must be drawn before its lines can be
        // read.
        frame();
        assertEquals("Một vài ngày sau đó ..", story.textBox.lines.elementAt(0));
    }

    @Test
    public void chapterSevensClosingLinesEndTheGame() throws Exception {
        start(6);
        press(Canvas.KEY_NUM5, 17);
        winStage();
        press(Canvas.KEY_NUM5, 19);
        // Status 0 shows that the game was ended rather than left running.
        assertEquals(0, Flags.status);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }

    @Test
    public void fireStrikesTheEnemyAndTheEnemyStrikesOnTime() throws Exception {
        start(0);
        press(Canvas.KEY_NUM5, 9);
        Stage stage = game.sceneState.stage;
        // getKeyCode(FIRE) gives the device's key for FIRE, so this press goes through keyAction's
        // game-action test rather than KEY_NUM5.
        press(game.getKeyCode(Canvas.FIRE), 1);
        // KEY_NUM1 is neither 5 nor FIRE, so it does not strike, and the enemy's health shows
        // exactly one blow.
        press(Canvas.KEY_NUM1, 1);
        assertEquals(Stage.FULL_HEALTH - MainGame.STRIKE, stage.enemyHealth);

        long[] strikes = new long[2];
        for (int i = 0; i < 2; i++) {
            int health = stage.playerHealth;
            // Waits for each drop in the player's health so that two strikes can be timed.
            while (stage.playerHealth == health) {
                Thread.sleep(5);
            }
            assertEquals(health - MainGame.STRIKE, stage.playerHealth);
            strikes[i] = System.currentTimeMillis();
        }
        // Strikes come more than STRIKE_TIME apart; the 50 ms of slack allows for the 5 ms polling
        // and the loop's timing.
        assertTrue(strikes[1] - strikes[0] > MainGame.STRIKE_TIME - 50);
    }

    @Test
    public void wrappingBreaksAtSpacesWithinTheWidth() {
        String text = "Wu gạo thay \u0111\u00f4\u0309i da\u0323ng Super Saiyan, để đánh bại số 18. Tiến sĩ Gro cảm thấy";
        TextBox box = new TextBox();
        box.setText(text);
        Graphics g = Image.createImage(240, 320).getGraphics();
        // x 10 wraps to 240 - 20 = 220 pixels, the limit checked below.
        box.paint(g, 10, 0);
        assertTrue(box.lines.size() > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < box.lines.size(); i++) {
            String line = (String) box.lines.elementAt(i);
            assertTrue(g.getFont().stringWidth(line) <= 220);
            joined.append(i > 0 ? " " : "").append(line);
        }
        // Rejoining the lines with single spaces must give the text back, so no word was split or
        // lost.
        assertEquals(text, joined.toString());
    }

    /** Chapter 1's story on a game of its own, with no loop, loaded up to its first line. */
    static StoryScene quietStory() throws Exception {
        // The looping game is stopped so that its thread does not share the static fields with
        // this one.
        stop();
        StoryScene.act = 0;
        StoryScene.chapter = 0;
        // A MainGame that is never started has no loop; the steps below repeat openChapter's
        // loading without its change of gameState.
        MainGame quiet = new MainGame();
        quiet.sceneState.prepare();
        quiet.sceneState.stage.load();
        StoryScene scene = (StoryScene) quiet.scene;
        scene.loadAssets();
        return scene;
    }

    /** Runs a slide once on a black frame and returns the first and last lit x of the actors' bottom row. */
    static int[] slide(StoryScene scene, int which) {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        if (which == 0) {
            scene.slideLeftActorIn(g);
        } else if (which == 1) {
            scene.slideLeftActorOut(g);
        } else {
            scene.slideRightActorIn(g);
        }
        int[] row = new int[240];
        // Reads the row just above panelTop, the bottom row of an actor drawn with its feet there,
        // since Animation draws upward from y.
        image.getRGB(row, 0, 240, 0, scene.state.stage.panelTop - 1, 240, 1);
        int[] lit = { -1, -1 };
        for (int x = 0; x < 240; x++) {
            if ((row[x] & 0xFFFFFF) != 0) {
                lit[0] = lit[0] < 0 ? x : lit[0];
                lit[1] = x;
            }
        }
        return lit;
    }

    @Test
    public void actorsSlideFifteenPixelsATickUntilTheirWidthIsIn() throws Exception {
        // Each array lists the first or last lit x expected on each call. wufan's left edge
        // appears at 225 and drops 15 a tick to 170 = 240 - 70, where it stops, and out runs the
        // same steps back. wukong's right edge grows by 15 from 14 to 89 = 90 - 1.
        StoryScene scene = quietStory();
        // wufan, 70 wide, comes in from the right edge and goes back out
        int[] in = { -1, 225, 210, 195, 180, 170, 170 };
        int[] out = { 180, 195, 210, 225, -1, -1 };
        // wukong, 90 wide, comes in from the left edge
        int[] right = { -1, 14, 29, 44, 59, 74, 89, 89 };
        for (int i = 0; i < in.length + out.length + right.length; i++) {
            // The 70 ms gap makes every call after the first a new tick.
            Thread.sleep(70);
            if (i < in.length) {
                assertEquals(in[i], slide(scene, 0)[0]);
            } else if (i < in.length + out.length) {
                assertEquals(out[i - in.length], slide(scene, 1)[0]);
            } else {
                assertEquals(right[i - in.length - out.length], slide(scene, 2)[1]);
            }
        }
    }

    @Test
    public void stagePansFromItsRightEndFivePixelsATick() throws Exception {
        StoryScene scene = quietStory();
        // Step 4 is the step whose paint pans the stage, as the lead-in test also shows.
        scene.step = 4;
        Graphics g = Image.createImage(240, 320).getGraphics();
        // The pan holds at 240 for the first two paints, then moves 5 pixels on each paint 160 ms
        // apart.
        int[] pan = { 240, 240, 235, 230 };
        for (int i = 0; i < pan.length; i++) {
            Thread.sleep(i > 0 ? 160 : 0);
            scene.paint(g);
            assertEquals(pan[i], scene.state.stage.scrollX);
        }
    }
}
