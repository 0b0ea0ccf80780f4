/*
 * Turns sound off from the menu. A release inside soundOffButton plays the click sound, puts
 * soundOnButton in its place, stops Assets.music and sets f.e to false, which MenuScreen.show
 * reads to choose the button on later visits.
 */
package com.ads.gps.plane.screen;

import android.support.v4.app.f;
import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SoundOffListener extends InputListener {
	private MenuScreen menuScreen;

	SoundOffListener(MenuScreen menuScreen) {
		this.menuScreen = menuScreen;
	}

	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return true;
	}

	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Local bounds, so a release after sliding off the button changes nothing.
		Rectangle rect = new Rectangle(0, 0, menuScreen.soundOffButton.getWidth(), menuScreen.soundOffButton.getHeight());
		if (rect.contains(x, y)) {

			Assets.playSound(Assets.clickSound);
			menuScreen.addActor(menuScreen.soundOnButton);
			menuScreen.soundOffButton.remove();
			Assets.music.stop();
			f.e = false;
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
