/*
 * Handles the hint button. A release inside the button plays a click and freezes the countdown,
 * then acts on f.g: -1 starts a hint, a value above 0 is decremented and starts a hint, and
 * anything else opens a StoreDialog.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.dialog.StoreDialog;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

final class HintButtonListener extends InputListener {

    private ImageButton button;
    private GameScreen screen;

    HintButtonListener(GameScreen screen, ImageButton button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true on touchDown makes scene2d deliver the matching touchUp to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // x and y are local to the button, so a release dragged off it falls outside this
        // rectangle and does nothing.
        Rectangle bound = new Rectangle(0, 0, this.button.getWidth(), this.button.getHeight());
        if (bound.contains(x, y)) {
            Assets.playSound(Assets.clickSound);
            screen.countdownFrozen = true;
            if (android.support.v4.app.f.g == -1) {
                screen.resetHints();
            } else if (android.support.v4.app.f.g > 0) {
                android.support.v4.app.f.g--;
                screen.resetHints();
            } else {
                // The countdown stays frozen while the dialog is open; closePopups() calls
                // resume(), which unfreezes it.
                screen.addActor(new StoreDialog(screen));
            }
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
