/*
 * Handles the menu's play button. A release inside the button plays the click sound, sets the
 * level screen's page and switches to that screen.
 */
package com.ads.gps.plane.screen;

import android.support.v4.app.f;
import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class LevelSelectListener extends InputListener {
	private MenuScreen menuScreen;
	private Image button;

	LevelSelectListener(MenuScreen menuScreen, Image button) {
		this.menuScreen = menuScreen;
		this.button = button;
	}

	/**
	 * Returning true claims the touch, so touchUp is delivered to this listener.
	 */
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// x and y are local to the button, so a release after dragging off its bounds does
		// nothing.
		Rectangle rect = new Rectangle(0, 0, this.button.getWidth(), this.button.getHeight());
		if (rect.contains(x, y)) {
			Assets.playSound(Assets.clickSound);
			// setIndex must run before setScreen so that GameScreen2.show finds the offset ready;
			// the page is the integer quotient of f.f and Assets.levelsPerPage.
			menuScreen.gameScreen.setIndex(f.f / Assets.levelsPerPage);
			menuScreen.getGame().setScreen(menuScreen.gameScreen);
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
