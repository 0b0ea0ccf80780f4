/*
 * Turns sound on from the menu. A release inside soundOnButton plays the click sound, puts
 * soundOffButton in its place, starts Assets.music and sets f.e to true, which MenuScreen.show
 * reads to choose the button on later visits.
 */
package com.ads.gps.plane.screen;

import android.support.v4.app.f;
import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SoundOnListener extends InputListener {
	private MenuScreen menuScreen;

	SoundOnListener(MenuScreen menuScreen) {
		this.menuScreen = menuScreen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Local bounds, so a release after sliding off the button changes nothing.
		Rectangle rect = new Rectangle(0, 0, menuScreen.soundOnButton.getWidth(), menuScreen.soundOnButton.getHeight());
		if (rect.contains(x, y)) {

			Assets.playSound(Assets.clickSound);
			menuScreen.addActor(menuScreen.soundOffButton);
			menuScreen.soundOnButton.remove();
			Assets.music.play();
			f.e = true;
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
