/*
 * Runs the game on one background thread. Each pass repaints, sleeps about 50 ms, handles the key
 * that keyPressed stored, and in state 2 runs one fight step. keyPressed only records the key, so
 * every state change happens on the loop thread. openChapter loads a chapter in state 0, and
 * dialogue keys go to the scene. Nothing in this class sets state 1; a key in state 1 starts the
 * fight, and endStage returns to state 0. After finishChapter, the key that caused it opens the
 * next chapter.
 */
package albezo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's full-screen canvas and its loop. gameState 0 plays the story's dialogue, 1 shows the
 * loaded stage until a key starts it, and 2 is the stage itself: a fight between
 * SceneState.playerId and SceneState.enemyId. Keys are handled on the loop's thread.
 */
public final class MainGame extends Canvas implements Runnable {
    /** Time between the enemy's strikes, in ms. */
    static final long STRIKE_TIME = 600L;
    /** Health that one strike takes. */
    static final int STRIKE = 10;

    /**
     * Static, so it is shared by every MainGame; the loop and paint read it on each pass.
     */
    public static int gameState;
    /** 0 is the story mode, the only one. */
    public static int gameMode;
    /** The state that a chapter was played in, handed to finishChapter(). */
    public static int savedState;
    /** While true, the picture above the text panel flashes white on every other frame. */
    public static boolean specialEffect;

    public SceneState sceneState;
    public Scene scene;
    /** When the enemy last struck; 0 means the fight's clock has not started. */
    public long lastTick;

    /** The key pressed since the last frame, 0 for none. */
    volatile int key;
    /**
     * Set by finishChapter while scene.advance runs, and read and cleared right after, in
     * keyAction.
     */
    private boolean chapterDone;
    /**
     * Counts paints; its lowest bit alternates the shake direction and the white flash.
     */
    private int frame;
    /**
     * The shake offset in pixels, and the number of paints it still lasts.
     */
    private int effectSize;
    private int effectFrames;

    public MainGame() {
        setFullScreenMode(true);
        sceneState = new SceneState(this);
        scene = new StoryScene(this);
    }

    /** Starts the loop on its own thread. */
    public void start() {
        new Thread(this).start();
    }

    /** Opens the current chapter, then runs a frame about every 50 ms until the game ends. */
    public void run() {
        // The loading happens on this thread before the first frame, so startApp returns without
        // waiting for it.
        openChapter();
        while (Flags.status != 0) {
            repaint();
            // serviceRepaints waits until the pending paint has finished, so each frame is drawn
            // before keys and the fight step change the state.
            serviceRepaints();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
            // The key is handled after the sleep and only then cleared; GameTest's press waits for
            // exactly this clearing.
            if (key != 0) {
                keyAction(key);
                key = 0;
            }
            // The fight step runs on every pass in state 2, with or without a key, so the enemy's
            // strikes keep time.
            if (gameState == 2) {
                fight();
            }
        }
    }

    /** Prepares and loads the current chapter's stage, then plays its lead-in. */
    private void openChapter() {
        // prepare must come first: it makes the Stage for the current StoryScene.chapter, which
        // load and the scene then use.
        sceneState.prepare();
        sceneState.stage.load();
        scene.loadAssets();
        gameState = 0;
    }

    protected void keyPressed(int keyCode) {
        key = keyCode;
    }

    /** A key shows the next line, starts the waiting stage, or in the fight strikes the enemy with FIRE or 5. */
    private void keyAction(int keyCode) {
        if (gameState == 0) {
            scene.advance();
            // The story called finishChapter() and has moved the chapter on
            if (chapterDone) {
                // Cleared before opening, so the next chapter's keys go back to plain dialogue.
                chapterDone = false;
                openChapter();
            }
        } else if (gameState == 1) {
            // start resets the scroll and the health before the fight's clock starts; the key that
            // leaves state 1 is used up here and does not strike.
            sceneState.stage.start();
            gameState = 2;
            beginStage();
        } else if (keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) {
            sceneState.stage.enemyHealth -= STRIKE;
        }
    }

    /** Starts the fight's clock. */
    public void beginStage() {
        lastTick = Clock.now();
    }

    /** One frame of the fight: the enemy strikes each time STRIKE_TIME has passed; the stage ends when a side's health is gone. */
    private void fight() {
        Stage stage = sceneState.stage;
        long now = Clock.now();
        // Starting the clock here, when it was never started, keeps the first strike a full
        // STRIKE_TIME away.
        if (lastTick == 0L) {
            lastTick = now;
        }
        // The enemy's health is checked before its strike, so the player's killing blow wins even
        // when an enemy strike is also due.
        if (stage.enemyHealth <= 0) {
            endStage(SceneState.playerId);
            return;
        }
        // Example: in a fight whose clock starts at t=1000, the first frame after t=1600 takes 10
        // health, then the first after that frame plus 600, and so on; from 100 health the player
        // lasts ten strikes.
        if (now - lastTick > STRIKE_TIME) {
            stage.playerHealth -= STRIKE;
            lastTick = now;
        }
        // Checked after the strike, so the losing blow ends the stage on the same frame.
        if (stage.playerHealth <= 0) {
            endStage(SceneState.enemyId);
        }
    }

    /** Hands the result back to the story, which shows its first after-stage line. */
    private void endStage(int winner) {
        // The cast always holds, because the constructor makes the scene a StoryScene.
        StoryScene story = (StoryScene) scene;
        story.winnerId = winner;
        story.textMode = false;
        story.loadAssets();
        // Setting state 0 last hands the following keys back to the story.
        gameState = 0;
    }

    /** Called by the story before it moves the chapter on; the loop then opens the new chapter. */
    public void finishChapter(int state) {
        chapterDone = true;
    }

    /** Shakes the picture size pixels for the next frames frames (type 0, a shake, is the only effect). */
    public void setEffect(int type, int size, int frames) {
        effectSize = size;
        effectFrames = frames;
    }

    protected void paint(Graphics g) {
        frame++;
        g.setColor(0);
        // 240 by 320 is the screen size this class draws to throughout.
        g.fillRect(0, 0, 240, 320);
        // Below 100 only the loading bar is drawn: a 200-pixel frame filled 2 pixels per percent,
        // so 40 percent fills 80 pixels.
        if (sceneState.progress < 100) {
            g.setColor(0xFFFFFF);
            g.drawRect(20, 155, 200, 10);
            g.fillRect(20, 155, sceneState.progress * 2, 10);
            return;
        }
        int shake = 0;
        if (effectFrames > 0) {
            effectFrames--;
            // Even paints shift right by effectSize and odd paints shift left; e.g. size 3 over 4
            // frames gives offsets alternating between 3 and -3.
            shake = (frame & 1) == 0 ? effectSize : -effectSize;
        }
        // The shift applies to the scene, the stage and the health bars, and it is undone before
        // the flash, so the flash is never shaken.
        g.translate(shake, 0);
        if (gameState == 0) {
            scene.paint(g);
        } else {
            Stage stage = sceneState.stage;
            stage.paint(g);
            if (gameState == 2) {
                g.setColor(0x00FF00);
                // Each bar is one pixel per health point: the player's grows right from x 10 and
                // the enemy's ends at x 230, so at 100 health each spans 100 pixels.
                g.fillRect(10, 10, stage.playerHealth, 6);
                g.setColor(0xFF0000);
                g.fillRect(230 - stage.enemyHealth, 10, stage.enemyHealth, 6);
            }
        }
        g.translate(-shake, 0);
        // On even paints the flash covers everything above the panel, on top of what was drawn
        // before.
        if (specialEffect && (frame & 1) == 0) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 240, sceneState.stage.panelTop);
        }
    }
}
