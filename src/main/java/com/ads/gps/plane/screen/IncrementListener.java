/*
 * Moves GameScreen2 forward one page when the right arrow is touched, and plays the click sound on
 * every touch.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class IncrementListener extends InputListener {
	private GameScreen2 gameScreen;

	IncrementListener(GameScreen2 gameScreen) {
		this.gameScreen = gameScreen;
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Assets.playSound(Assets.clickSound);
		if (gameScreen.index != Assets.pageCount) {
			gameScreen.index = gameScreen.index + 1;
			// Page n sits at offset -screenWidth * n, so on a 480-wide screen going from page 1 to
			// page 2 sets -960; updateEdgeFlag then recomputes the frame flag for the new page.
			gameScreen.scroller.setScrollOffset(-Assets.screenWidth * gameScreen.index);
			gameScreen.updateEdgeFlag();
		}
		return true;
	}
}
