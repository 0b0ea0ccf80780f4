/*
 * Opens a level from the level-select grid. On a release inside the button it plays a click; when
 * the index is at most f.f, or f.h is true, it points the shared GameScreen at that level and
 * switches to it. Otherwise only the click plays.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.actor.LevelButton;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class LevelButtonListener extends InputListener {

    private LevelSelectScreen screen;
    private LevelButton button;
    private int levelIndex;

    LevelButtonListener(LevelSelectScreen screen, LevelButton button, int levelIndex) {
        this.screen = screen;
        this.button = button;
        this.levelIndex = levelIndex;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Claiming the touch here makes scene2d deliver the touchUp below.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Rectangle bound = new Rectangle(0, 0, this.button.getWidth(), this.button.getHeight());
        if (bound.contains(x, y)) {
            Assets.playSound(Assets.clickSound);
            if (levelIndex <= android.support.v4.app.f.f || android.support.v4.app.f.h) {
                // setLevel() runs before setScreen(), so GameScreen's show() builds the piece for
                // this level.
                screen.gameScreen.setLevel(levelIndex);
                screen.getGame().setScreen(screen.gameScreen);
            }
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
