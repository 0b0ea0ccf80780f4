package com.ads.gps.plane.actor;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The level's picture, laid over the grid under the pieces.
 */
public final class PieceImage extends Image {

  public PieceImage(TextureRegion region) {
    super(region);
    setBounds(0, Assets.TRAY_BEVEL, Assets.screenWidth, Assets.screenWidth);
  }
}
