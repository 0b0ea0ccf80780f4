/*
 * A Window that also builds a full-screen overlay image; subclasses add the overlay to the stage
 * themselves, and the level dialog's listeners remove it with the window.
 */
package com.ads.gps.plane.dialog;

import com.ads.gps.plane.Assets;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

/**
 * Base class representing a popup window
 */
public class PopupWindow extends Window {

  /** Background Image */
  protected Image background;

  public PopupWindow (String title, WindowStyle style) {
    super(title, style);
    background = new Image(Assets.overlay);
    background.setBounds (0, 0, Assets.screenWidth, Assets.screenHeight);
  }

  public final Image getBackgroundImage() {
    return background;
  }

}
