/*
 * Plays the dialogue scenes between fights. loadAssets picks a background and two or three actor
 * animations by act and chapter, then calls advance once so step moves from -1 to 0 and the first
 * line is set. Each later advance raises step and puts that step's line in the text box, while
 * paint redraws the frame for the same chapter and step, sliding actors through shared offset and
 * tick fields and scrolling the stage from step 4 on. One step past the last intro line, reset
 * clears the scene and applyChapterFlags loads the stage for the chapter's fighter ids. With
 * textMode false, winnerId instead picks short retry lines that reload the same stage, or closing
 * lines that end in nextChapter. The static chapter and act are shared by every instance and are
 * saved through ChapterState when nextChapter moves past any chapter but the last.
 */
package albezo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Scene whose frames and dialogue both key on one step counter: only advance and reset change
 * step, and paint reads it to choose the layout while moving the slide and scroll timers forward.
 */
public final class StoryScene implements Scene {
	/**
	 * Used for beginStage, finishChapter and setEffect, and its lastTick is set to 0 whenever this
	 * scene hands control to a stage or to the next chapter.
	 */
	public MainGame game;
    /**
     * Taken from game.sceneState once, in the constructor; its stage supplies panelTop, width and
     * scrollX for every frame, and setProgress reports loading in loadAssets.
     */
    SceneState state;
    
    /**
     * Starts at -1 so the advance at the end of loadAssets gives 0; advance raises it before
     * reading it, and paint switches on the same value.
     */
    public int step = -1; // step trong chapter hiện tại
    /**
     * Drawn at 0,0 only on the early steps whose case calls drawImage; chapter 5 and 7 frames
     * never draw it even though it is loaded.
     */
    public Image background;
    /**
     * Null until loadAssets sets it and again after reset; paint calls setAction and setPlayMode
     * on it each frame of the steps that show it.
     */
    public Animation leftActor;
    public Animation rightActor;
    /**
     * Loaded only for chapters 3, 4, 6 and 7; the other chapters never reach a paint case that
     * uses it.
     */
    public Animation thirdActor;
    /**
     * Made once in the constructor and reused: setText replaces its line on each advance, reset
     * clears it, and paint always draws it at x 10, one pixel below stage.panelTop.
     */
    public TextBox textBox;
    
    /**
     * The id of the stage's winner, only read when textMode is false. If it equals the enemy id
     * that applyChapterFlags sets for the chapter (0, 3, 4, 2, 6, 5, 7 for chapters 1 to 7), the
     * short retry lines run. Any other value runs the chapter's closing lines, including the -1
     * left by reset().
     */
    public int winnerId = -1;
    /**
     * True selects the intro lines that end by starting a stage; false selects the after-stage
     * lines chosen by winnerId. reset sets it back to true, and nothing in this class sets it
     * false.
     */
    public boolean textMode = true;
    /**
     * Index 0 to 6 for chapters 1 to 7; being static, it keeps its value across reset and is only
     * raised by nextChapter.
     */
    public static int chapter = 0;
    /**
     * Only act 0 has assets, lines and frames here; any other value loads nothing and paints
     * nothing, though advance still raises step.
     */
    public static int act = 0;

    /**
     * The Clock.now() value when this actor's offset last moved; 0 means the slide has not begun,
     * so the next helper call only records the time.
     */
    private long leftTick;
    private long rightTick;
    private long thirdTick;
    /**
     * Same role for the stage scroll; 0 makes the next scrollStage call set the scroll to the far
     * edge instead of moving it.
     */
    private long scrollTick;
    /**
     * Last Clock.now() read, written by every slide helper and by scrollStage before it compares
     * times.
     */
    private long now;

    /**
     * How many 15-pixel steps (3 * 5) the actor has slid in; the in helper raises it and the out
     * helper lowers it, so leaving starts from where entering stopped.
     */
    private int leftOffset;
    private int rightOffset;
    private int thirdOffset;
    /**
     * Scroll moves still left before scrollX reaches 0, set on the first scrollStage call of a
     * scene.
     */
    private int scrollSteps;

    /**
     * Keeps the game and its current sceneState; no asset loads until loadAssets.
     */
    public StoryScene(MainGame game) {
        this.game = game;
        this.state = game.sceneState;
        this.textBox = new TextBox();
    }

    /**
     * Loads the chapter's images in order, reporting 40 to 100 or 50 to 100 through setProgress,
     * then calls advance so the first line is ready before the first frame.
     */
    public final void loadAssets() {
        try {
            // Only act 0 has content; other acts skip straight to advance.
            switch (act) {
            	case 0:
                switch (chapter) {
                    // Chapter 1
                    case 0:
                        // The same background file serves chapters 1 to 6; chapter 7 uses a
                        // different one.
                        background = Image.createImage("/talkbg.png");
                        state.setProgress(50);
                        // Each Animation takes a resource path and a Chapters.getData entry; the
                        // index passed differs by actor file, as listed here.
                        leftActor = new Animation("/wufantk.tes", Chapters.getData(1));
                        state.setProgress(80);
                        rightActor = new Animation("/wukongtk.tes", Chapters.getData(0));
                        state.setProgress(100);
                        break;

                    // Chapter 2
                    case 1:
                        background = Image.createImage("/talkbg.png");
                        state.setProgress(50);
                        leftActor = new Animation("/wukongtk.tes", Chapters.getData(0));
                        state.setProgress(80);
                        rightActor = new Animation("/frisatk.tes", Chapters.getData(3));
                        state.setProgress(100);
                        break;

                    // Chapter 3
                    case 2:
                        background = Image.createImage("/talkbg.png");
                        state.setProgress(40);
                        leftActor = new Animation("/wukongtk.tes", Chapters.getData(0));
                        state.setProgress(60);
                        rightActor = new Animation("/terankestk.tes", Chapters.getData(4));
                        state.setProgress(80);
                        // A third animation is loaded for chapters 3, 4, 6 and 7 only, matching
                        // the chapters whose paint steps use thirdActor.
                        thirdActor = new Animation("/frisatk.tes", Chapters.getData(3));
                        state.setProgress(100);
                        break;

                    // Chapter 4
                    case 3:
                        background = Image.createImage("/talkbg.png");
                        state.setProgress(40);
                        leftActor = new Animation("/wufantk.tes", Chapters.getData(1));
                        state.setProgress(60);
                        rightActor = new Animation("/gerotk.tes", Chapters.getData(6));
                        state.setProgress(80);
                        thirdActor = new Animation("/wukongtk.tes", Chapters.getData(0));
                        state.setProgress(100);
                        break;

                    // Chapter 5
                    case 4:
                        background = Image.createImage("/talkbg.png");
                        state.setProgress(50);
                        leftActor = new Animation("/wufantk.tes", Chapters.getData(1));
                        state.setProgress(70);
                        rightActor = new Animation("/gerotk.tes", Chapters.getData(6));
                        state.setProgress(100);
                        break;

                    // Chapter 6
                    case 5:
                        background = Image.createImage("/talkbg.png");
                        state.setProgress(40);
                        leftActor = new Animation("/wufantk.tes", Chapters.getData(1));
                        state.setProgress(60);
                        rightActor = new Animation("/duanditk.tes", Chapters.getData(5));
                        state.setProgress(80);
                        thirdActor = new Animation("/shalutk.tes", Chapters.getData(7));
                        state.setProgress(100);
                        break;

                    // Chapter 7
                    case 6:
                        background = Image.createImage("/last.png");
                        state.setProgress(40);
                        leftActor = new Animation("/wufantk.tes", Chapters.getData(1));
                        state.setProgress(60);
                        rightActor = new Animation("/shalutk.tes", Chapters.getData(7));
                        state.setProgress(80);
                        thirdActor = new Animation("/duanditk.tes", Chapters.getData(5));
                        state.setProgress(100);
                        break;
                } break;
            	default:
            }
            // Inside the try, so a resource that fails to load skips this call and step stays -1
            // until something else advances it.
            advance();
        } catch (Exception e) {
            // Failures are only printed; the scene keeps any fields loaded before the failure and
            // leaves the rest null.
            e.printStackTrace();
        }
    }

    /**
     * Sets the player and enemy ids for the chapter (act 0 only) and loads its stage. The enemy
     * ids here must match the winnerId values checked in the after-stage branch of advance().
     */
    private void applyChapterFlags() {
        // Only act 0 sets ids; other acts keep whatever SceneState already holds and still load a
        // stage.
        switch (act) {
        case 0: 
        // Example: chapter index 3 (Chapter 4) gives player 1 and enemy 2, so a stage won by id 2
        // leads to that chapter's retry lines in advance.
        switch (chapter) {
            case 0: SceneState.playerId = 1; SceneState.enemyId = 0; break;
            case 1: SceneState.playerId = 0; SceneState.enemyId = 3; break;
            case 2: SceneState.playerId = 0; SceneState.enemyId = 4; break;
            case 3: SceneState.playerId = 1; SceneState.enemyId = 2; break;
            case 4: SceneState.playerId = 1; SceneState.enemyId = 6; break;
            case 5: SceneState.playerId = 1; SceneState.enemyId = 5; break;
            case 6: SceneState.playerId = 1; SceneState.enemyId = 7; break;
        } break;
        default:
        }

        // Status is 3 only while prepare and load run, then set to 1.
        Flags.status = 3;
        // The ids above are set before prepare and load, so anything read from SceneState during
        // these calls sees this chapter's pair.
        state.prepare();
        state.stage.load();
        Flags.status = 1;
    }

    /**
     * Draws one frame from chapter and step alone; textMode and winnerId are not read, so
     * after-stage lines draw with the layout of the intro step of the same number. Each case
     * paints a backdrop (background, stage or full black), then any sliding actors, then a black
     * panel from panelTop to the bottom of a 240 by 320 area, then the text. A step with no case
     * draws nothing.
     */
    public final void paint(Graphics g) {
        switch (act) {
        case 0: 
            switch (chapter) { 
	            case 0: // Chapter 1
	            	//scroll background
	            	if (step > 3)
	            		scrollStage();
	            	// Chapter 1 covers steps 0 to 8, the same range as its intro lines in advance.
	            	switch (step) {
	            	case 0:
	            	case 2:
	            	case 3:
	                	// TOP | LEFT anchors the image's top-left corner at the screen corner.
	                	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    g.setColor(0);
	                    // The panel runs from panelTop to 320; with panelTop 240 it is an 80-pixel
	                    // strip, and it is filled after any actors so it covers whatever they draw
	                    // below panelTop.
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    // White is the current colour when textBox.paint runs.
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 1:
	                    // Step 1 shows the stage before scrolling begins, so scrollX is whatever
	                    // the stage already holds.
	                    state.stage.paint(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 4:
	                    state.stage.paint(g);
                        // Action and play mode are set on every frame of step 4, not once; the
                        // slide itself starts from offset 0 after reset.
                        leftActor.setAction(2);
                        leftActor.setPlayMode(2);
                        slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    break;
	            	case 5:
	    	            state.stage.paint(g);
	                    // Step 5 runs both slides: the left actor leaves from the offset it
	                    // reached in step 4 while the right actor enters from the left edge.
	                    slideLeftActorOut(g);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    break;
	            	case 6:
	    	            state.stage.paint(g);
	                    // Step 6 reverses step 5: the right actor leaves and the left actor, now
	                    // on action 0, comes back from its lowered offset.
	                    slideRightActorOut(g);
	                    leftActor.setAction(0);
                        leftActor.setPlayMode(2);
                        slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    break;
	            	// Steps 7 and 8 share a layout; their slides keep going from the offsets
	            	// reached in step 6, so on step 8 both may already be at rest.
	            	case 7:
	            	case 8:
	    	            state.stage.paint(g);
	                    slideRightActorIn(g);
	                    slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	}
	        		break;
	        	case 1: // Chapter 2
	            	// Chapter 2 covers steps 0 to 8.
	            	if (step > 3)
	            		scrollStage();
	            	switch (step) {
	            	// Unlike chapter 1, step 3 here already shows the stage with an actor.
	            	case 0:
	            	case 2:
	                	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 1:
	                    state.stage.paint(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 3:
	                    state.stage.paint(g);
                        // The right actor enters at step 3, one step before scrolling starts.
                        rightActor.setAction(0);
                        rightActor.setPlayMode(2);
                        slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 4:
	                    state.stage.paint(g);
	                    slideRightActorOut(g);
	                    // Only the play mode is set here; the left actor keeps whatever action its
	                    // Animation last had.
	                    leftActor.setPlayMode(2);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 5:
	    	            state.stage.paint(g);
                        // Step 5 keeps sliding the left actor in; once its offset reaches full
                        // width it just stays in place.
                        slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    
	                 	// Called on every repaint while step is 5, not once per step.
	                 	game.setEffect(0, 4, 5);
	                    break;
	            	case 6:
		                state.stage.paint(g);
		                // The action changes to 3 while the offset carries over from step 5, so
		                // the new action can appear already at rest.
		                leftActor.setAction(3);
		                leftActor.setPlayMode(2);
		                slideLeftActorIn(g);
		                g.setColor(0);
		                g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
		                g.setColor(0xFFFFFF);
		                textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 7:
	    	            state.stage.paint(g);
                        slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 8:
	                    state.stage.paint(g);
                        // The right actor enters with action 1 while the left actor leaves.
                        rightActor.setAction(1);
                        rightActor.setPlayMode(2);
                        slideRightActorIn(g);
                        slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	}
	        		break;
	        	case 2: // Chapter 3
	            	if (step > 3)
	            		scrollStage();
	            	switch (step) {
	            	// Chapter 3 covers steps 0 to 11; steps 0 to 2 show only the background.
	            	case 0:
	            	case 1:
	            	case 2:
	                	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 3:
	                    state.stage.paint(g);
	                    // The third actor enters with action 0 and no play mode call, keeping
	                    // whatever play mode it holds.
	                    thirdActor.setAction(0);
	                    slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 4:
	                    state.stage.paint(g);
	                    slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 5:
	                    state.stage.paint(g);
	                    // Step 5 brings the right actor in with action 1 while the third actor
	                    // leaves, also switched to action 1.
	                    rightActor.setAction(1);
	                    slideRightActorIn(g);
	                    thirdActor.setAction(1);
	                    slideThirdActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 6:
	                    // Step 6 shows the stage with no actors; their offsets are kept for later
	                    // steps.
	                    state.stage.paint(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 7:
	                    // Step 7 covers the whole 240 by 320 with black, hiding the stage; the
	                    // text still sits under panelTop.
	                    g.setColor(0);
	                    g.fillRect(0, 0, 240, 320);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 8:
	                    state.stage.paint(g);
	                    // The left actor first appears at step 8; its offset was reset to 0, so it
	                    // slides in from the start.
	                    leftActor.setAction(0);
	                    leftActor.setPlayMode(2);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	// Steps 9 to 11 alternate the two actors; each enter or leave moves from the
	            	// other slide's last offset, not from 0.
	            	case 9:
	                    state.stage.paint(g);
	                    rightActor.setAction(0);
	                    slideRightActorIn(g);
	                    slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 10:
	                    state.stage.paint(g);
	                    slideRightActorOut(g);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 11:
	                    state.stage.paint(g);
	                    rightActor.setAction(0);
	                    slideRightActorIn(g);
	                    slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	}
	        		break;
	        	// Chapter 4 covers steps 0 to 10.
	        	case 3: // Chapter 4
	            	if (step > 3)
	            		scrollStage();
	            	switch (step) {
	            	case 0:
	            	case 2:
	            	case 3:
	                	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 1:
	                    state.stage.paint(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 4:
	                    state.stage.paint(g);
	                    // The third actor enters with action 1 as soon as scrolling starts.
	                    thirdActor.setAction(1);
	                    thirdActor.setPlayMode(2);
	                    slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    break;
	            	case 5:
	    	            state.stage.paint(g);
	                    // Step 5 swaps the third actor out for the right actor on action 0.
	                    rightActor.setAction(0);
	                    rightActor.setPlayMode(2);
	                    slideRightActorIn(g);
	                    slideThirdActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 6:
	    	            state.stage.paint(g);
                        // Step 6 brings the left actor in while the right actor leaves.
                        leftActor.setAction(0);
                        leftActor.setPlayMode(2);
                        slideLeftActorIn(g);
                        slideRightActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 7:
	    	            state.stage.paint(g);
	                    // The right actor re-enters on action 2 from the offset it dropped to in
	                    // step 6.
	                    rightActor.setAction(2);
	                    rightActor.setPlayMode(2);
	                    slideRightActorIn(g);
	                    slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 8:
	    	            state.stage.paint(g);
	                    slideLeftActorIn(g);
	                    slideRightActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    // Like chapter 2 step 5, this call runs on each repaint of step 8.
	                    game.setEffect(0, 4, 5);
		                break;
	            	case 9:
	    	            state.stage.paint(g);
	                    // The third actor re-enters from the offset left by its slide-out in step
	                    // 5.
	                    slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 10:
	    	            state.stage.paint(g);
	                    // Step 10 sends the third actor out again and brings the right actor back
	                    // on action 0.
	                    slideThirdActorOut(g);
                        rightActor.setAction(0);
                        rightActor.setPlayMode(2);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	}
	        		break;
	        	// Chapter 5 covers steps 0 to 4 only, matching its five intro lines.
	        	case 4: // Chapter 5
	            	if (step > 3)
	            		scrollStage();
	            	switch (step) {
	            	case 0:
	            	case 1:
	                	// Steps 0 and 1 are all black; the loaded background is never drawn in
	                	// this chapter.
	                	g.setColor(0);
	                	g.fillRect(0, 0, 240, 320);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 2:
	    	            state.stage.paint(g);
                        // The right actor enters at step 2 and keeps sliding during step 3 if not
                        // yet at rest.
                        rightActor.setAction(0);
                        rightActor.setPlayMode(2);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 3:
	    	            state.stage.paint(g);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 4:
	    	            state.stage.paint(g);
	                    // Step 4 swaps the right actor for the left one on action 0.
	                    slideRightActorOut(g);
                        leftActor.setAction(0);
                        leftActor.setPlayMode(2);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	}
	        		break;
	        	// Chapter 6 covers steps 0 to 13.
	        	case 5: // Chapter 6
	            	if (step > 3)
	            		scrollStage();
	            	switch (step) {
	            	case 0:
	                	// Only step 0 draws the background image.
	                	g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 1:
	                    // The third actor is drawn over a full black screen instead of the stage.
	                    g.setColor(0);
	                    g.fillRect(0, 0, 240, 320);
	                    thirdActor.setAction(0);
	                    slideThirdActorIn(g);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 2:
	            	case 3:
	            	case 4:
	                    // Steps 2 to 4 draw no actor, but thirdOffset and thirdTick keep their
	                    // values, so step 5 resumes from them.
	                    g.setColor(0);
	                    g.fillRect(0, 0, 240, 320);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 5:
	                    g.setColor(0);
	                    g.fillRect(0, 0, 240, 320);
	                    slideThirdActorIn(g);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                	break;
	            	case 6:
	                    g.setColor(0);
	                    g.fillRect(0, 0, 240, 320);
	                    // The third actor leaves over black at step 6, before the stage appears.
	                    slideThirdActorOut(g);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                	break;
	            	case 7:
	                // Step 7 is the first frame of this chapter to show the stage.
	                state.stage.paint(g);
	                g.setColor(0);
	                g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                g.setColor(0xFFFFFF);
	                textBox.paint(g, 10, state.stage.panelTop+1);
	            	break;
	                
	            	case 8:
	    	            state.stage.paint(g);
	                    // The right actor enters on action 0, then step 9 switches it to action 1
	                    // while its offset continues.
	                    rightActor.setAction(0);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 9:
	                    state.stage.paint(g);
	                    rightActor.setAction(1);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 10:
	                    state.stage.paint(g);
                        // The left actor enters on action 2 while the right actor leaves.
                        leftActor.setAction(2);
                        leftActor.setPlayMode(2);
                        slideLeftActorIn(g);
	                    slideRightActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 11:
	    	            state.stage.paint(g);
	                    // Steps 11 to 13 swap the two actors again, each slide moving from the
	                    // last offset.
	                    rightActor.setAction(0);
	                    slideRightActorIn(g);
	                    slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	case 12:
	    	            state.stage.paint(g);
	                    rightActor.setAction(1);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 13:
	    	            state.stage.paint(g);
	                    slideRightActorOut(g);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    break;
	            	}
	        		break;
	        	// Chapter 7 covers steps 0 to 16.
	        	case 6: // Chapter 7
	            	if (step > 3)
	            		scrollStage();
	            	switch (step) {
	            	case 0:
	            	case 1:
	                    // Steps 0 and 1 are all black; this chapter never draws its background
	                    // image.
	                    g.setColor(0);
	                    g.fillRect(0, 0, 240, 320);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 2:
	    	            state.stage.paint(g);
                        // The right actor enters on action 0 at step 2 and leaves at step 3.
                        rightActor.setAction(0);
                        rightActor.setPlayMode(2);
	                    slideRightActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 3:
	    	            state.stage.paint(g);
	                    slideRightActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 4:
	    	            state.stage.paint(g);
                        // The third actor enters on action 2 at step 4 and enters again at step 7;
                        // if its offset is already at full width the second call only redraws it.
                        thirdActor.setAction(2);
                        thirdActor.setPlayMode(2);
                        slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 5:
	    	            state.stage.paint(g);
                        // The left actor enters on action 1 at step 5.
                        leftActor.setAction(1);
                        leftActor.setPlayMode(2);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 6:
	    	            state.stage.paint(g);
	                    // Step 6 shows the stage with no actors; no offset changes.
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 7:
	    	            state.stage.paint(g);
                        thirdActor.setAction(2);
                        thirdActor.setPlayMode(2);
                        slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 8:
	    	            state.stage.paint(g);
	    	            // No action is set here, so the right actor keeps action 0 from step 2
	    	            // while it re-enters from the offset reached in step 3.
	    	            slideRightActorIn(g);
	                    slideThirdActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 9:
	    	            state.stage.paint(g);
                        // The third actor comes back on action 1 after leaving in step 8.
                        thirdActor.setAction(1);
                        thirdActor.setPlayMode(2);
                        slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 10:
	    	            state.stage.paint(g);
                        // The left actor switches to action 0 and keeps sliding in steps 10 and
                        // 11.
                        leftActor.setAction(0);
                        leftActor.setPlayMode(2);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	                    break;
	            	case 11:
	    	            state.stage.paint(g);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 12:
	    	            state.stage.paint(g);
                        thirdActor.setAction(1);
	                    slideThirdActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 13:
	    	            state.stage.paint(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 14:
	    	            state.stage.paint(g);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 15:
	    	            state.stage.paint(g);
	                    // The right actor enters on action 2 while the left actor leaves; step 16
	                    // brings the left actor back.
	                    rightActor.setAction(2);
	                    rightActor.setPlayMode(2);
	                    slideRightActorIn(g);
	                    slideLeftActorOut(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
	            		break;
	            	case 16:
	    	            state.stage.paint(g);
	                    slideLeftActorIn(g);
	                    g.setColor(0);
	                    g.fillRect(0, state.stage.panelTop, 240, 320 - state.stage.panelTop);
	                    g.setColor(0xFFFFFF);
	                    textBox.paint(g, 10, state.stage.panelTop+1);
		                break;
	            	}
	        	}
        	}
    }

	/**
	 * Puts every per-scene field back to its start, while the static chapter and act are kept.
	 */
	public final void reset() {
        // -1 so the next advance gives step 0.
        step = -1;
        leftOffset = 0;
        rightOffset = 0;
        thirdOffset = 0;
        // Zero ticks make each slide helper begin with a timing-only call.
        leftTick = 0L;
        rightTick = 0L;
        thirdTick = 0L;
        now = 0L;
        // Zero scrollTick makes the next step above 3 set scrollX to the far edge again.
        scrollTick = 0L;
        scrollSteps = 0;
        // winnerId -1 and textMode true select the intro lines on the next advance.
        winnerId = -1;
        textMode = true;
        // Dropping the image and animation references before System.gc lets that memory be
        // collected before a stage loads.
        background = null;
        leftActor = null;
        rightActor = null;
        thirdActor = null;
        textBox.clear();
        System.gc();
    }
	
	/**
	 * Raises step and sets the text for the new value; at one past the last line it ends the scene
	 * instead. In text mode the end loads and maybe starts the stage; after a stage it either
	 * retries the same chapter or moves to the next one.
	 */
	public final void advance() {
		// Raised before the switch, so the switch sees the new value; the first call from
		// loadAssets turns -1 into 0.
		step++;
		if( textMode )
		{
			switch (act) {
		    case 0: 
		        switch (chapter) {
		            case 0: // Chapter 1
		                switch (step)
		                {
		                // One line per step, set on the text box that paint draws.
		                case 0:	textBox.setText("Hiểu được những trở ngại gạo"); break;
		                case 1:	textBox.setText("Ngộ Không được thực hiện tại tốt nhất trong cuộc thi thế giới tại Đại hội đồng sau khi chiến thắng một vài năm .."); break;
		                case 2:	textBox.setText("Trái đất đã được dân tộc chiến đấu tấn công Saiyan ."); break;
		                case 3:	textBox.setText("Kết thúc thực tập tại văn phòng khu vực của Tôn Ngộ Không, vị vua, cảm thấy sức mạnh riêng của họ một mình là khó khăn để chiến đấu chống lại cuộc xâm lược Saiyan, ông quyết định để đào tạo con trai ông - Gordon gạo với nhau để bảo vệ Trái Đất."); break;
		                case 4:	textBox.setText("Gordon Rice: \"... cha ... Tôi không muốn học vũ khí ... Tôi muốn được một học giả ... xin vui lòng không lực cho tôi? ...\""); break;
		                case 5:	textBox.setText("Ngộ Không: \"... con trai ... Tôi tôn trọng mong muốn của bạn ... nhưng Trái đất là nhà của chúng tôi ... Bạn có trái tim để xem xét các đối tác một của một chết?\""); break;
		                case 6:	textBox.setText("Gordon Rice: \"... Tôi sẽ không cho phép điều này xảy ra ... Thủy Yebie làm tổn thương người bạn của tôi! ... Tuy nhiên, chúng ta có thể đánh bại các Saiyan elite chống lại nó? ...\""); break;
		                case 7:	textBox.setText("Ngộ Không: \"... thậm chí cả máy bay chiến đấu kém, thông qua công việc khó khăn, nhiều hơn là tầng lớp thượng lưu.\""); break;
		                case 8:	textBox.setText("Ngộ Không: \"... Gordon bữa ăn đã sẵn sàng ... chúng tôi bắt đầu nó!\""); break;
		                // Step 9 is one past the last line (0 to 8); reset runs before
		                // applyChapterFlags so the dialogue assets are freed first.
		                case 9:	reset(); applyChapterFlags();
		                // In game mode 0 the stage starts at once with savedState 2 and gameState
		                // 2; in other modes only gameState 1 is set. Either way lastTick is
		                // cleared and the method returns.
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1; } game.lastTick = 0L; return;
		                }
		                break;
		                
		            case 1: // Chapter 2
		                switch (step)
		                {
		                case 0:	textBox.setText("Để tìm kiếm cho Pearl, hãy để đồng hành đã chết sống lại, Ngộ Không tự rằng Hoa Kỳ một mình đến nemesis"); break;
		                case 1:	textBox.setText("Trong nemesis Mỹ, Ta Beiji và Felisaz tranh giành giữa các Pearl, nhưng việc phát hành của tất cả các resort, chống chỉ Felisaz để sử dụng trung tâm thông qua Ta Beiji."); break;
		                case 2:	textBox.setText("Trước khi chết, cuối cùng Tạ Beiji gạt sang một bên những lòng tự trọng, danh dự của Saiyan giao phó cho các King Monkey."); break;
		                case 3:	textBox.setText("Felisaz: \"... haha Beiji Ta ... ... các idiot của bạn, không nghĩ Kakaluote có thể đánh bại tôi ... buồn cười ... Haohao Di phần còn lại trong hòa bình ...\""); break;
		                case 4:	textBox.setText("Ngộ Không: \"... Tony ... Beiji Ta ...!\""); break;
		                case 5:	textBox.setText("\"... ...! ... Vâng ... ... ah!\""); break;
		                case 6:	textBox.setText("Ta Beiji của cái chết, vì vậy tỉnh thức tức giận của vua Monkey để trở thành một siêu Saiyan."); break;
		                case 7:	textBox.setText("Ngộ Không: \"... Tôi đã giận dữ - Felisaz --!!!\"!"); break;
		                case 8:	textBox.setText("Felisaz: \"...! ...!\""); break;
		                // Step 9 ends chapter 2's nine lines the same way.
		                case 9:	reset(); applyChapterFlags();
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1;} game.lastTick = 0L;	return;
		                }
		                break;
		                
		            case 2: // Chapter 3
		                switch (step)
		                {
		                case 0:	textBox.setText("1 năm sau đó, trái đất ..."); break;
		                case 1:	textBox.setText("Nemesis của Hoa Kỳ trong cuộc chiến tranh mà những người sống sót Felisaz đến Trái Đất."); break;
		                case 2:	textBox.setText("Ngộ Không sau đó sẽ trở lại ..."); break;
		                case 3:	textBox.setText("Felisaz: \"... đây là một môi trường tốt và Trái Đất ... ah ...\""); break;
		                case 4:	textBox.setText("Nhưng lần này, một cậu bé bí ẩn xuất hiện ở phía trước Felisaz."); break;
		                case 5:	textBox.setText("Telankesi: \"... Tôi đã đến để giết bạn ...\""); break;
		                case 6:	textBox.setText("Khi đến Monkey King, kết quả đã được."); break;
		                case 7:	textBox.setText("Biến đổi thành cậu bé Super Saiyan sẽ Felisaz loại bỏ."); break;
		                case 8:	textBox.setText("Ngộ Không: \"...? Bạn là ai? \""); break;
		                case 9:	textBox.setText("Telankesi: \"... Ông mặt trời ... cho tôi một bài kiểm tra của tôi không? ... ... Xin vui lòng!\""); break;
		                case 10:textBox.setText("Ngộ Không: \"... ... xem.\""); break;
		                case 11:textBox.setText("Telankesi: \"... faux pas này.\""); break;
		                // Step 12 ends chapter 3's twelve lines.
		                case 12:reset(); applyChapterFlags();
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1; } game.lastTick = 0L;	return;
		                }
		                break;
		                
		            case 3: // Chapter 4
		                switch (step)
		                {
		                case 0:	textBox.setText("3 năm sau, giống như Telankesi dự đoán để sống trong hòa bình ... người đàn ông người đàn ông đột nhiên người đàn ông tấn công đã phá vỡ"); break;
		                case 1:	textBox.setText("Con người gây ra hủy diệt của thành phố bị điên, giết bừa bãi của con người ...."); break;
		                case 2:	textBox.setText("Để ngăn chặn chúng, Ngộ Không triển khai. Wu gạo cũng theo sau vào giữa trận chiến."); break;
		                case 3:	textBox.setText("Tuy nhiên, khi Gordon đến gạo vào trận chiến, chết vì đau tim và đó là thực sự giảm, chết của vua Monkey"); break;
		                case 4:	textBox.setText("Ngộ Không: \"... er ... ah ... Wu, Wu gạo ... Đừng đi qua ... Escape ...!!\""); break;
		                case 5:	textBox.setText("Gro: \"Haha, Vua Khỉ con trai, ah, bạn cũng cho tôi năng lượng ...\""); break;
		                case 6:	textBox.setText("Gordon Rice: \"Bạn không bao giờ có thể mong đợi!\""); break;
		                case 7:	textBox.setText("Gro: \"... ah?\""); break;
		                case 8:	textBox.setText("Gordon Rice: \"Tôi sẽ không tha thứ cho bạn!!!\""); break;
		                case 9:	textBox.setText("Ngộ Không: \"... ... ... gohan! ... sônghan ... bạn ... bạn trở thành một siêu Saiyan "); break;
		                case 10:textBox.setText("Gro: \"Bạn có thể thay đổi bạn ... thú vị 18, ông đã bị bắt.!\""); break;
		                // Step 11 ends chapter 4's eleven lines.
		                case 11:reset(); applyChapterFlags();
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1; } game.lastTick = 0L;	return;
		                }
		                break;
		                
		            case 4: // Chapter 5
		                switch (step)
		                {
		                case 0:	textBox.setText("Một vài ngày sau đó .."); break;
		                case 1:	textBox.setText("Rice được báo cáo Fu Chou Wu, cuối cùng được tìm thấy Viện Tiến sĩ Gro "); break;
		                case 2:	textBox.setText("Gro: \"Bạn đến, Sun Wu gạo, nhưng nó là quá trễ. Nghiên cứu của tôi đã được hoàn thành.\""); break;
		                case 3:	textBox.setText("Gro: \"... nơi mà những bài học từ năng lượng của Monkey King, đã được đầy đủ lợi thế của tôi, ha ha ha .."); break;
		                case 4:	textBox.setText("Gordon Rice: \"... Tiến sĩ Gro ...! Tôi sẽ không bao giờ tha bạn ...!\""); break;
		                // Step 5 ends chapter 5's five lines.
		                case 5:	reset(); applyChapterFlags();
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1; } game.lastTick = 0L;	return;
		                }
		                break;
		                
		            case 5: // Chapter 6
		                switch (step)
		                {
		                case 0:	textBox.setText("Wu, Tiến sĩ Gro gạo xuống một vài ngày ..."); break;
		                case 1:	textBox.setText("Shaluli \"... hum hum ...\""); break;
		                case 2:	textBox.setText("Như dự đoán của Tiến sĩ Gro, như là có quyền lực cuối cùng của một người đàn ông nhân tạo chưa từng có - Charroux có ..."); break;
		                case 3:	textBox.setText("Sẽ biến đổi thành Super Saiyan của Beiji Ta dễ dàng tháo rời, Charroux gửi đến thế giới thông điệp là sợ hãi."); break;
		                case 4:	textBox.setText("Shaluli - được gọi là \"Charroux trò chơi\" cuộc thi sắp tới của Đại hội đồng ...!"); break;
		                case 5:	textBox.setText("Shaluli: \"Nếu tất cả những người tham gia đã bị đánh bại, sau đó tôi ... Tôi giết tất cả những con người trên trái đất!\""); break;
		                case 6:	textBox.setText("Shaluli game sắp tới tin tức lan truyền khắp nơi trên thế giới qua truyền hình. Thế giới vào một hoảng sợ ..."); break;
		                case 7:	textBox.setText("Wu gạo cho Charroux trò chơi như là mục tiêu, và Piccolo đã bắt đầu thực hành."); break;
		                case 8:	textBox.setText("Piccolo: \"... Charroux mạnh ngoài sức tưởng tượng ... thậm chí Tạ Beiji ở phía trước của anh ta phải được thường ...\""); break;
		                case 9:	textBox.setText("Piccolo: \"... Tôi sợ rằng tôi không thể giành chiến thắng Tuy nhiên, ông Gordon gạo, nếu bạn đưa ra tiềm năng của mình., Sau đó có khả năng giành chiến thắng!\""); break;
		                case 10:textBox.setText("Gordon Rice: \"... nhưng ... Làm thế nào tôi có thể tăng lên tiềm năng? ...\""); break;
		                case 11:textBox.setText("Piccolo: \"Hãy tự tin, Wu gạo. Bạn thực sự không thích quyền lực này cần được mạnh hơn.\""); break;
		                case 12:textBox.setText("Piccolo: \"Chúng ta cần một trận chiến để truyền cảm hứng nó, và nhanh chóng bắt đầu Ready, Wu gạo?\"!"); break;
		                case 13:textBox.setText("Gordon Rice: \"Yes!\""); break;
		                // Step 14 ends chapter 6's fourteen lines.
		                case 14:reset(); applyChapterFlags();
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1; } game.lastTick = 0L;	return;
		                }
		                break;
		                
		            case 6: // Chapter 7
		                switch (step)
		                {
		                // Chapter 7 uses return where the others use break; both leave the method
		                // with nothing else to run.
		                case 0:	textBox.setText("Vì vậy, .."); return;
		                case 1:	textBox.setText("Xác định số phận của Trái đất vào ngày này đã đến"); return;
		                case 2:	textBox.setText("Shaluli: \"... chào mừng đến tất cả mọi người ... sau đó nhanh chóng bắt đầu.\""); return;
		                case 3:	textBox.setText("Shaluli game cuối cùng đã bắt đầu. Hiểu biết về thực phẩm và Piccolo với những thách thức Charroux hai, nhưng ..."); return;
		                case 4:	textBox.setText("Piccolo \"Vâng ah ah!!\""); return;
		                case 5:	textBox.setText("Wu gạo \"Wu Wa ... ...!!\""); return;
		                case 6:	textBox.setText("Shaluli mạnh mẽ vượt xa trí tưởng tượng."); return;
		                case 7:	textBox.setText("Piccolo: \"Làm thế nào ... làm thế nào có thể ... Charroux ... thực sự ... quá mạnh ...!\""); return;
		                case 8:	textBox.setText("Shaluli: \"... Bạn đang chán quá làm tôi thất vọng.. Hãy cho tôi đi nó ngay lập tức!\""); return;
		                case 9:	textBox.setText("Piccolo \"!!\""); return;
		                case 10:textBox.setText("Gordon Rice: \"...! ...!\""); return;
		                case 11:textBox.setText("Gordon Rice: \"... ngắn ... Piccolo chú ...\""); return;
		                case 12:textBox.setText("Piccolo: \"... sớm ... Escape ... ... Gordon ... Gordon gạo ... ...\""); return;
		                case 13:textBox.setText("Để bảo vệ Wu gạo, Piccolo các cuộc tấn công tự sát Dangxia Charroux rơi ở phía trước của Tao gạo ..."); return;
		                case 14:textBox.setText("Gordon Rice: \"...! ... Piccolo chú!\"!"); return;
		                case 15:textBox.setText("Shaluli: \"... thay đổi ... thay đổi ... ...\""); return;
		                case 16:textBox.setText("Gordon Rice: \"... Tôi sẽ không tha thứ cho bạn ... Charroux ... ...\""); return;
		                // Step 17 ends chapter 7's seventeen lines.
		                case 17:reset(); applyChapterFlags();
		                if (MainGame.gameMode == 0) {	MainGame.savedState = 2;	state.stage.start(); MainGame.gameState = 2; game.beginStage();	}
		                else { MainGame.gameState = 1; } game.lastTick = 0L;	return;
		                }
		                break;
			            }
				    }
			} 
		else {
		 // winnerId is compared with the chapter's enemy id to pick the retry dialogue
		 switch (act) {
		 	case 0:
 			switch (chapter) {
 		    	// Chapter 1
 		    	case 0:
 		        	// 0 is chapter 1's enemy id, so this pair of lines runs when the enemy won.
 		        	if (winnerId == 0) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gordon Rice: \"... ...> _ <... ...\""); break;
 		                case 1:	textBox.setText("Ngộ Không: \"... nhận ra mức độ lúa ... nên bạn không thể đi và cuộc chiến khủng khiếp những người Saiyan ah, quay lại để tiếp tục thực hành nó! .."); break;
 		                // The retry path always sets gameState 1, whatever the game mode, and
 		                // leaves chapter unchanged, so applyChapterFlags reloads the same stage.
 		                case 2:	reset(); applyChapterFlags();
 		                MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gordon Rice: \"... cuộc gọi, cuộc gọi, cuộc gọi, cuộc gọi ...\""); break;
 		                case 1:	textBox.setText("Ngộ Không: \"... Bài làm, con trai ... mà còn tiếp tục làm việc chăm chỉ để thực hành ...\""); break;
 		                case 2:	textBox.setText("Gordon Rice: \"... Có, cha ...\""); break;
 		                case 3:	textBox.setText("Ngộ Không: \"... Thời gian là chạy ra ... những người Saiyan sẽ không cung cấp cho chúng tôi bất kỳ thời gian chuẩn bị, và đến ngày Gordon gạo, chúng ta hãy tìm thấy họ! "); break;
 		                case 4:	textBox.setText("Chẳng bao lâu, Ngộ Không với gạo và Pearl binh sĩ khác nhận ra phổ biến Gặp gỡ người châu Á Beiji Ta, và có được chiến thắng cuối cùng, nhưng Trái Đất đã trả một cái giá cao ."); break;
 		                case 5:	textBox.setText("Nhiều đồng nghiệp đã chết. Pearl Trái đất biến mất."); break;
 		                // The closing path resets without loading a stage and goes to nextChapter.
 		                case 6:	reset();
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		        	}
 		            break;
 		            
 		        // Chapter 2
 		        case 1: 
		        	// 3 is chapter 2's enemy id.
		        	if (winnerId == 3) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Ngộ Không: \"... ... damn!\""); break;
 		                case 1:	textBox.setText("Felisaz: \"... ... haha, không phải làm những gì bạn đang có, ah, cung cấp cho bạn một cơ hội tốt\""); break;
 		                case 2:	reset(); applyChapterFlags(); MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Felisaz: \"... động vật ... động vật! Động vật ---!!!\"!"); break;
 		                case 1:	textBox.setText("Super Saiyan tại biến thành bộ mặt của lực lượng mạnh mẽ mà Ngộ Không, Felisaz mất mặt đất "); break;
 		                case 2:	textBox.setText("Felisaz: \"... ... trước cho bạn biết, nó giống như các bạn bị giết chết, tôi thà tự sát ... ...\""); break;
 		                case 3:	textBox.setText("Felisaz: \"... ... nhưng tôi sẽ không chết ... bạn chết ...\""); break;
 		                // specialEffect is on only while step 4 is shown; step 5 turns it off.
 		                case 4:	textBox.setText("Felisaz: \"... để tiêu diệt hành tinh!!\""); MainGame.specialEffect = true; break;
		                case 5:	MainGame.specialEffect = false;
 		                	textBox.setText("Felisaz đánh bại một cuộc tấn công điên cuồng, mà bị phá hủy trung tâm của nemesis Mỹ, các hành tinh đã bắt đầu sụp đổ."); break;
 		                case 6:	textBox.setText("Dựa vào sức mạnh của sự hồi sinh của Beiji Ta Pearl, các kẻ thù của Mỹ là những người, cùng với Kobayashi, người chuyển đến Trái Đất."); break;
 		                case 7:	textBox.setText("Tuy nhiên, King Monkey cho trận chiến với Felisaz, một mình ở lại Hoa Kỳ về sự hủy diệt của kẻ giết người mà .."); break;
 		                case 8:	reset();
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		        	}
 		            break;
 		            
 		        // Chapter 3
 		        case 2:
 		        	// 4 is chapter 3's enemy id.
 		        	if (winnerId == 4) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Ngộ Không: \"... thậm chí cả ...\""); break;
 		                case 1:	textBox.setText("Telankesi: \"... Ông mặt trời coi thường tôi không hoàn toàn chiến đấu,? Để thử lại, giành chiến thắng trong tương lai, tôi sẽ cho bạn biết một số điều ... "); break;
 		                case 2:	reset(); applyChapterFlags(); MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Telankesi: \"... quá nhiều. Và những huyền thoại của cùng một ... không ... cần nói là mạnh hơn so với huyền thoại ..."); break;
 		                case 1:	textBox.setText("Telankesi: \"... Tôi có gì để nói với bạn ...\""); break;
 		                case 2:	textBox.setText("Từ những câu chuyện bí ẩn của tương lai sẽ được sau 3 năm của con người tạo ra, cũng như mang lại cho các địa ngục họ là tương lai .."); break;
 		                case 3:	textBox.setText("Hơn nữa, cho biết Monkey King sẽ sớm chết vì một cơn đau tim ... trừ khi chúng tôi có thể tìm thấy các loại thuốc cụ thể có thể thay đổi số phận của ... kết thúc, Telankesi lấy cỗ máy thời gian quay trở lại trong tương lai."); break;
 		                case 4:	textBox.setText("Ngộ Không: \"Tương lai ... ... hoặc thay đổi một tốt.\""); break;
 		                case 5:	reset(); 
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		        	}
 		            break;
 		            
 		        // Chapter 4
 		        case 3:
 		        	// 2 is chapter 4's enemy id.
 		        	if (winnerId == 2) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gordon Rice:: \"Tôi không thể chỉ ném trong khăn ----!!!\""); break;
 		                case 1:	textBox.setText("Gro: \"Bạn có thể nhấn tôi ... thú vị 18,. Xem có bao nhiêu năng lượng, ông!!!\""); break;
 		                case 2:	reset(); applyChapterFlags(); MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gro: \"... có thể ... damn! 18 thực sự bị đánh bại ... để ... cho tôi nhớ!!!\""); break;
 		                case 1:	textBox.setText("Wu gạo thay \u0111\u00f4\u0309i da\u0323ng Super Saiyan, để đánh bại số 18. Tiến sĩ Gro cảm thấy tốt, thoát qua các lĩnh vực, kết thúc chiến đấu."); break;
 		                case 2:	textBox.setText("Tuy nhiên, do đau tim và rơi xuống, mà còn hấp thụ năng lượng của Monkey King, đã chết ..."); break;
 		                case 3:	textBox.setText("Gordon Rice: \"... cha ... cha ...\""); break;
 		                case 4:	textBox.setText("Ngộ Không: \"... Đừng khóc, gạo Wu, đã làm một công việc tốt ... Tôi rất hài lòng ...\""); break;
 		                case 5:	textBox.setText("Ngộ Không: \"... Gordon ... sau bữa ăn của bạn. Từ bây giờ, bạn muốn bảo vệ hành tinh của chúng tôi ... không sao ...?\""); break;
 		                case 6:	textBox.setText("Gordon Rice: \"... Tôi sẽ ... Tôi sẽ, Dad! ... Nhưng ...!!\""); break;
 		                case 7:	textBox.setText("Ngộ Không: \"... Oh ... xin lỗi ah ... Hiểu biết về thực phẩm ... ... cho mẹ của bạn cho tôi để nói ... Tôi xin lỗi ...\""); break;
 		                case 8:	textBox.setText("Gordon Rice: \"... Dad!\""); break;
 		                case 9:	textBox.setText("Hiểu biết về thực phẩm: \"Cha tôi ----!!!\""); break;
 		                case 10:textBox.setText("Ngộ Không đã qua đời, để lại con trai ông sônghan. Vì vậy, mang gohan từ các sứ mệnh hòa bình CN Wu để bảo vệ Trái Đất ..."); break;
 		                case 11:reset();
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		        	}
 		            break;
 		        // Chapter 5
 		        case 4:
 		        	// 6 is chapter 5's enemy id.
 		        	if (winnerId == 6) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gordon Rice: \"... không sẵn sàng ...!! Tôi có thể không ... mùa thu!!\""); break;
 		                case 1:	textBox.setText("Gro: \"Cuối cùng ... ... được với bạn trước khi bạn chơi ... chơi ...\""); break;
 		                case 2:	reset(); applyChapterFlags(); MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gro: \"... Vâng ... thực sự là một con trai xứng đáng của King Monkey là quá muộn ... ah ... nhưng không có ai đã có thể dừng lại ...!\""); break;
 		                case 1:	textBox.setText("Wu gạo \"... ...? Gì ... những gì? ... Làm thế nào đang xảy ra!\""); break;
 		                case 2:	textBox.setText("Gro: \"... cảm thấy khủng bố của nó Sớm hay! Sau đó, kiệt tác của tôi sẽ đến để giết chết tối đa mà bạn!!\""); break;
 		                case 3:	textBox.setText("Gro: \"... hum hum ... ... ... ... Thật không may, tôi không thể đã thấy nó ... ...\""); break;
 		                case 4:	textBox.setText("Tiến sĩ Gro lời tiên tri còn lại sau khi khủng bố thổi lên Viện với nhau. Các dãy núi, chỉ để lại tàn tích ... ..."); break;
 		                case 5:	textBox.setText("Những người nghĩ rằng sự đe dọa của con người tạo ra hoàn toàn biến mất."); break;
 		                case 6:	textBox.setText("Cũng nên nhớ rằng lo lắng gạo chỉ Gordon."); break;
 		                case 7:	textBox.setText("Trong các di tích dưới lòng đất của Viện, một con quái vật có tên Charroux Ngộ Không đã được tiêm năng lượng, đang lặng lẽ phát triển với "); break;
 		                case 8:	reset();
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		        	}
 		            break;
 
 		        // Chapter 6
 		        case 5:
 		        	// 5 is chapter 6's enemy id.
 		        	if (winnerId == 5) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gordon Rice: \"cũng đến gần ...\""); break;
 		                case 1:	textBox.setText("Piccolo: \"Gordon gạo Thời gian là? Ngắn, bạn phải hoàn toàn! Hãy trở về!\""); break;
 		                case 2:	reset(); applyChapterFlags(); MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Sự kết thúc của thực hành nghiêm ngặt của Piccolo và gạo Gordon, để giành chiến thắng trong Ngộ Không chết được đưa ra theo lời tuyên thệ, và cuối cùng thách thức các trò chơi để Charroux."); break;
 		                case 1:	textBox.setText("Piccolo: \"Monkey King đã biến mất, và chỉ dựa vào tự của chúng tôi. Get nó Wu gạo!!\""); break;
 		                case 2:	textBox.setText("Gordon Rice: \"ah!\""); break;
 		                case 3:	reset();
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		        	}
 		            break;
 
 		        // Chapter 7
 		        case 6:
 		        	// 7 is chapter 7's enemy id.
 		        	if (winnerId == 7) {
 		                switch (step)
 		                {
 		                case 0:	textBox.setText("Gordon Rice: \"... Tại sao kết thúc theo cách này!!! ...\""); break;
 		                case 1:	textBox.setText("Shaluli: \"Đây có thể chơi ... có thể chơi ...\""); break;
 		                case 2:	reset(); applyChapterFlags(); MainGame.gameState = 1;
 		                game.lastTick = 0L;	return;
 		                }
 		        	} else {
 		                switch (step)
 		                {
 		                // Chapter 7's closing lines run 0 to 18; step 19 ends the story through
 		                // nextChapter.
 		                case 0:	textBox.setText("Bởi vì cái chết của Piccolo, nhận ra sức mạnh tiềm năng của tỉnh thức của gạo, và cuối cùng xuống Charoux."); return;
 		                case 1:	textBox.setText("Nhưng ."); return;
 		                case 2:	textBox.setText("Shaluli: \"... Ha ha ha ... Thật là một đáng tiếc ah, Sun Wu gạo ...\""); return;
 		                case 3:	textBox.setText("Shaluli thậm chí sống lại ..."); return;
 		                case 4:	textBox.setText("Shaluli có Piccolo trong các tế bào, nhưng cũng thừa hưởng khả năng của mình để tái sinh."); return;
 		                case 5:	textBox.setText("Shaluli: \"... Tôi không cho phép bạn ...\""); return;
 		                case 6:	textBox.setText("Shaluli: \"Hãy để trái đất đi với!!\""); return;
 		                case 7:	textBox.setText("Shaluli: \"À ha ha ha ha! Làm thế nào loại!! Tôi đã có được không phải đề cập đến sức mạnh của trái đất, ngay cả những hệ thống năng lượng mặt trời có thể được tiêu huỷ!!!\""); return;
 		                case 8:	textBox.setText("Gordon Rice: \"... cha ... Piccolo chú ... hãy cho tôi sức mạnh!\""); return;
 		                case 9:	textBox.setText("Gordon Rice: \"... đỏ ... hit\""); return;
 		                case 10:textBox.setText("Shaluli: \"Về đến địa ngục ----!!!\""); return;
 		                case 11:textBox.setText("Gordon Rice: \"Wave ------!!!!\""); return;
 		                case 12:textBox.setText("Shaluli: \"Vâng ah ah ah ah ... ... ... !!!!!\""); return;
 		                case 13:textBox.setText("Shaluli: \"Làm thế nào ... làm thế nào có thể ...\""); return;
 		                case 14:textBox.setText("Shaluli: \"hỗn hợp ... idiot ...!!!\""); return;
 		                case 15:textBox.setText("Shaluli: \"... Tôi ... Tôi ... thực sự ... ...\""); return;
 		                case 16:textBox.setText("Hiểu Shaluli blast gạo được hoàn toàn loại bỏ"); return;
 		                case 17:textBox.setText("Gordon Rice: \"... cha ... Piccolo chú ... Cảm ơn bạn ... chúng tôi thắng ...\""); return;
 		                case 18:textBox.setText("Shaluli kết thúc của trò chơi trên thế giới để khôi phục lại hòa bình ."); return;
 		                case 19:reset(); 
 		                game.lastTick = 0L; 
 		                nextChapter();
 		                return;
 		                }
 		            }
 		        	break;
 		            }
 				}
 			}
		}

	// After the last chapter the story ends; otherwise the next chapter is stored
	private void nextChapter()
    {
        // Chapter index 6 is the last: Flags.finish(0) runs and nothing is saved or raised.
        if ( chapter == 6 ) { Flags.finish(0); return; }
        
        // finishChapter gets savedState before chapter is raised; ChapterState then gets the new
        // chapter and is saved.
        game.finishChapter(MainGame.savedState);
        chapter++;
        ChapterState.act = act;
        ChapterState.chapter = chapter;
        ChapterState.save();
    }
	
	/**
	 * Slides the left actor in by one 15-pixel step each time more than 60 Clock.now() units pass,
	 * from x 240 + width/2 toward 240 - width/2. Example, width 90: offset 0 gives 285, offset 1
	 * gives 270, offset 6 stops at 195.
	 */
	public final void slideLeftActorIn(Graphics g) {
		Animation actor = leftActor;
		int offset = leftOffset;
		long tick = leftTick;

		// now is a field shared by all helpers and scrollStage; each overwrites it.
		now = Clock.now();

		// The first call only records the time and draws nothing, so the actor is missing for one
		// frame.
		if (leftTick == 0L) {
			leftTick = now;
			return;
		}

		if (now - leftTick > 60L) {
			// The offset stops growing once 15 * offset reaches the width; with width 90 it stops
			// at 6.
			if (offset * 3 * 5 < actor.getWidth()) {
				offset++;
			}
			// The tick moves on even at full offset, so the time check keeps resetting.
			tick = now;
		}

		// While moving, x = 240 - 15 * offset + width/2; at rest x = 240 - width/2, so the two
		// forms meet at the final offset.
		actor.paint(g, offset * 3 * 5 < actor.getWidth()
				? 240 - offset * 3 * 5 + actor.getWidth() / 2
				: 240 - actor.getWidth() / 2, state.stage.panelTop);

		// Locals are written back only here, so an early return skips the update.
		leftOffset = offset;
		leftTick = tick;
	}

	/**
	 * Reverses slideLeftActorIn from the current leftOffset, one 15-pixel step per interval. Once
	 * the offset is 0 and the interval has passed it returns without drawing, so the actor
	 * vanishes.
	 */
	public final void slideLeftActorOut(Graphics g) {
		Animation actor = leftActor;
		int offset = leftOffset;
		long tick = leftTick;
		now = Clock.now();

		if (leftTick == 0L) {
			leftTick = now;
			return;
		}

		if (now - leftTick > 60L) {
			// Returns before painting and before storing the tick, so every later call returns too
			// until reset.
			if (offset * 3 * 5 <= 0) { return; }
			offset--;
			tick = now;
		}

		// Same x formula as slideLeftActorIn, so leaving retraces the entering path.
		actor.paint(g, offset * 3 * 5 < actor.getWidth()
				? 240 - offset * 3 * 5 + actor.getWidth() / 2
				: 240 - actor.getWidth() / 2, state.stage.panelTop);

		leftOffset = offset;
		leftTick = tick;
	}

	/**
	 * Slides the right actor in from the left edge: x = 15 * offset - width/2 while moving and
	 * width/2 at rest. Example, width 90: offset 0 gives -45, offset 3 gives 0, offset 6 stops at
	 * 45.
	 */
	public final void slideRightActorIn(Graphics g) {
		Animation actor = rightActor;
		int offset = rightOffset;
		long tick = rightTick;

		now = Clock.now();

		if (rightTick == 0L) {
			rightTick = now;
			return;
		}

		if (now - rightTick > 60L) {
			// Same stop rule as the left actor: growth ends once 15 * offset reaches the width.
			if (offset * 3 * 5 < actor.getWidth()) {
				offset++;
			}
			tick = now;
		}

		actor.paint(g, offset * 3 * 5 < actor.getWidth()
				? offset * 3 * 5 - actor.getWidth() / 2
						: actor.getWidth() / 2, state.stage.panelTop);

		rightOffset = offset;
		rightTick = tick;
	}

	/**
	 * Mirror of slideRightActorOut's entry path: it lowers rightOffset each interval and stops
	 * drawing once the offset is 0.
	 */
	public final void slideRightActorOut(Graphics g) {
		Animation actor = rightActor;
		int offset = rightOffset;
		long tick = rightTick;

		now = Clock.now();

		if (rightTick == 0L) {
			rightTick = now;
			return;
		}
		if (now - rightTick > 60L) {
			// At offset 0 it returns with nothing drawn and the tick unchanged.
			if (offset * 3 * 5 <= 0) { return; }
			offset--;
			tick = now;
		}

		actor.paint(g, offset * 3 * 5 < actor.getWidth()
				? offset * 3 * 5 - actor.getWidth() / 2
						: actor.getWidth() / 2, state.stage.panelTop);

		rightOffset = offset;
		rightTick = tick;
	}
	
	/**
	 * Uses the left actor's formula, so the third actor enters from the right edge to the same
	 * resting x, 240 - width/2, with its own offset and tick.
	 */
	private void slideThirdActorIn(Graphics g) {
		Animation actor = thirdActor;
		int offset = thirdOffset;
		long tick = thirdTick;

		now = Clock.now();

		if (thirdTick == 0L) {
			thirdTick = now;
			return;
		}

		if (now - thirdTick > 60L) {
			if (offset * 3 * 5 < actor.getWidth()) {
				offset++;
			}
			tick = now;
		}

		actor.paint(g, offset * 3 * 5 < actor.getWidth()
				? 240 - offset * 3 * 5 + actor.getWidth() / 2
				: 240 - actor.getWidth() / 2, state.stage.panelTop);

		thirdOffset = offset;
		thirdTick = tick;
	}
	
	/**
	 * Reverses slideThirdActorIn and stops drawing at offset 0, like the other out helpers.
	 */
	private void slideThirdActorOut(Graphics g) {
		Animation actor = thirdActor;
		int offset = thirdOffset;
		long tick = thirdTick;

		now = Clock.now();

		if (thirdTick == 0L) {
			thirdTick = now;
			return;
		}

		if (now - thirdTick > 60L) {
			if (offset * 3 * 5 <= 0) { return; }
			offset--;
			tick = now;
		}

		actor.paint(g, offset * 3 * 5 < actor.getWidth()
				? 240 - offset * 3 * 5 + actor.getWidth() / 2
				: 240 - actor.getWidth() / 2, state.stage.panelTop);

		thirdOffset = offset;
		thirdTick = tick;
	}
	
	/**
	 * Pans the stage from its far right edge back to scrollX 0, 5 pixels each time more than 150
	 * Clock.now() units pass. Example, width 400: steps = 1 + 160/5 = 33, scrollX starts at 160,
	 * stays 160 after the first move (32 * 5 = 160), then 155 and so on down to 0.
	 */
	private void scrollStage() {
		now = Clock.now();
		if (scrollTick == 0L) {
			// One more step than the width needs, so the first move can keep the far edge before
			// the pan begins.
			scrollSteps = 1 + (state.stage.width - 240) / 5;
			state.stage.scrollX = state.stage.width - 240;
			scrollTick = now;
			return;
		}

		// Nothing moves once scrollSteps is 0, or if it started at 0 or below.
		if (now - scrollTick > 150L && scrollSteps > 0) {
			scrollSteps--;
			// The smaller of steps * 5 and the far edge, so scrollX never passes width - 240.
			state.stage.scrollX = (scrollSteps * 5 > (state.stage.width - 240))
					? (state.stage.width - 240)
							: (scrollSteps * 5);

			// Matters when width is just under 240, e.g. 237: Java division truncates -3/5 to 0,
			// steps = 1, scrollX starts at -3, and the one move clamps it to 0.
			if (state.stage.scrollX < 0) { state.stage.scrollX = 0; }
			scrollTick = now;
		}
	}
}
