/*
 * Handles the reset button: a release inside it plays a click, clears the board and puts the
 * pieces back in the tray, leaving the countdown and the level as they were.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

final class ResetButtonListener extends InputListener {
    
    private ImageButton button;
    private GameScreen screen;
    
    ResetButtonListener(GameScreen screen, ImageButton button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch so scene2d delivers the touchUp below.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Coordinates are local to the button, so a release outside it does nothing.
        Rectangle bound = new Rectangle(0, 0, this.button.getWidth(), this.button.getHeight());
        if (bound.contains(x, y)) {
            Assets.playSound(Assets.clickSound);
            screen.board.clearBoard();
            screen.slots.resetPieces();
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
