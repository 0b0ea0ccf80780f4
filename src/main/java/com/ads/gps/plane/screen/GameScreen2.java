/*
 * A horizontally scrolling page screen. Each entry of Assets.itemFrames is drawn one screen width
 * apart, shifted by the scroll offset that a LevelSelectGestures holds, and the offset eases to a
 * page boundary whenever no touch is down. index, scroller and the two arrow images are
 * package-visible so the arrow listeners and ButtonVisibilityTask can read and change them.
 * setIndex may run before the first show; its offset is then kept in pendingOffset and applied
 * once show builds the scroller.
 */
package com.ads.gps.plane.screen;

import android.support.v4.app.f;
import com.ads.gps.plane.Assets;
import com.ads.gps.plane.MainGame;
import com.ads.gps.plane.input.ListenerGestureDetector;
import com.ads.gps.plane.input.LevelSelectGestures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GameScreen2 extends TotalScreen {
	private InputMultiplexer inputMultiplexer;
	private ScheduledExecutorService executor;
	private float slotX;
	private float slotY;
	private float itemSize;
	private float cellSize;
	private float snapOffset;

	/**
	 * Current page; the arrow listeners step it, and render recomputes it from the offset whenever
	 * no touch is down.
	 */
	int index;
	/**
	 * When true, render draws Assets.selectionFrame in the centred slot; only updateEdgeFlag sets
	 * it.
	 */
	private boolean edgeVisible;

	LevelSelectGestures scroller;

	Image leftButton;
	Image rightButton;

	// sentinel meaning no offset has been requested yet
	private float pendingOffset = Integer.MAX_VALUE;

	public GameScreen2(MainGame game) {
		super(game);
	}

	/**
	 * Sets edgeVisible only when f.h is false and index lies strictly between the integer quotient
	 * f.f / Assets.levelsPerPage and Assets.pageCount.
	 */
	final void updateEdgeFlag() {
		int boundary = f.f / Assets.levelsPerPage;
		if (!f.h && index > boundary && index < Assets.pageCount)
			edgeVisible = true;
		else
			edgeVisible = false;
	}

	public final void setIndex(int value) {
		index = value;
		// Before the first show the scroller is null, so this stored offset is what show later
		// applies.
		pendingOffset = -Assets.screenWidth * index;
		if (scroller != null)
			scroller.setScrollOffset(pendingOffset);
	}

	public final int getIndex() {
		return index;
	}

	public final void render(float delta) {

		// Holding BACK, unless the screen is paused, returns to the menu; disableKeyCheck makes
		// the menu wait for a release so the same press does not also act there.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			getGame().setBackPressed(true);
			if (!isPaused()) {
				MenuScreen menu = getGame().getMenuScreen();
				menu.disableKeyCheck(false);
				getGame().setScreen(menu);
				return;
			}
		} else {
			// Clears both flags on every frame in which BACK is not held.
			getGame().setBackPressed(false);
			setPaused(false);
		}

		super.render(delta);
		getBatch().begin();
		float offset = scroller.getScrollOffset();

		// Item i is drawn at i * cellSize + offset, so with cellSize 480 and an offset of -480,
		// item 1 lands at x 0.
		for (int i = 0; i < Assets.itemFrames.size(); i++) {
			getBatch().draw((TextureRegion) Assets.itemFrames.get(i), i * cellSize + offset, (Assets.screenHeight - cellSize) / 2, cellSize, cellSize);
			if (edgeVisible)
				getBatch().draw(Assets.selectionFrame, slotX, slotY, itemSize, itemSize);
		}

		getBatch().end();

		// With no touch, the offset moves toward a page boundary by at most 20 per frame.
		// Subtracting half a cell and truncating toward zero rounds a negative offset to the
		// nearest page: with cellSize 480, -500 gives (int)(-740/480) = -1, a target of -480 that
		// is reached this frame; -800 gives -2, a target of -960.
		if (!Gdx.input.isTouched()) {
			snapOffset = (int) ((offset - 0.5f * cellSize) / cellSize) * cellSize;
			if (snapOffset < offset)
				if (offset - 20 < snapOffset)
					offset = snapOffset;
				else
					offset = offset - 20;

			if (snapOffset > offset)
				if (offset + 20 > snapOffset)
					offset = snapOffset;
				else
					offset = offset + 20;

			scroller.setScrollOffset(offset);
			// The page is the whole number of screen widths in the offset, so midway through
			// easing, -500 on a 480-wide screen reads as page 1.
			index = (int) Math.abs(offset / Assets.screenWidth);
			updateEdgeFlag();
		}
	}

	public final void show() {
		if (!isInitialized()) {
			super.show();
			// The slot is a third of the screen width and centred. Cells are one screen wide, so
			// each page shows exactly one frame.
			itemSize = Assets.screenWidth / 3;
			slotX = (Assets.screenWidth - itemSize) / 2;
			slotY = (Assets.screenHeight - itemSize) / 2;
			cellSize = Assets.screenWidth;
			// The arrows are a fifth of the width, vertically centred, and placed against the left
			// and right edges.
			float arrowSize = Assets.screenWidth / 5;
			leftButton = new Image(new TextureRegionDrawable(Assets.leftArrow));
			leftButton.setBounds(0, (Assets.screenHeight - arrowSize) / 2, arrowSize, arrowSize);

			rightButton = new Image(new TextureRegionDrawable(Assets.rightArrow));
			rightButton.setBounds(Assets.screenWidth - arrowSize, (Assets.screenHeight - arrowSize) / 2, arrowSize, arrowSize);

			leftButton.addListener(new DecrementListener(this));

			rightButton.addListener(new IncrementListener(this));

			// The stage comes first, so a tap on an arrow is offered to its listener before the
			// gesture detector sees it.
			inputMultiplexer = new InputMultiplexer();
			inputMultiplexer.addProcessor(getStage());
			scroller = new LevelSelectGestures(this);
			// Applies an offset that setIndex requested before the scroller existed.
			if (pendingOffset != Integer.MAX_VALUE)
				scroller.setScrollOffset(pendingOffset);
			inputMultiplexer.addProcessor(new ListenerGestureDetector(scroller));
			markInitialized(true);
		}
		// Started on every show, as hide stops it. It runs at once, so the arrows fit the page as it
		// shows, then every 200 ms.
		ButtonVisibilityTask task = new ButtonVisibilityTask(this);
		task.run();
		executor = Executors.newSingleThreadScheduledExecutor();
		executor.scheduleAtFixedRate(task, 200L, 200L, TimeUnit.MILLISECONDS);
		Gdx.input.setInputProcessor(inputMultiplexer);
		refreshTotalLabel();
		getGame().setCurrentScreen(this);

	}

	/**
	 * Only the scheduled arrow task is stopped; the actors and the scroller remain for the next
	 * show.
	 */
	public final void hide() {
		executor.shutdown();
	}
}
