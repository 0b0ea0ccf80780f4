/*
 * Press-and-release handling for the menu's store button. Pressing shrinks it to 90% as feedback;
 * a release inside its bounds plays the click sound, restores full size and adds a new StoreDialog
 * to the menu.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.dialog.StoreDialog;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class PlayButtonListener extends InputListener {
	private MenuScreen menuScreen;
	private Image button;

	PlayButtonListener(MenuScreen menuScreen, Image button) {
		this.menuScreen = menuScreen;
		this.button = button;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setScale(0.9f);
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The bounds are in the button's local coordinates, so a release after sliding off it
		// opens nothing.
		Rectangle rect = new Rectangle(0, 0, this.button.getWidth(), this.button.getHeight());
		if (rect.contains(x, y)) {
			Assets.playSound(Assets.clickSound);
			this.button.setScale(1);

			menuScreen.addActor(new StoreDialog(menuScreen));
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
