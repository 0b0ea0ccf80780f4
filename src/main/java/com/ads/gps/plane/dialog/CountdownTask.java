package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;

/**
 * Timer task that advances the star animation once per tick
 */
final class CountdownTask implements Runnable {

	private LevelDialog dialog;

	CountdownTask(LevelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// This runs on the timer thread. Draw plays the first star's sound, so ticks play only the
		// later ones: starCount 3 gives three sounds in all.
		dialog.elapsed += 1;
		if (dialog.elapsed < dialog.starCount) {
			Assets.playSound(Assets.starSound);
		}
	}

}
