package com.ads.gps.plane.input;

import android.support.v4.app.f;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.MainGame;
import com.ads.gps.plane.screen.GameScreen2;
import com.ads.gps.plane.screen.LevelSelectScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

// Bridges changes to level select screen.
public final class LevelSelectGestures extends GestureAdapter {

  // Reference info
  private Stage stage;
  private MainGame game;

  // Touch specifics
  private Vector3 touchPoint;
  private float lastTouchX;
  private float lastPanX;

  // Level scroll offset
  private float scrollOffset;

  // Router to level select screen
  private LevelSelectScreen router;

  /**
   * Each instance builds a new LevelSelectScreen around the pager and registers it with the game.
   */
  public LevelSelectGestures(GameScreen2 pager) {
    stage = pager.getStage();
    game = pager.getGame();
    touchPoint = new Vector3();
    router = new LevelSelectScreen(pager);

    game.register(router);
  }

  // Returns the scroll offset
  public float getScrollOffset() {
    return scrollOffset;
  }

  // Sets the scroll offset (based on paging)
  public void setScrollOffset(float scrollOffset) {
    this.scrollOffset = scrollOffset;
  }

  @Override
  public boolean longPress(float x, float y) {
    return false;
  }

  @Override
  public boolean fling(float velocityX, float velocityY, int button) {
    return false;
  }

  @Override
  public boolean panStop(float x, float y, int pointer, int button) {
    return false;
  }

  @Override
  public boolean pan(float x, float y, float deltaX, float deltaY) {
    // We're moving along the x axis
    float leftBound = -(Assets.itemFrames.size() - 1) * Assets.screenWidth;
    // If we're off either end of the scroll range, bail altogether
    if (scrollOffset > 0 || scrollOffset < leftBound) {

    } else {
      // Remember the previous touch
      lastPanX = lastTouchX;

      lastTouchX = x;

      float nextOffset = scrollOffset + lastTouchX - lastPanX;

      // Check the bounds again
      if (nextOffset > 0 || nextOffset < leftBound) {
        if (nextOffset > 0) {
          scrollOffset = 0;
        }
        if (nextOffset < leftBound) {
          scrollOffset = leftBound;
        }
      } else {
        // Pan the board
        scrollOffset = scrollOffset + (lastTouchX - lastPanX);
      }
    }
    return false;
  }

  @Override
  public boolean touchDown(float x, float y, int pointer, int button) {
    lastTouchX = x;
    return false;
  }

  @Override
  public boolean tap(float x, float y, int count, int button) {
    // Reads the current pointer from Gdx.input rather than the x and y arguments, then unprojects
    // it to stage coordinates.
    stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
    // Determine which page and which level was tapped, and if allowed, move to the game
    int currentPage = (int)(Math.abs(scrollOffset / Assets.screenWidth));
    // Integer division, so only whole pages count.
    int unlockedPages = f.f / Assets.levelsPerPage;
    float boxSize = Assets.screenWidth - Assets.PAGE_MARGIN * 2;
    // Square region inset by PAGE_MARGIN and centred vertically on a screenWidth-sized square.
    Rectangle tapRegion = new Rectangle(Assets.PAGE_MARGIN, (Assets.screenHeight -
        Assets.screenWidth) / 2 + Assets.PAGE_MARGIN, boxSize, boxSize);
    // A page opens when it is within unlockedPages or when f.h is set.
    if (currentPage <= unlockedPages || f.h) {
      if (tapRegion.contains(touchPoint.x, touchPoint.y)) {
        Assets.playSound(Assets.clickSound);
        // showPage runs before setScreen so the screen opens on the tapped page.
        router.showPage(currentPage);
        game.setScreen(router);
      }
    }
    return false;
  }

  @Override
  public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
      Vector2 pointer1, Vector2 pointer2) {
    return false;
  }

  @Override
  public boolean zoom(float initialDistance, float distance) {
    return false;
  }

}
