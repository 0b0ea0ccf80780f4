/*
 * Shows a splash image while Assets loads, then hands over to a new MenuScreen. show builds the
 * stage and starts Assets.load. render clears to black and calls Assets.update on each frame; once
 * that returns true it calls Assets.onLoaded, creates the menu, makes it the current screen and
 * registers it with the game. hide releases the stage and the splash, while dispose does nothing.
 */
package com.ads.gps.plane.screen;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class LoadingScreen extends ScreenAdapter {
	private MenuScreen menuScreen;
	private MainGame game;
	private Stage stage;
	private Texture splash;

	public LoadingScreen(MainGame game) {
		this.game = game;
	}

	public final MenuScreen getMenuScreen() {
		return menuScreen;
	}

	public final void dispose() {
	}

	/** The menu replaces this screen for good, so its stage and splash go now. */
	public final void hide() {
		stage.dispose();
		splash.dispose();
	}

	public final void pause() {
	}

	public final void render(float delta) {
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (Assets.update()) {
			Assets.onLoaded();
			menuScreen = new MenuScreen(game);
			game.setScreen(menuScreen);
			game.setMenuScreen(menuScreen);
			// setScreen has hidden this screen and released its stage, so nothing more is drawn.
			return;
		}

		stage.act(delta);
		stage.draw();
	}

	public final void resize(int width, int height) {
	}

	public final void resume() {
	}

	public final void show() {
		stage = new Stage();
		splash = new Texture(Gdx.files.internal("loading/default.png"));
		Image image = new Image(splash);
		// The splash is half the screen width wide and a quarter of the width tall, centred
		// horizontally with its bottom edge at mid-height; on a 480-wide screen it is 240 by 120.
		float width = Gdx.graphics.getWidth() / 2;
		float height = Gdx.graphics.getWidth() / 4;
		image.setWidth(width);
		image.setHeight(height);
		image.setPosition((Gdx.graphics.getWidth() - width) / 2.0f, Gdx.graphics.getHeight() / 2);
		stage.addActor(image);
		Assets.load();
	}
}
