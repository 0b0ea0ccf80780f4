/*
 * Drives the game under Robolectric the way a player would, then checks the current screen, its
 * actors, static game state and saved preferences. Each test gets a new Device, which runs frames
 * until the menu shows. Tests tap actors that Player finds by atlas region name, drag, press back
 * and wait real-time seconds for the game's timers. Any static state a test needs (Player.unlock,
 * LevelData.levelStars, f.h) is set before the screen that shows it is opened.
 */
package com.ads.gps.plane.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.f;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.android.R;
import com.ads.gps.plane.device.Device;
import com.ads.gps.plane.dialog.LevelDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private Device device;

  @Before
  public void start() {
    device = Device.start();
  }

  /**
   * Only direct children of the stage root are searched, so buttons inside a dialog need
   * Player.find on the dialog itself, as next does.
   */
  private Actor find(String region) {
    return Player.find(device, region);
  }

  /**
   * The cast throws ClassCastException if the play tap leaves any screen other than the pager
   * current after 0.3 s of frames.
   */
  private GameScreen2 openPager() {
    Player.tap(device, find("playIcon"));
    device.waitSeconds(0.3f);
    return (GameScreen2) Player.screen(device);
  }

  /**
   * On the pager, a tap at the centre opens the level page of the shown index; the cast fails if
   * that page stays shut.
   */
  private LevelSelectScreen openPage() {
    device.tap(Assets.screenWidth / 2, Assets.screenHeight / 2);
    return (LevelSelectScreen) Player.screen(device);
  }

  /**
   * Level buttons sit at stage index 5 onwards, so button i is actor 5 + i, the same offset
   * Player.openLevel uses with level % Assets.levelsPerPage.
   */
  private String button(LevelSelectScreen page, int i) {
    return Device.regionName(((Image) page.getStage().getActors().get(5 + i)).getDrawable());
  }

  /**
   * Gives the whole text of the first top-level Label that starts with prefix, or null, so a
   * prefix such as "4/" still lets the test check the full "4/36".
   */
  private String label(BaseScreen screen, String prefix) {
    for (Actor actor : screen.getStage().getActors()) {
      if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(prefix)) {
        return ((Label) actor).getText().toString();
      }
    }
    return null;
  }

  private void next(LevelDialog dialog) {
    Player.tap(device, Player.find(dialog, "nextButton"));
  }

  @Test
  public void soundButtonTurnsMusicOffAndOnAndTheChoiceIsKept() {
    assertTrue(Assets.music.isPlaying());
    Player.tap(device, find("soundOffIcon"));
    assertFalse(f.e);
    assertFalse(Assets.music.isPlaying());
    // The menu reached again by back must still show the sound choice made before leaving it.
    openPager();
    device.back();
    assertNotNull(find("soundOnIcon"));
    assertNull(find("soundOffIcon"));
    Player.tap(device, find("soundOnIcon"));
    assertTrue(f.e);
    assertTrue(Assets.music.isPlaying());
  }

  @Test
  public void pagerOpensAtTheUnlockedPageArrowsStepAndLockedPagesStayShut() {
    // Player.unlock(13) raises f.f to at least 13 and grows levelStars to 14 entries; with the 12
    // levels per page these tests expect, level 13 is on page 13 / 12 = 1.
    Player.unlock(13);
    GameScreen2 pager = openPager();
    assertEquals(1, pager.getIndex());
    Player.tap(device, find("rightArrow"));
    assertEquals(2, pager.getIndex());
    // Page 2 is past the unlocked level, so a centre tap must leave the pager current.
    device.tap(Assets.screenWidth / 2, Assets.screenHeight / 2);
    assertSame(pager, Player.screen(device));
    Player.tap(device, find("rightArrow"));
    device.waitSeconds(0.3f);
    assertNull("hidden on the last page", find("rightArrow"));
    // Three left taps step from the last page (3) back to page 0.
    for (int i = 0; i < 3; i++) {
      Player.tap(device, find("leftArrow"));
    }
    device.waitSeconds(0.3f);
    assertNull("hidden on the first page", find("leftArrow"));
    assertEquals(0, pager.getIndex());
  }

  @Test
  public void swipePansWithinBoundsAndSnapsToAPage() {
    GameScreen2 pager = openPager();
    // A rightward drag on the first page must not pan before it: the offset stays 0.
    device.drag(100, 400, 400, 400);
    device.waitSeconds(0.3f);
    assertEquals(0, pager.scroller.getScrollOffset(), 0);
    // A 300-pixel leftward drag snaps one full screen width to page 1, while the 100-pixel drag
    // after it falls back to the same page.
    device.drag(400, 400, 100, 400);
    device.waitSeconds(0.5f);
    assertEquals(-Assets.screenWidth, pager.scroller.getScrollOffset(), 0);
    assertEquals(1, pager.getIndex());
    device.drag(300, 400, 200, 400);
    device.waitSeconds(0.5f);
    assertEquals("a short swipe snaps back", 1, pager.getIndex());
  }

  @Test
  public void levelPageShowsStarsLocksAndOpensOnlyOpenLevels() {
    // Levels 0 to 2 are open and level 3 is locked; the 3 + 1 stars on this page show as "4/36",
    // 36 being 12 levels times 3 stars.
    Player.unlock(2);
    LevelData.levelStars.set(0, 3);
    LevelData.levelStars.set(1, 1);
    openPager();
    LevelSelectScreen page = openPage();
    assertEquals(Arrays.asList("pieceThree", "pieceOne", "pieceEmpty", "pieceLocked"),
        Arrays.asList(button(page, 0), button(page, 1), button(page, 2), button(page, 3)));
    assertEquals("4/36", label(page, "4/"));
    Player.tap(device, page.getStage().getActors().get(5 + 3));
    assertSame(page, Player.screen(device));
    Player.tap(device, page.getStage().getActors().get(5 + 1));
    assertEquals(1, ((GameScreen) Player.screen(device)).getLevel());
  }

  @Test
  public void paidOpensEveryPageAndLevel() {
    // With f.h true and nothing unlocked, the test expects the last button of the last page (page
    // 3, button 11, level 3 * 12 + 11 = 47) to open.
    f.h = true;
    GameScreen2 pager = openPager();
    for (int i = 0; i < 3; i++) {
      Player.tap(device, find("rightArrow"));
    }
    LevelSelectScreen page = openPage();
    assertEquals("pieceEmpty", button(page, 11));
    assertEquals("0/36", label(page, "0/"));
    Player.tap(device, page.getStage().getActors().get(5 + 11));
    assertEquals(47, ((GameScreen) Player.screen(device)).getLevel());
  }

  @Test
  public void paidWinOfALaterLevelFirstKeepsTheStarsOnThatLevel() {
    f.h = true;
    openPager();
    Player.tap(device, find("rightArrow"));
    LevelSelectScreen page = openPage();
    // Opens level 12, the first on page 1, and wins it with one star before any earlier level is
    // played.
    Player.tap(device, page.getStage().getActors().get(5));
    next(Player.win(device, (GameScreen) Player.screen(device)));
    device.back();
    assertEquals("pieceOne", button(page, 0));
    assertEquals("1/36", label(page, "1/"));
    device.back();
    Player.tap(device, find("leftArrow"));
    openPage();
    // Level 1 must stay without stars after the later level's win.
    assertEquals("pieceEmpty", button(page, 1));
  }

  @Test
  public void pageStarsSumOnlyTheirOwnLevels() {
    // Level 11 ends page 0 and level 12 starts page 1: the pager's total adds both (3 + 2 = 5),
    // while page 1 counts only its own 2.
    Player.unlock(12);
    LevelData.levelStars.set(11, 3);
    LevelData.levelStars.set(12, 2);
    GameScreen2 pager = openPager();
    assertEquals("Total:5", label(pager, "Total:"));
    assertEquals("2/36", openPage().buildTotalText());
  }

  @Test
  public void nextUnlocksAndOpensTheNextLevelAndSavesIt() {
    // Next reuses the same GameScreen for level 1, raises f.f to 1, appends a zero star entry and
    // writes f to the "state" preferences.
    GameScreen game = Player.openLevel(device, 0);
    next(Player.win(device, game));
    assertEquals(1, game.getLevel());
    assertEquals(1, f.f);
    assertEquals(Arrays.asList(1, 0), LevelData.levelStars);
    assertSame(game, Player.screen(device));
    assertEquals(1, device.launcher.getSharedPreferences("state", Context.MODE_PRIVATE)
        .getInt("f", 0));
  }

  @Test
  public void nextAfterAPageOpensThePagerAtTheNextPage() {
    // Level 11 is the last on page 0, so next leads to the pager at page 1 instead of level 12.
    next(Player.win(device, Player.openLevel(device, 11)));
    assertEquals(1, ((GameScreen2) Player.screen(device)).getIndex());
  }

  @Test
  public void nextAfterTheLastLevelThanksAndReturnsToTheMenu() {
    // Level 47 is the last of the four pages of 12.
    next(Player.win(device, Player.openLevel(device, 47)));
    assertTrue(Player.screen(device) instanceof MenuScreen);
    assertEquals("You are great! Games have all passed, thanks for using!",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }

  @Test
  public void backLeavesEachScreenOncePerPress() {
    GameScreen game = Player.openLevel(device, 0);
    // With f.g at 0 the hint tap opens the store, and each back press must close only one layer.
    f.g = 0;
    Player.tap(device, find("hintIcon"));
    device.back();
    assertSame("the store closes first", game, Player.screen(device));
    device.back();
    assertTrue(Player.screen(device) instanceof LevelSelectScreen);
    device.back();
    assertTrue(Player.screen(device) instanceof GameScreen2);
    device.back();
    assertTrue(Player.screen(device) instanceof MenuScreen);
  }

  @Test
  @Config(qualifiers = "+fr")
  public void bannersShowTheFlagOfTheLanguageAndTheTitleLineItsText() {
    assertNotNull(find("flagFr"));
    assertNull(find("flagEn"));
    GameScreen game = Player.openLevel(device, 0);
    assertNotNull(label(game, device.launcher.getString(R.string.doRetry)));
  }
}
