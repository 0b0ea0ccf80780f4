/*
 * Tests the launcher's purchase, save and interstitial paths under Robolectric. BillingService.pay
 * lets a pack's purchase succeed, and failWith makes the service fail. Each test starts a Device
 * and drives it with Player taps and BACK presses. It then checks f's fields, the saved "state"
 * preferences and which packs the billing service still owns.
 */
package com.ads.gps.plane.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.f;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.device.Device;
import com.ads.gps.plane.dialog.StoreDialog;
import com.ads.gps.plane.screen.GameScreen;
import com.ads.gps.plane.screen.MenuScreen;
import com.ads.gps.plane.screen.Player;
import com.android.vending.billing.BillingService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.InterstitialAd;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

  /**
   * Billing state and the showing interstitial are static, so without this they would carry over
   * from one test into the next.
   */
  @Before
  public void freshStore() {
    BillingService.reset();
    if (InterstitialAd.getShowing() != null) {
      InterstitialAd.getShowing().close();
    }
  }

  /**
   * Opens the same preferences file that the launcher's refresh writes, so a test can read back
   * what was saved.
   */
  private static SharedPreferences saved(Device device) {
    return device.launcher.getSharedPreferences("state", Context.MODE_PRIVATE);
  }

  /**
   * The store counts as open only while it is the stage's topmost actor; null means it is closed.
   */
  private static StoreDialog store(Device device) {
    Actor top = Player.screen(device).getStage().getActors().peek();
    return top instanceof StoreDialog ? (StoreDialog) top : null;
  }

  // Opens the store from the menu and taps pack i (2, 5, 12 and unlimited hints).
  private static void buy(Device device, int i) {
    // Opens the store only when it is not already on top, so a second purchase reuses the open
    // dialog.
    if (store(device) == null) {
      Player.tap(device, Player.find(device, "storeIcon"));
    }
    // Pack buttons start at child 1, so pack i is child 1 + i: 0 for 2 hints, 1 for 5 and 3 for
    // unlimited.
    Player.tap(device, ((Group) store(device)).getChildren().get(1 + i));
  }

  /**
   * Plays level 0 unless a game is already on screen, wins it and taps next on what Player.win
   * returns.
   */
  private static void winAndNext(Device device) {
    GameScreen game = Player.screen(device) instanceof GameScreen
        ? (GameScreen) Player.screen(device) : Player.openLevel(device, 0);
    Player.tap(device, Player.find(Player.win(device, game), "nextButton"));
  }

  @Test
  public void unpaidPurchaseGrantsNothingAndBackClosesTheStore() {
    Device device = Device.start();
    // Without pay, the purchase grants no hints and does not set the paid flag.
    buy(device, 0);
    assertEquals(0, f.g);
    assertFalse(f.h);
    // BACK closes the store and leaves the player on the menu instead of exiting.
    device.back();
    assertNull(store(device));
    assertTrue(Player.screen(device) instanceof MenuScreen);
  }

  @Test
  public void paidPurchaseAddsHintsOrMakesThemUnlimitedAndIsSaved() {
    Device device = Device.start();
    // Pack 1 buys the help5 pack, and pay lets that purchase succeed.
    BillingService.pay("help5");
    buy(device, 1);
    // The hints are added, the paid flag is set and the count is saved, and the purchase is
    // consumed so the pack can be bought again.
    assertEquals(5, f.g);
    assertTrue(f.h);
    assertEquals(5, saved(device).getInt("g", 0));
    assertTrue("consumed", new BillingService().owned().isEmpty());
    // The unlimited pack, helpn, sets the hints to -1 instead of adding to them.
    BillingService.pay("helpn");
    buy(device, 3);
    assertEquals(-1, f.g);
  }

  @Test
  public void ownedPackIsFinishedAtStart() {
    // A pack bought before the launcher starts is still owned; startup must find it, set the paid
    // flag and consume it.
    BillingService.pay("help12");
    new BillingService().purchase("help12");
    Device.start();
    assertTrue(f.h);
    assertTrue(new BillingService().owned().isEmpty());
  }

  @Test
  public void failedServiceGrantsNothingAndTheGameGoesOn() {
    // An owned pack with a failing service: startup grants nothing, a purchase grants nothing, and
    // the menu stays up.
    BillingService.pay("help2");
    new BillingService().purchase("help2");
    BillingService.failWith(6);
    Device device = Device.start();
    assertFalse(f.h);
    buy(device, 0);
    assertEquals(0, f.g);
    assertFalse(f.h);
    assertTrue(Player.screen(device) instanceof MenuScreen);
  }

  @Test
  public void nextShowsTheInterstitialUnlessPaid() {
    Device device = Device.start();
    // An unpaid player sees the interstitial after tapping next.
    winAndNext(device);
    assertNotNull(InterstitialAd.getShowing());
    InterstitialAd.getShowing().close();
    // The assertion relies on closing the ad to load the next one, as onAdClosed does, so showing
    // again works at once.
    device.launcher.showInterstitial();
    assertNotNull("the next one is loaded", InterstitialAd.getShowing());
    InterstitialAd.getShowing().close();
    // With the paid flag set, next shows no interstitial.
    f.h = true;
    winAndNext(device);
    assertNull(InterstitialAd.getShowing());
  }

  @Test
  public void savedStateIsReadBackAtTheNextStart() {
    Device device = Device.start();
    // Turns sound off, buys two hints, closes the store and wins level 0, so each saved field
    // differs from its default.
    Player.tap(device, Player.find(device, "soundOffIcon"));
    BillingService.pay("help2");
    buy(device, 0);
    device.back();
    winAndNext(device);
    // Resetting the fields in memory means the assertions can only pass on what the second start
    // reads back from preferences.
    f.e = true;
    f.f = 0;
    f.g = 0;
    f.h = false;
    Device.start();
    assertFalse(f.e);
    assertEquals(1, f.f);
    assertEquals(2, f.g);
    assertTrue(f.h);
    // The saved stars string, split on commas, gives level 0 one star and level 1 none.
    assertEquals(Arrays.asList(1, 0), LevelData.levelStars);
  }

  @Test
  public void backOnTheMenuSavesShowsTheAdGoesHomeAndEnds() {
    Device device = Device.start();
    f.f = 3;
    SecurityManager manager = System.getSecurityManager();
    // The security manager throws on exit, so the process exit becomes an exception that carries
    // its status; with checkPermission left empty, no other check throws.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission permission) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      device.back();
      fail("the process goes on");
    } catch (SecurityException expected) {
      // The launcher exits with status 0.
      assertEquals("exit 0", expected.getMessage());
    } finally {
      // Puts the previous manager back in every case, so the exit check does not outlive this
      // test.
      System.setSecurityManager(manager);
    }
    // The highest level set earlier was saved before the exit.
    assertEquals(3, saved(device).getInt("f", 0));
    // Before exiting, the launcher started the home screen.
    Intent home = shadowOf(device.launcher).getNextStartedActivity();
    assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    // BACK is still down, so no more frames: the posted ad shows once the main thread idles.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(InterstitialAd.getShowing());
  }
}
