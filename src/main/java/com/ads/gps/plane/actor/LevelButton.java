package com.ads.gps.plane.actor;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Button i of a level page: four columns and three rows, centred on the screen.
 */
public final class LevelButton extends Image {

  public LevelButton(Drawable drawable, int i) {
    super(drawable);
    float size = drawable.getMinWidth(), step = Assets.screenWidth / 4;
    setBounds(i % 4 * step + (step - size) / 2,
        Assets.screenHeight / 2 + (1 - i / 4) * step - size / 2, size, size);
  }
}
