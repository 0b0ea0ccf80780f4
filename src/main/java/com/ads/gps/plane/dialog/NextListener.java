/*
 * Handles the next button: a release inside it removes the overlay, shows the board's current
 * piece and, if level n exists, moves the screen to it, gives it a levelStars slot and saves
 * progress. It then resets the tray, removes the dialog and resets the level. Going past the last
 * level shows the end dialog and marks the game completed; a level that starts a set switches to
 * level select.
 */
package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.MainGame;
import com.ads.gps.plane.board.BoardGrid;
import com.ads.gps.plane.board.PieceTray;
import com.ads.gps.plane.screen.GameScreen2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Listener for next button in the level dialog
 */
final class NextListener extends InputListener {

	private LevelDialog dialog;

	NextListener(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	@Override
	public final void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		// The rectangle is in button-local coordinates, so releasing off the button cancels the
		// tap.
		if (new Rectangle (0, 0, dialog.nextButton.getWidth(), dialog.nextButton.getHeight()).contains (x, y)) {
			Assets.playSound(Assets.clickSound);
			// remove dialog background
			dialog.background.remove();
			((BoardGrid) dialog.root.findActor("board")).showCurrentPiece();
			// increment level and check if last level
			int n = dialog.screen.getLevel() + 1;
			if (!LevelData.isBeyondLastLevel(n)) {
				dialog.screen.setLevel (n);
				if (n > android.support.v4.app.f.f) {
					android.support.v4.app.f.f = n;
				}

				// insert new level to track
				if (LevelData.levelStars.size() <= n) {
					LevelData.levelStars.add(0);
				}

				dialog.screen.getGame().getPlatformResolver().saveProgress();
			}
			((PieceTray) dialog.root.findActor("tray")).resetPieces();
			// Removing the dialog also disposes its particle effect.
			dialog.remove();
			dialog.screen.resetLevel();

			if (!android.support.v4.app.f.h) {
				dialog.screen.getGame().getPlatformResolver().showInterstitial();
			}

			// final level conditions
			if (LevelData.isBeyondLastLevel(n)) {
				dialog.screen.getGame().getPlatformResolver().showEndDialog();
				dialog.screen.getGame().onGameCompleted();
			} else if (LevelData.isSetStart(n)) {
				// determine next level set and display level select
				int set = n / Assets.levelsPerPage;
				MainGame game = dialog.screen.getGame();
				GameScreen2 levelSelect = game.getLevelSelect();
				levelSelect.setIndex (set);
				game.setScreen (levelSelect);
			}
		}
		super.touchUp (event, x, y, pointer, button);
	}

}
