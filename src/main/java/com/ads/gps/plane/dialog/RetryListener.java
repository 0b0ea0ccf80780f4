/*
 * Handles the retry button: a release inside it clears the stored stars of the current level, then
 * removes the overlay, resets the level and removes the dialog, so the same level is played again.
 */
package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Listener for retry button from the level dialog
 */
final class RetryListener extends InputListener {

	private LevelDialog dialog;

	RetryListener(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		if (new Rectangle (0, 0, dialog.retryButton.getWidth(), dialog.retryButton.getHeight()).contains (x, y)) {
			Assets.playSound(Assets.clickSound);
			// clear the stored progress of the current level
			int level = dialog.screen.getLevel();
			// A level with no entry yet is left as it is, keeping set inside the list's bounds.
			if (LevelData.levelStars.size() > level) {
				LevelData.levelStars.set (level, 0);
			}
			dialog.background.remove();
			dialog.screen.resetLevel();
			dialog.remove();
		}
		super.touchUp (event, x, y, pointer, button);
	}

}
