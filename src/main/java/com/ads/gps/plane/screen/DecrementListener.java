/*
 * Moves GameScreen2 back one page when the left arrow is touched, and plays the click sound on
 * every touch, even on page 0 where the index does not change.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class DecrementListener extends InputListener {
	private GameScreen2 gameScreen;

	DecrementListener(GameScreen2 gameScreen) {
		this.gameScreen = gameScreen;
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Assets.playSound(Assets.clickSound);
		if (gameScreen.index != 0) {
			gameScreen.index = gameScreen.index - 1;
			// Page n sits at scroll offset -screenWidth * n, so on a 480-wide screen going from
			// page 2 to page 1 sets -480.
			gameScreen.scroller.setScrollOffset(-Assets.screenWidth * gameScreen.index);
			gameScreen.updateEdgeFlag();
		}
		return true;
	}
}
