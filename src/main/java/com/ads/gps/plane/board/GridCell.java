package com.ads.gps.plane.board;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

// Represents a board cell.
public final class GridCell {

  // Position.
  private Rectangle bounds;

  // Pieces (conceptually) associated with the cell. This can be more
  // than 1, so this is a stack.
  private List pieces;

  /**
   * Non-negative row and col are wrapped into 0..3, so 5 becomes 1.
   */
  public GridCell(BoardGrid parent, int row, int col) {
    row %= 4;
    col %= 4;
    // Recall that Y is "flipped" relative to the grid
    float flippedY = 3 -  row;
    // Row 0 lands at 3 * CELL_SIZE + TRAY_BEVEL and row 3 at TRAY_BEVEL.
    flippedY *= Assets.CELL_SIZE;
    flippedY += Assets.TRAY_BEVEL;
    float boundsX = col * Assets.CELL_SIZE;
    bounds = new Rectangle(boundsX, flippedY, Assets.CELL_SIZE, Assets.CELL_SIZE);
  }

  public List getPieces() {
    // Created lazily, so callers never get null.
    if (pieces == null) {
      pieces = new ArrayList();
    }
    return pieces;
  }

  public boolean containsPoint(float x, float y) {
    return bounds.contains(x, y);
  }

}
