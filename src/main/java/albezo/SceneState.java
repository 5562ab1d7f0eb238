/*
 * There is one per MainGame. It holds the per-chapter Stage, which MainGame, the story and the
 * tests reach through it; the fighter ids are static and shared.
 */
package albezo;

/**
 * What the game's scenes share: the current chapter's stage, the loading progress, and the ids
 * of the player and the enemy that fight on the stage.
 */
public final class SceneState {
    public static int playerId;
    public static int enemyId;

    public Stage stage;
    /** Loading progress in percent; below 100 the game shows a loading bar instead of the scene. */
    public int progress;

    private MainGame game;

    public SceneState(MainGame game) {
        this.game = game;
    }

    /** Sets the progress and shows it at once. */
    public void setProgress(int progress) {
        this.progress = progress;
        // serviceRepaints waits for that paint, so the bar shows the new value before the caller
        // goes on loading.
        game.repaint();
        game.serviceRepaints();
    }

    /** Makes the stage of the current chapter; load() then reads its background. */
    public void prepare() {
        // The background's path comes from the chapter number; e.g. chapter 0 uses /stage0.png.
        stage = new Stage("/stage" + StoryScene.chapter + ".png");
    }
}
