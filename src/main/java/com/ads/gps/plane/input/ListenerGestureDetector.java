/*
 * Passes a gesture listener straight to libGDX's GestureDetector and adds no behavior of its own.
 */
package com.ads.gps.plane.input;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;

public final class ListenerGestureDetector extends GestureDetector {

  public ListenerGestureDetector(GestureListener listener) {
    super(listener);
  }

}
