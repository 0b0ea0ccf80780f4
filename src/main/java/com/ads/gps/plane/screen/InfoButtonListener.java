/*
 * Listener for the rotating info icon that GameScreen adds to its stage. It passes the screen's
 * current page, which setLevel() keeps in step with the level, to the platform resolver.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * On a release over the icon, shows the help dialog of the current page; the screen itself does
 * not change.
 */
final class InfoButtonListener extends InputListener {
    
    private Image image;
    private GameScreen screen;
    
    InfoButtonListener(GameScreen screen, Image image) {
        this.screen = screen;
        this.image = image;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true on touchDown is what makes scene2d send the later touchUp here.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Coordinates are local to the icon, so releasing outside its unrotated bounds does
        // nothing.
        Rectangle bound = new Rectangle(0, 0, image.getWidth(), image.getHeight());
        if (bound.contains(x, y)) {
            Assets.playSound(Assets.clickSound);
            screen.getGame().getPlatformResolver().showHelpDialog(screen.page);
        }
        super.touchUp(event, x, y, pointer, button);
    }
}
