/*
 * Shows or hides GameScreen2's two page arrows to match its current page. It runs once from show
 * and then on a timer. On the first page only the right arrow stays, on the last page only the
 * left, and on any other page both.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;

final class ButtonVisibilityTask implements Runnable {
	private GameScreen2 gameScreen;

	ButtonVisibilityTask(GameScreen2 gameScreen) {
		this.gameScreen = gameScreen;
	}

	public final void run() {
		if (gameScreen.index == 0) {
			gameScreen.leftButton.remove();
			// An arrow is added only when it is not already on a stage, so repeated timer runs
			// leave a shown arrow untouched.
			if (gameScreen.rightButton.getStage() == null)
				gameScreen.addActor(gameScreen.rightButton);
		} else if (gameScreen.index == Assets.pageCount - 1) {
			gameScreen.rightButton.remove();
			if (gameScreen.leftButton.getStage() == null)
				gameScreen.addActor(gameScreen.leftButton);
		} else {
			if (gameScreen.rightButton.getStage() == null)
				gameScreen.addActor(gameScreen.rightButton);
			if (gameScreen.leftButton.getStage() == null)
				gameScreen.addActor(gameScreen.leftButton);
		}
	}
}
