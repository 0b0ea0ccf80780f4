/*
 * The main menu: a full-screen background, a play button leading to the level screen, a store
 * button that opens a StoreDialog, and two sound buttons of which only one is on the stage at a
 * time. The constructor also creates the GameScreen2 and registers it with the game, so the level
 * screen exists as soon as the menu does. The widgets are built only on the first show; later
 * shows restore the stage as input processor and choose the sound button again from f.e.
 */
package com.ads.gps.plane.screen;

import android.support.v4.app.f;
import com.ads.gps.plane.Assets;
import com.ads.gps.plane.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuScreen extends BaseScreen {
	Image soundOnButton;
	Image soundOffButton;
	/**
	 * True once BACK has been seen released; a press acts only on the first frame after a release.
	 */
	private boolean keyReleased = true;
	GameScreen2 gameScreen;
	private float iconSize;
	private float spacing;

	public MenuScreen(MainGame game) {
		super(game);
		gameScreen = new GameScreen2(game);
		game.setLevelSelect(gameScreen);
		iconSize = Assets.screenWidth / 4;
		spacing = iconSize;
	}

	/**
	 * Clears keyReleased so that a BACK press still held on arrival from another screen is ignored
	 * until it is released.
	 */
	public final void disableKeyCheck(boolean value) {
		keyReleased = false;
	}

	public final void dispose() {
		getStage().dispose();
		Assets.atlas.dispose();
	}

	public final GameScreen2 getGameScreen() {
		return gameScreen;
	}

	public final void pause() {
	}

	public final void render(float delta) {
		// On the first frame of a press, an open popup is closed and the press is used up; with no
		// popup open, the app exits.
		if (keyReleased && Gdx.input.isKeyPressed(Keys.BACK)) {
			getGame().setBackPressed(true);
			if (!hasNoPopup()) {
				closePopups();
				keyReleased = false;
			}

			if (keyReleased) {
				getGame().getPlatformResolver().exitApp();
				keyReleased = false;
			}
		} else if (Gdx.input.isKeyPressed(Keys.BACK)) {
			getGame().setBackPressed(true);
		} else {
			keyReleased = true;
		}
		super.render(delta);
	}

	public final void show() {
		if (!isInitialized()) {
			super.show();

			Image background = new Image(Assets.background);
			background.setBounds(0, 0, Assets.screenWidth, Assets.screenHeight);

			// On a 480-wide screen the play button is 120 square at x 180, and its bottom sits a
			// third of the way up the screen, less 60 (half of spacing).
			float buttonSize = Assets.screenWidth / 4;
			float playX = (Assets.screenWidth - buttonSize) / 2;

			float corner = Assets.screenWidth / 7;
			float centerY = Assets.screenHeight / 3;

			Image playButton = new Image(new TextureRegionDrawable(Assets.playIcon));
			playButton.setBounds(playX, centerY - spacing / 2, buttonSize, buttonSize);
			
			Image storeButton = new Image(new TextureRegionDrawable(Assets.storeIcon));
			storeButton.setBounds(0, 0, Assets.screenWidth / 4, Assets.screenWidth / 12);

			soundOffButton = new Image(new TextureRegionDrawable(Assets.soundOffIcon));
			// Both sound buttons share the bottom-right square of side width / 7, so swapping one
			// for the other keeps the spot.
			soundOffButton.setBounds((Assets.screenWidth - corner), 0, corner, corner);

			soundOnButton = new Image(new TextureRegionDrawable(Assets.soundOnIcon));
			soundOnButton.setBounds(soundOffButton.getX(), soundOffButton.getY(), corner, corner);
			soundOffButton.addListener(new SoundOffListener(this));
			soundOnButton.addListener(new SoundOnListener(this));

			playButton.addListener(new LevelSelectListener(this, playButton));
			storeButton.addListener(new PlayButtonListener(this, storeButton));

			addActor(background);
			addActor(playButton);
			addActor(storeButton);

			removeOverlay();

			markInitialized(true);
		} else {
			Gdx.input.setInputProcessor(getStage());
		}
		// Runs on every show, so a change the sound listeners made to f.e carries over to later
		// visits.
		if (f.e) {
			addActor(soundOffButton);
			soundOnButton.remove();
		} else {
			addActor(soundOnButton);
			soundOffButton.remove();
		}
		getGame().setCurrentScreen(this);
	}
}
