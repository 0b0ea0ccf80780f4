/*
 * Provides the shared setup for the game's screens: one scene2d Stage that owns every actor, its
 * batch, and a render loop that clears to white, then acts and draws the stage. show() stacks a
 * full-screen background, a flag strip chosen by language in the top and bottom toolbar bands, and
 * an overlay image. Subclasses take the overlay off with removeOverlay() after their own setup, so
 * show() must run first. The initialized and paused flags are only stored here; subclasses read
 * them to skip a second build and to ignore a back key still held from the previous screen.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.MainGame;
import com.ads.gps.plane.dialog.StoreDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BaseScreen extends ScreenAdapter {

    private Stage stage;
    private Image overlay;
    private Batch batch;
    private MainGame game;
    private boolean paused;
    private boolean initialized;
    private float usableHeight;

    public BaseScreen(MainGame game) {
        this.game = game;
        stage = new Stage();
        // Height left between the two toolbar bands; e.g. an 854-pixel screen with 80-pixel
        // toolbars leaves 694.
        usableHeight = Assets.screenHeight - 2 * Assets.toolbarHeight;
        batch = stage.getBatch();
        // Fonts scale against an 854-pixel-high reference, so a 1708-high screen doubles them;
        // these are the shared Assets fonts, so every screen using them is affected.
        float fontScale = Assets.screenHeight / 854f;
        Assets.fontSmall.getData().setScale(fontScale);
        Assets.fontMedium.getData().setScale(fontScale);
        Assets.fontLarge.getData().setScale(fontScale);
        Assets.fontTitle.getData().setScale(fontScale);
    }

    public static BitmapFont getFont() {
        return Assets.fontSmall;
    }

    /**
     * Needs show() to have run first, since the overlay is only created there.
     */
    protected final void removeOverlay() {
        overlay.remove();
    }

    protected final void addActor(Actor actor) {
        stage.addActor(actor);
    }

    public final void markInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Only the stage's top-level actors are checked, so a StoreDialog nested inside a group is not
     * counted.
     */
    public final boolean hasNoPopup() {
        for (Actor a : stage.getActors()) {
            if (a instanceof StoreDialog) return false;
        }
        return true;
    }

    public final void closePopups() {
        // A copy, as removing from the stage's own array while walking it would skip actors.
        for (Actor a : stage.getActors().toArray()) {
            if (a instanceof StoreDialog) {
                ((StoreDialog) a).getBackgroundImage().remove();
                a.remove();
            }
        }
        // Runs even when no dialog was found; GameScreen overrides resume() to unfreeze its
        // countdown and rebuild its input chain.
        resume();
    }

    public final MainGame getGame() {
        return game;
    }

    public final Stage getStage() {
        return stage;
    }

    public final Batch getBatch() {
        return batch;
    }

    public final float getUsableHeight() {
        return usableHeight;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final boolean isPaused() {
        return paused;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Acting before drawing lets actions from this frame show in the same frame.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {
        Image background = new Image(Assets.backgroundTexture);
        background.setBounds(0, 0, Assets.screenWidth, Assets.screenHeight);
        addActor(background);
        // Stays null when the language code matches none of the nine listed.
        TextureRegion flag = null;
        String language = game.getPlatformResolver().getLanguage();
        if ("en".equals(language)) {
            flag = Assets.flagEn;
        } else if ("cn".equals(language)) {
            flag = Assets.flagCn;
        } else if ("tw".equals(language)) {
            flag = Assets.flagTw;
        } else if ("fr".equals(language)) {
            flag = Assets.flagFr;
        } else if ("ru".equals(language)) {
            flag = Assets.flagRu;
        } else if ("de".equals(language)) {
            flag = Assets.flagDe;
        } else if ("it".equals(language)) {
            flag = Assets.flagIt;
        } else if ("ko".equals(language)) {
            flag = Assets.flagKo;
        } else if ("ja".equals(language)) {
            flag = Assets.flagJa;
        }
        // The same flag region is stretched over both toolbar bands: the bottom one at y = 0 and
        // the top one starting at screenHeight minus toolbarHeight.
        Image bottomBanner = new Image(flag);
        bottomBanner.setBounds(0, 0, Assets.screenWidth, Assets.toolbarHeight);
        this.addActor(bottomBanner);
        Image topBanner = new Image(flag);
        topBanner.setBounds(0, Assets.screenHeight - Assets.toolbarHeight, Assets.screenWidth,
                Assets.toolbarHeight);
        this.addActor(topBanner);
        // Added last, so it draws over everything added so far until removeOverlay() takes it off.
        overlay = new Image(Assets.overlayTexture);
        overlay.setBounds(0, 0, Assets.screenWidth, Assets.screenHeight);
        addActor(overlay);
        // The stage receives input; GameScreen replaces this with its multiplexer after calling
        // super.show().
        Gdx.input.setInputProcessor(stage);
    }
}
