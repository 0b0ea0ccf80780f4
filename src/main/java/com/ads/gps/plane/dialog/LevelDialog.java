/*
 * Shows the end-of-level popup: a title chosen by star count, back, retry and next buttons wired
 * to this package's listeners, and a row of three star images. The constructor only builds and
 * lays out actors; draw runs the star reveal. On the first draw with a positive starCount it plays
 * a sound and starts a one-second timer whose task raises elapsed. Each frame then shows the
 * outline at index elapsed with particles at its centre until elapsed reaches starCount. starCount
 * and elapsed are shared between the render thread and the timer thread.
 */
package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.screen.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 
 * Level dialog. Level Outcome, Back, Retry, Next Level
 * 
 */
public final class LevelDialog extends PopupWindow {
	// ----------------
	// Instance Variables
	// ----------------
	GameScreen		screen;
	private float	barHeight, buttonSize;
	/**
	 * Package-visible so the listeners can hit-test against each button's size.
	 */
	Image			backButton, retryButton, nextButton;
	Group			root;
	private Image	stars[], starOutlines[];

	/**
	 * Both flags are only touched on the render thread in draw; finished stops any work after the
	 * reveal ends.
	 */
	private boolean				finished, timerStarted;
	private ParticleEffect		particles;
	/**
	 * Written by CountdownTask on the timer thread and read in draw, hence volatile; elapsed
	 * counts timer ticks since the first draw.
	 */
	volatile int				starCount, elapsed;
	private ScheduledExecutorService	timer;

	/**
	 * starCount indexes LevelData.titles, and when positive it is also the number of stars
	 * animated, so it must not exceed 3. Zero shows no next button and no star animation.
	 */
	public LevelDialog (final GameScreen screen, final int starCount) {
		super("", new WindowStyle(GameScreen.getFont(), Color.WHITE, new TextureRegionDrawable(Assets.windowBackground)));

		this.starCount = starCount;
		this.screen = screen;

		// A 480-pixel-wide screen gives 80-pixel buttons and a 320-pixel bar.
		buttonSize = Assets.screenWidth / 6.0f;

		// Only the overlay is put on the stage here, and each listener removes it along with the
		// dialog.
		screen.getStage().addActor(background);

		barHeight = buttonSize * 4;
		// Centres the bar vertically: with an 800-pixel screen and a 320-pixel bar, y is 240.
		setBounds (0, (Assets.screenHeight - barHeight) / 2, Assets.screenWidth, barHeight);

		String title = LevelData.titles[this.starCount];
		BitmapFont font = GameScreen.getFont();
		Label titleLabel = new Label(title, new LabelStyle(font, Color.WHITE));
		// The text width is estimated as character count times the font's space advance, not
		// measured.
		float charWidth = font.getData().spaceXadvance, strWidth = title.length() * charWidth;
		titleLabel.setBounds ((Assets.screenWidth - strWidth) / 2, getY(), Assets.screenWidth, Assets.titleHeight);
		// Swaps the window's own title label for one that fills the title table's width.
		getTitleLabel().remove();
		getTitleTable().add (titleLabel).expandX().fillX().minWidth (0.0f);
		// x is the left edge of a centred middle button; with 80-pixel buttons on 480 pixels, x is
		// 200 and y is about 53.
		float x = (Assets.screenWidth - buttonSize) / 2, y = barHeight / 6;
		// make the UI buttons
		backButton = new Image (new TextureRegionDrawable(Assets.backButton));
		// Back, retry and next sit side by side, at x 120, 200 and 280 in that example.
		backButton.setBounds (x - buttonSize, y, buttonSize, buttonSize);
		retryButton = new Image (new TextureRegionDrawable(Assets.retryButton));
		retryButton.setBounds (x, y, buttonSize, buttonSize);
		nextButton = new Image (new TextureRegionDrawable(Assets.nextButton));
		nextButton.setBounds (x + buttonSize, y, buttonSize, buttonSize);

		backButton.addListener (new BackListener(this));
		retryButton.addListener (new RetryListener(this));
		nextButton.addListener (new NextListener(this));

		float starSize = buttonSize, middleStarX = (Assets.screenWidth - starSize) / 2, starY = barHeight / 2;

		stars = new Image[3];
		starOutlines = new Image[3];
		for (int i = 0; i < 3; ++i) {
			stars[i] = new Image (Assets.star);
			starOutlines[i] = new Image (Assets.starOutline);

			// i of 0, 1, 2 puts the stars one star width left of, on, and right of the centre,
			// half way up the bar.
			x = (i - 1) * starSize + middleStarX;
			stars[i].setBounds (x, starY, starSize, starSize);
			starOutlines[i].setBounds (x, starY, starSize, starSize);

			// Only the filled stars are added now; draw adds the outlines one at a time.
			addActor (stars[i]);
		}

		addActor (backButton);
		addActor (retryButton);

		// add next level for success levels
		if (this.starCount > 0) addActor (nextButton);

		particles = new ParticleEffect();
		FileHandle internal = Gdx.files.internal("data/test.p"), parent = Gdx.files.internal("data/");
		particles.load (internal, parent);

		// Kept so NextListener can find the board and tray actors by name.
		root = screen.getStage().getRoot();
	}

	/** The effect owns the textures it loaded, so they go with the dialog. */
	@Override
	public final boolean remove () {
		particles.dispose();
		return super.remove();
	}

	@Override
	public final void draw (Batch batch, float alpha) {
		super.draw (batch, alpha);
		if (starCount > 0) {
			if (finished) return;

			// The timer starts on the first draw, so the one-second steps count from when the
			// dialog is first drawn.
			if (!timerStarted) {
				Assets.playSound(Assets.starSound);
				timer = Executors.newSingleThreadScheduledExecutor();
				timer.scheduleAtFixedRate (new CountdownTask(this), 1000, 1000, TimeUnit.MILLISECONDS);
				timerStarted = true;
			}
			// elapsed grows on the timer thread, so it is read once for both the check and the index.
			int shown = elapsed;
			// With starCount 2, outline 0 shows while elapsed is 0, outline 1 while it is 1, and
			// at 2 the reveal ends.
			if (shown < starCount) {
				Image current = starOutlines[shown];
				float halfWidth = current.getWidth() / 2;
				float coordX = current.getX() + getX(), coordY = current.getY() + getY();
				particles.setPosition (coordX + halfWidth, coordY + halfWidth);
				particles.draw (batch, Gdx.graphics.getDeltaTime());
				addActor (current);
				// Returning here keeps input from being handed to the stage while stars are still
				// appearing.
				return;
			} else {
				finished = true;
				timer.shutdown();
			}
		}
		// Reached every frame when starCount is 0, and once on the frame the reveal ends.
		Gdx.input.setInputProcessor (screen.getStage());
	}

}
