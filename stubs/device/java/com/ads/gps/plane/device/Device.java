// Stand-in for the device under Robolectric. It starts AndroidLauncher the way Android does, plays
// the GL thread's part (the surface callbacks, then one onDrawFrame per frame), sends touches and
// the BACK key to the game's view, and tells what the screen shows. Touch points are in screen
// coordinates with y up, as the bounds it prints.
package com.ads.gps.plane.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ads.gps.plane.MainGame;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.android.AndroidLauncher;
import com.ads.gps.plane.screen.BaseScreen;
import com.ads.gps.plane.screen.GameScreen2;
import com.ads.gps.plane.screen.MenuScreen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Device {
  /**
   * Every GL10 call returns the version string, 0 or null and does no drawing, unlike a real
   * driver, so frames run the game logic but render nothing.
   */
  private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
      new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType() == String.class
          ? "OpenGL ES 2.0" : method.getReturnType() == int.class ? Integer.valueOf(0) : null);

  public final AndroidLauncher launcher;
  private final AndroidGraphics graphics;
  private final View view;
  private long downTime;

  private Device(AndroidLauncher launcher) {
    this.launcher = launcher;
    graphics = (AndroidGraphics) launcher.getGraphics();
    view = graphics.getView();
  }

  // Starts the game and runs frames until the menu shows.
  public static Device start() {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    Device device = new Device(Robolectric.buildActivity(AndroidLauncher.class).setup().get());
    device.graphics.onSurfaceCreated(GL, null);
    device.graphics.onSurfaceChanged(GL, device.view.getWidth(), device.view.getHeight());
    for (int i = 0; i < 500 && !(device.game().getScreen() instanceof MenuScreen); i++) {
      device.frame();
      sleep(10);
    }
    return device;
  }

  public MainGame game() {
    return (MainGame) launcher.getApplicationListener();
  }

  // One frame, then the work posted to the main thread.
  public void frame() {
    graphics.onDrawFrame(GL);
    shadowOf(Looper.getMainLooper()).idle();
  }

  public void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  public void drag(float x0, float y0, float x1, float y1) {
    touch(MotionEvent.ACTION_DOWN, x0, y0);
    for (int i = 1; i <= 8; i++) {
      touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
    }
    touch(MotionEvent.ACTION_UP, x1, y1);
  }

  public void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) {
      downTime = now;
    }
    // Android's MotionEvent measures y down from the top, so a y-up point is flipped against the
    // view height: in a view 800 high, y 100 becomes 700.
    MotionEvent event = MotionEvent.obtain(downTime, now, action, x, view.getHeight() - y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
    frame();
  }

  public void back() {
    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    frame();
    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    frame();
  }

  // Runs frames for the given seconds of real time, as the game's timers run on it.
  public void waitSeconds(float seconds) {
    long end = System.currentTimeMillis() + (long) (seconds * 1000);
    do {
      frame();
      sleep(20);
    } while (System.currentTimeMillis() < end);
  }

  // The current screen, each visible actor, the open Android dialog and the interstitial.
  public String describe() {
    StringBuilder out = new StringBuilder("screen: ")
        .append(game().getScreen().getClass().getSimpleName());
    if (game().getScreen() instanceof GameScreen2) {
      out.append(" page ").append(((GameScreen2) game().getScreen()).getIndex());
    }
    out.append('\n');
    if (game().getScreen() instanceof BaseScreen) {
      for (Actor actor : ((BaseScreen) game().getScreen()).getStage().getActors()) {
        describe(actor, "  ", out);
      }
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    if (dialog != null && dialog.isShowing()) {
      out.append("dialog: ").append(shadowOf(dialog).getTitle()).append(" | ")
          .append(shadowOf(dialog).getMessage()).append('\n');
    }
    if (InterstitialAd.getShowing() != null) {
      out.append("ad: interstitial showing\n");
    }
    return out.toString();
  }

  private static void describe(Actor actor, String indent, StringBuilder out) {
    if (!actor.isVisible()) {
      return;
    }
    out.append(indent).append(actor.getClass().getSimpleName()).append(String.format(
        " [%.0f,%.0f %.0fx%.0f]", actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
    if (actor instanceof Image) {
      out.append(' ').append(regionName(((Image) actor).getDrawable()));
    } else if (actor instanceof Label) {
      out.append(" \"").append(((Label) actor).getText()).append('"');
    } else if (actor instanceof CellActor) {
      CellActor piece = (CellActor) actor;
      out.append(" piece ").append(piece.getPieceId()).append(" type ")
          .append(piece.getTemplateType());
    }
    if (actor instanceof ImageButton) {
      out.append(' ').append(regionName(((ImageButton) actor).getStyle().imageUp));
    }
    out.append('\n');
    if (actor instanceof Group && !(actor instanceof ImageButton)) {
      for (Actor child : ((Group) actor).getChildren()) {
        describe(child, indent + "  ", out);
      }
    }
  }

  public static String regionName(Drawable drawable) {
    if (!(drawable instanceof TextureRegionDrawable)) {
      return "";
    }
    TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
    return region instanceof AtlasRegion ? ((AtlasRegion) region).name : "texture";
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
