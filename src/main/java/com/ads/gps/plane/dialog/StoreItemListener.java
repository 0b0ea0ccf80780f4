/*
 * Gives store items press feedback and starts purchases: touch down shrinks the item to 90%, and
 * touch up restores it and, for a release inside the item, plays a click and passes the index to
 * the platform's purchase call.
 */
package com.ads.gps.plane.dialog;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ads.gps.plane.Assets;

/**
 * Listener for store items
 */
final class StoreItemListener extends InputListener {

  private StoreDialog       owner;

  private Image             listened;
  private int               index;

  StoreItemListener(StoreDialog owner, Image item, int itemIndex) {
    this.owner = owner;
    this.listened = item;
    this.index = itemIndex;
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    listened.setScale(0.9f);
    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    if (new Rectangle(0, 0, listened.getWidth(), listened.getHeight()).contains(x, y)) {
      Assets.playSound(Assets.clickSound);
      // The index goes to the platform unchanged, including -1 for the special pack.
      owner.screen.getGame().getPlatformResolver().purchase(index);
    }
    // Scale is restored whether or not the release was inside, so a cancelled press does not leave
    // the item shrunk.
    listened.setScale(1);
    super.touchUp(event, x, y, pointer, button);
  }
}
