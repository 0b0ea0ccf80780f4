/*
 * Shows one page of level buttons and the page's star total, and owns the single GameScreen that
 * those buttons open. showPage() replaces the buttons with a new set whose images show the stars
 * earned or the lock state. It is called on the first show and by GameScreen when back returns
 * here. Pressing back on this screen returns to the pager it was built from, using the paused flag
 * to ignore a key still held from the screen before.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.actor.LevelButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class LevelSelectScreen extends TotalScreen {

    private int page;
    private LevelButton[] levelButtons;
    GameScreen gameScreen;
    private GameScreen2 pager;

    public LevelSelectScreen(GameScreen2 pager) {
        super(pager.getGame());
        this.pager = pager;
        this.page = pager.getIndex();
        // Created once here and reused for every level.
        gameScreen = new GameScreen(this);
        getGame().registerScreen(gameScreen);
        levelButtons = new LevelButton[Assets.levelsPerPage];
    }

    public final void showPage(int page) {
        // A page at or past pageCount is ignored, and the current buttons stay.
        if (page < Assets.pageCount) {
            for (LevelButton b : levelButtons) {
                // The old buttons are removed first; null slots are skipped because the array
                // starts empty.
                if (b != null) b.remove();
            }
            this.page = page;
            float buttonSize = Assets.screenWidth / 5.0f;
            TextureRegion region = null;
            for (int i = 0; i < Assets.levelsPerPage; i++) {
                // Global index; e.g. with 12 per page, page 2 and i = 3 give level 27.
                int level = Assets.levelsPerPage * page + i;
                // Level 0 always shows its star image; any other level needs an index at most f.f,
                // otherwise f.h shows it empty, and if neither holds it shows locked.
                if (android.support.v4.app.f.f >= level || level == 0) {
                    int stars = LevelData.levelStars.get(level);
                    // Star counts 0 to 3 pick the matching image; any other value leaves the
                    // region null.
                    switch (stars) {
                        case 0:
                            region = Assets.pieceEmpty;
                            break;
                        case 1:
                            region = Assets.pieceOne;
                            break;
                        case 2:
                            region = Assets.pieceTwo;
                            break;
                        case 3:
                            region = Assets.pieceThree;
                            break;
                        default:
                            region = null;
                            break;
                    }
                } else if (android.support.v4.app.f.h) {
                    region = Assets.pieceEmpty;
                } else {
                    region = Assets.pieceLocked;
                }
                TextureRegionDrawable drawable = new TextureRegionDrawable(region);
                drawable.setMinWidth(buttonSize);
                drawable.setMinHeight(buttonSize);
                // i is the button's slot on the page, while level, the global index, goes to the
                // listener.
                LevelButton button = new LevelButton(drawable, i);
                button.addListener(new LevelButtonListener(this, button, level));
                levelButtons[i] = button;
                this.addActor(button);
            }
        }
    }

    @Override
    protected final String buildTotalText() {
        // Sums this page's stars, stopping at the end of the list so unplayed levels add nothing;
        // e.g. 12 per page, page 1 and 15 entries sums indexes 12 to 14. A page past the list, open
        // when paid, sums nothing.
        int from = page * Assets.levelsPerPage;
        int size = LevelData.levelStars.size();
        int to = from + Assets.levelsPerPage;
        if (size < to) to = size;
        if (from > to) from = to;
        int sum = 0;
        for (int k : LevelData.levelStars.subList(from, to)) sum += k;
        return sum + "/" + "36";
    }

    @Override
    public final void render(float delta) {
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            getGame().setBackPressed(true);
            // Back while not paused leaves for the pager and marks it paused so it ignores the
            // same held key; releasing the key clears this screen's pause.
            if (!isPaused()) {
                pager.setPaused(true);
                getGame().setScreen(pager);
                return;
            }
        } else {
            getGame().setBackPressed(false);
            setPaused(false);
        }
        super.render(delta);
    }

    @Override
    public final void show() {
        // The first show builds the base layers and the saved page; later shows only take back
        // input and refresh the star total.
        if (!isInitialized()) {
            super.show();
            showPage(page);
            markInitialized(true);
        } else {
            Gdx.input.setInputProcessor(this.getStage());
            refreshTotalLabel();
        }
        getGame().registerScreen(this);
    }
}
