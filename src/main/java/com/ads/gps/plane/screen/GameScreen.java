/*
 * Runs one puzzle level: the board grid, the piece tray, toolbar buttons and labels, a per-second
 * countdown, an animated hint, and scoring at the end. Touches go through an InputMultiplexer.
 * render() polls the back key, steps the hint, checks for a timeout or a match, and on completion
 * scores stars from the page's thresholds and shows a LevelDialog. The countdown, hint and delay
 * executors write shared fields (remainingSeconds, timeText, animStep, levelComplete) that
 * render() reads. show() builds the UI only once; setLevel() comes before setScreen(), as
 * LevelButtonListener does, because show() points the board at the current level.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.board.BoardGrid;
import com.ads.gps.plane.board.PieceTray;
import com.ads.gps.plane.input.PieceDragHandler;
import com.ads.gps.plane.input.SolutionChecker;
import com.ads.gps.plane.dialog.LevelDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GameScreen extends BaseScreen {

    private Image selectedCell;
    private LevelSelectScreen levelSelect;
    private LabelStyle titleStyle, infoStyle;
    /**
     * Package-visible so CountdownTask can swap the time label's style.
     */
    LabelStyle warningStyle, normalStyle;
    Label timeLabel, levelLabel;
    /**
     * Package-visible so ResetButtonListener can clear the board and tray directly.
     */
    BoardGrid board;
    private Label hintLabel;
    PieceTray slots;
    private InputMultiplexer multiplexer;
    private Image[] cellImages;
    private ParticleEffect particles;

    private boolean hinting, needsAnimInit;
    /**
     * Set either by render() on a timeout or by FinishTask on the delay thread; render() handles
     * it once and then clears it.
     */
    boolean levelComplete;
    /**
     * Set by the hint button; while it is true, CountdownTask skips its tick. resume() and
     * setLevel() clear it.
     */
    boolean countdownFrozen;

    private ScheduledExecutorService countdownExecutor, hintExecutor, delayExecutor;
    private SolutionChecker inputHandler;
    private boolean gameOver;
    /**
     * Starts at -1, so the first setLevel() with any real index counts as a new level.
     */
    private int level = -1, stars;
    /**
     * Volatile because the executor threads write some of these fields while the render thread
     * reads them.
     */
    volatile int page, remainingSeconds, animStep = 0;
    volatile String timeText;

    public GameScreen(LevelSelectScreen levelSelect) {
        super(levelSelect.getGame());
        this.levelSelect = levelSelect;
        needsAnimInit = true;
        BitmapFont font = Assets.fontMedium;
        // Rescales the shared medium font against a 480-pixel width at 80%, replacing the
        // height-based scale set by BaseScreen's constructor; e.g. a 960-wide screen gives 1.6.
        font.getData().setScale(Assets.screenWidth / 480f * .8f);
        normalStyle = new LabelStyle(font, Color.YELLOW);
        infoStyle = new LabelStyle(font, Color.SKY);
        warningStyle = new LabelStyle(font, Color.RED);
        titleStyle = new LabelStyle(Assets.fontLarge, Color.RED);
        // Kept for the whole life of the screen; it only runs the delayed FinishTask.
        delayExecutor = Executors.newSingleThreadScheduledExecutor();
        // Five marker images, chosen by the i passed to placeSelection().
        cellImages = new Image[5];
        cellImages[0] = new Image(Assets.marker1);
        cellImages[1] = new Image(Assets.marker2);
        cellImages[2] = new Image(Assets.marker3);
        cellImages[3] = new Image(Assets.marker4);
        cellImages[4] = new Image(Assets.marker5);
    }

    private void startCountdown() {
        countdownFrozen = false;
        // The countdown starts at the page's fourth threshold, which is also the top of the 3-star
        // band in render().
        remainingSeconds = LevelData.starThresholds.get(page)[3];
        timeLabel.setStyle(normalStyle);
        // A new executor is needed each time because resetLevel() shuts down the old one. With a
        // zero initial delay the first tick runs at once, so the display starts one second below
        // the threshold.
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new CountdownTask(this), 0, 1000, 
                TimeUnit.MILLISECONDS);
    }

    private void refreshBoard() {
        clearSelection();
        board.clearBoard();
        slots.resetPieces();
    }

    public final void placeSelection(Vector2 point, int i) {
        // The same Image is reused for each index, and selectedCell remembers only the last one
        // placed, which is the one clearSelection() removes.
        selectedCell = cellImages[i];
        selectedCell.setBounds(point.x, point.y, Assets.iconSize, Assets.iconSize);
        this.addActor(selectedCell);
    }

    public final void setLevel(int level) {
        // The page comes from the level; e.g. with 12 levels per page, level 14 is on page 1.
        this.page = level / Assets.levelsPerPage;
        if (isInitialized()) {
            // Prevent reload
            if (level != this.level) {
                // A different level restarts the countdown and clears the board, then points the
                // board at the new piece.
                resetLevel();
                board.setPieceIndex(level);
                board.showCurrentPiece();
            } else {
                // Returning to the same level keeps the board and the remaining time and only
                // unfreezes the countdown.
                countdownFrozen = false;
            }
        }
        // Stored last so the comparison above sees the previous level.
        this.level = level;
    }

    public final void clearSelection() {
        if (selectedCell != null) selectedCell.remove();
    }

    public final void resetLevel() {
        gameOver = false;
        // The old countdown is shut down before a new one starts, so two tasks never tick the same
        // field; this needs startCountdown() to have run once, which show() does.
        if (!countdownExecutor.isShutdown()) countdownExecutor.shutdown();
        startCountdown();
        refreshBoard();
    }

    public final void resetHints() {
        // Together with hinting, this makes the next render() start the HintAnimationTask
        // executor.
        needsAnimInit = true;
        hinting = true;
        // Both processors leave the multiplexer, so no touch reaches the board or the stage while
        // the hint places pieces.
        multiplexer.removeProcessor(inputHandler);
        multiplexer.removeProcessor(this.getStage());
        refreshBoard();
    }

    @Override
    public final void resume() {
        // While the hint plays, input and the countdown stay off; render() resumes at its end.
        if (hinting) return;
        countdownFrozen = false;
        // InputMultiplexer hands events to processors in the order added, so the solution checker
        // sees each event before the stage. Cleared first, as closing the store leaves both in.
        multiplexer.clear();
        multiplexer.addProcessor(inputHandler);
        multiplexer.addProcessor(this.getStage());
    }
    
    @Override
    public final void pause() {
    }

    @Override
    public final void show() {
        // Everything up to markInitialized() is built once; later shows, after returning from
        // level select, reuse these actors.
        if (!isInitialized()) {
            super.show();
            timeText = "00:00";
            board = new BoardGrid("board");
            this.addActor(board);
            slots = new PieceTray("tray");
            this.addActor(slots);
            ImageButton hintButton = new ImageButton(new TextureRegionDrawable(Assets.hintIcon));
            // The hint and reset buttons share the row starting at usableHeight, aligned to the
            // right edge, with hint one toolbar width to the left of reset.
            hintButton.setBounds(Assets.screenWidth - Assets.toolbarHeight * 2, getUsableHeight(), 
                    Assets.toolbarHeight, Assets.toolbarHeight);
            hintButton.addListener(new HintButtonListener(this, hintButton));
            this.addActor(hintButton);
            ImageButton resetButton = new ImageButton(new TextureRegionDrawable(Assets.resetIcon));
            resetButton.setBounds(Assets.screenWidth - Assets.toolbarHeight, getUsableHeight(),
                    Assets.toolbarHeight, Assets.toolbarHeight);
            resetButton.addListener(new ResetButtonListener(this, resetButton));
            this.addActor(resetButton);
            Image rotatingIcon = new Image(new TextureRegionDrawable(Assets.infoIcon));
            // Turns the info icon once every 3 seconds, 2000 times; setOrigin below makes it spin
            // about its centre rather than its corner.
            rotatingIcon.addAction(Actions.repeat(2000, Actions.rotateBy(360, 3)));
            rotatingIcon.setBounds(Assets.screenWidth - Assets.toolbarHeight, Assets.CELL_SIZE,
                    Assets.toolbarHeight, Assets.toolbarHeight);
            rotatingIcon.setOrigin(Assets.toolbarHeight / 2f, Assets.toolbarHeight / 2f);
            rotatingIcon.addListener(new InfoButtonListener(this, rotatingIcon));
            this.addActor(rotatingIcon);
            BitmapFont font = Assets.fontMedium;
            timeLabel = new Label("", normalStyle);
            timeLabel.setPosition(0, getUsableHeight() + Assets.fontMedium.getData().capHeight);
            this.addActor(timeLabel);
            hintLabel = new Label("", warningStyle);
            hintLabel.setPosition(Assets.screenWidth - Assets.toolbarHeight * 2, 
                    getUsableHeight() + Assets.fontMedium.getData().capHeight);
            this.addActor(hintLabel);
            String text = getGame().getPlatformResolver().getLevelTitle();
            Label title = new Label(text, titleStyle);
            title.setPosition(0, Assets.CELL_SIZE + Assets.CELL_SIZE / 2f);
            this.addActor(title);
            
            levelLabel = new Label("", infoStyle);
            // Offset left of centre by 32 times the font's x scale, so the offset grows with the
            // font.
            levelLabel.setPosition(Assets.screenWidth / 2f - font.getData().scaleX * 8 * 4, 
                    getUsableHeight() + Assets.fontMedium.getData().capHeight);
            this.addActor(levelLabel);
            particles = new ParticleEffect();
            // Loads the particle effect drawn at each hint placement; its image files are looked
            // up under data/.
            particles.load(Gdx.files.internal("data/test.p"), Gdx.files.internal("data/"));
            // The countdown is started here only on the first show; later levels restart it
            // through setLevel() and resetLevel().
            startCountdown();
            removeOverlay();
            board.setPieceIndex(level);
            board.showCurrentPiece();
            Image gridOutline = new Image(Assets.gameFrame);
            gridOutline.setBounds(0, Assets.frameY, Assets.screenWidth, Assets.screenWidth);
            this.addActor(gridOutline);
            markInitialized(true);
        }
        // Rebuilt on every show, so each time the screen appears a new SolutionChecker and
        // PieceDragHandler replace the earlier ones.
        multiplexer = new InputMultiplexer();
        inputHandler = new SolutionChecker(getStage(), new PieceDragHandler(getStage(), this));
        multiplexer.addProcessor(inputHandler);
        multiplexer.addProcessor(this.getStage());
        Gdx.input.setInputProcessor(multiplexer);
        getGame().registerScreen(this);
    }

    @Override
    public final void render(float delta) {
        // While back is held, with no store dialog open and not paused: go to level select unless
        // a LevelDialog is up. Marking level select as paused makes it ignore the same held key.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            getGame().setBackPressed(true);
            if (this.hasNoPopup()) {
                if (!isPaused()) {
                    // Go back to level select unless the result dialog is shown
                    boolean dialogShown = false;
                    for (Actor a : this.getStage().getActors()) {
                        if (a instanceof LevelDialog) {
                            dialogShown = true;
                            break;
                        }
                    }
                    if (!dialogShown) {
                        levelSelect.setPaused(true);
                        levelSelect.showPage(page);
                        getGame().setScreen(levelSelect);
                        return;
                    }
                }
            } else {
                // With a store dialog open, the back press closes it, and paused keeps the next
                // frames from also leaving while the key stays down.
                setPaused(true);
                closePopups();
            }
        } else {
            // Releasing the key clears the pause, so the next press is acted on.
            setPaused(false);
            getGame().setBackPressed(false);
        }
        super.render(delta);
        if (hinting) {
            if (needsAnimInit) {
                // First tick after 1 second, then every 2 seconds; each tick raises animStep so
                // render() places the next of the five cells.
                hintExecutor = Executors.newSingleThreadScheduledExecutor();
                hintExecutor.scheduleAtFixedRate(new HintAnimationTask(this), 1000, 2000,
                        TimeUnit.MILLISECONDS);
                animStep = 0;
                needsAnimInit = false;
            }
            // Each frame while animStep is below 5, the current step's cell is placed from the
            // level entry "value,col,row"; e.g. "3,2,1" puts a 3 at x = 2 cells and y =
            // usableHeight minus 3 cells.
            if (animStep < 5) {
                int step = animStep;
                String info = LevelData.levelCells.get(level)[step];
                String[] split = info.split(",");
                CellActor cell = (CellActor) slots.getChildren().get(step);
                // y counts rows down from the top of the play area: row 4 sits at usableHeight,
                // row 0 four CELL_SIZE steps lower.
                cell.setBounds(Integer.parseInt(split[1]) * Assets.CELL_SIZE, 
                        (Assets.screenHeight - 2 * Assets.toolbarHeight) - (4 - Integer.parseInt(split[2]))
                        * Assets.CELL_SIZE, Assets.iconSize, Assets.iconSize);
                cell.setValue(Integer.parseInt(split[0]));
                board.placePiece(cell);
                // The particles are drawn in a separate batch pass after stage.draw(), centred on
                // the placed cell.
                getBatch().begin();
                particles.setPosition(cell.getX() + Assets.iconSize / 2f, cell.getY() + Assets.iconSize / 2f);
                particles.draw(getBatch(), Gdx.graphics.getDeltaTime());
                getBatch().end();
            } else {
                // After the fifth step the hint ends, its executor stops, and resume() restores
                // input and the countdown.
                hinting = false;
                animStep = 0;
                hintExecutor.shutdown();
                resume();
            }
        }
        if (!gameOver) {
            Gdx.input.setInputProcessor(multiplexer);
            // A timeout sets levelComplete at once, without the delay a success gets. Both
            // branches drop input and stop the countdown, and gameOver stops these checks until
            // resetLevel().
            if (remainingSeconds <= 0) { // level fails
                Gdx.input.setInputProcessor(null);
                countdownExecutor.shutdown();
                levelComplete = true;
                board.clearBoard();
                gameOver = true;
            } else if (inputHandler.matchesLevel(level)) { // level succeeds
                Gdx.input.setInputProcessor(null);
                countdownExecutor.shutdown();
                // On success, FinishTask runs 1.5 s later on delayExecutor, so the solved board
                // stays visible until scoring.
                delayExecutor.schedule(new FinishTask(this), 1500, TimeUnit.MILLISECONDS);
                gameOver = true;
            }
        }
        if (levelComplete) {
            int[] thresholds = LevelData.starThresholds.get(page);
            // Bands are open at the bottom and closed at the top: above t[0] up to t[1] gives 1
            // star, up to t[2] gives 2, up to t[3] gives 3, and anything else gives 0; e.g.
            // thresholds {0,20,40,60} with 35 seconds left give 2.
            if (thresholds[0] < remainingSeconds && thresholds[1] >= remainingSeconds) {
                stars = 1;
            } else if (thresholds[1] < remainingSeconds && thresholds[2] >= remainingSeconds) {
                stars = 2;
            } else if (thresholds[2] < remainingSeconds && thresholds[3] >= remainingSeconds) {
                stars = 3;
            } else {
                stars = 0;
            }
            // Update star data at the level's own index; a paid player can finish levels out of
            // order, so levels before it without an entry get 0 first.
            while (LevelData.levelStars.size() <= level) LevelData.levelStars.add(0);
            // Overwrite previous data only if the level was passed
            if (stars > 0) LevelData.levelStars.set(level, stars);
            this.addActor(new LevelDialog(this, stars));
            // Cleared after the dialog is added, so only one LevelDialog appears per completion.
            levelComplete = false;
            board.clearBoard();
            slots.resetPieces();
        }
        // The label text is set on the render thread from the string the countdown task writes.
        timeLabel.setText(timeText);
        // -1 shows "N", 0 shows "+", and any other value shows as its number.
        if (android.support.v4.app.f.g == -1) {
            hintLabel.setText("N");
        } else if (android.support.v4.app.f.g == 0) {
            hintLabel.setText("+");
        } else {
            hintLabel.setText("" + android.support.v4.app.f.g);
        }
        // Shown 1-based over the total number of levels; e.g. level 0 of 60 shows 1/60.
        levelLabel.setText((level + 1) + "/" + LevelData.levelCells.size());
    }

    public final int getLevel() {
        return level;
    }

    public final boolean isCountdownFrozen() {
        return countdownFrozen;
    }

    public final LevelSelectScreen getLevelSelect() {
        return levelSelect;
    }

    
}
