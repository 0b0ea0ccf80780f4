/*
 * Creates one CellActor for each piece id from 0 to PIECE_COUNT - 1 as children of this group. It
 * also defines the tray's drop area as a screen-wide rectangle at the origin, half the screen
 * width tall.
 */
package com.ads.gps.plane.board;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.actor.CellActor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.List;

public final class PieceTray extends BaseGroup {

  // The tray pieces
  private List pieces = new ArrayList();

  // The trayBounds
  private Rectangle trayBounds;

  public PieceTray(String name) {
    setName(name);
    for (int i = 0; i < Assets.PIECE_COUNT; i++) {
      CellActor piece = new CellActor(i);
      pieces.add(piece);
      addActor(piece);
      // trayBounds is set only when id 4 is created, so it stays null if PIECE_COUNT is 4 or
      // fewer.
      if (i == 4) {
        trayBounds = new Rectangle(0, 0, Assets.screenWidth,
            Assets.screenWidth / 2);
      }
    }
  }

  public void resetPieces() {
    SnapshotArray children = getChildren();
    for (int i = 0; i < children.size; i++) {
      ((CellActor)children.get(i)).reset();
    }
  }

  public Rectangle getTrayBounds() {
    return trayBounds;
  }

}
