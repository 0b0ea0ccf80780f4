package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Listener for back (return to level select) button from the level dialog
 */
final class BackListener extends InputListener {

	private LevelDialog dialog;

	BackListener(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		// x and y are local to the button, so this only acts when the release lands on it.
		if (new Rectangle (0, 0, dialog.backButton.getWidth(), dialog.backButton.getHeight()).contains (x, y)) {
			Assets.playSound(Assets.clickSound);
			// Opens the level page holding the current level. For example, level 13 with 12 levels
			// per page gives page 1.
			dialog.screen.getLevelSelect().showPage (dialog.screen.getLevel() / Assets.levelsPerPage);
			dialog.background.remove();
			dialog.remove();
			dialog.screen.resetLevel();
			dialog.screen.getGame().setScreen (dialog.screen.getLevelSelect());
		}
		super.touchUp (event, x, y, pointer, button);
	}

}
