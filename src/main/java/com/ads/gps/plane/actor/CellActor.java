package com.ads.gps.plane.actor;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * One of the six pieces. The template type (0-3) counts quarter turns counter-clockwise from the
 * piece's picture; in the tray a piece is one cell in size, on the grid a 2x2 box.
 */
public final class CellActor extends Actor {

  private final int pieceId;
  private int templateType;

  public CellActor(int pieceId) {
    this.pieceId = pieceId;
    reset();
  }

  public int getPieceId() {
    return pieceId;
  }

  public int getTemplateType() {
    return templateType;
  }

  public void rotate() {
    templateType = (templateType + 1) % 4;
  }

  public void setValue(int templateType) {
    this.templateType = templateType;
  }

  // Back to the tray, unturned.
  public void reset() {
    templateType = 0;
    returnToTray();
  }

  // The tray holds two rows of three slots, one cell each.
  public void returnToTray() {
    setBounds(pieceId % 3 * Assets.CELL_SIZE, pieceId / 3 * Assets.CELL_SIZE, Assets.CELL_SIZE,
        Assets.CELL_SIZE);
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    batch.draw(Assets.cellRegions[pieceId], getX(), getY(), getWidth() / 2, getHeight() / 2,
        getWidth(), getHeight(), 1, 1, 90 * templateType);
  }
}
