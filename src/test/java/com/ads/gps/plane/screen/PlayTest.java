/*
 * Plays level index 4 on a started Device and checks the game screen's rules: drags between tray
 * and grid, quarter turns, the cells each template covers, refused drops and the solution check.
 * It also covers the delayed result, the countdown and its star bands, reset, hints, the store and
 * the help dialog. Player.place, turn, drag and tap go through touch input. put, by contrast, sets
 * a piece's bounds and template itself and hands the piece to the board, so the rule tests skip
 * input.
 */
package com.ads.gps.plane.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.f;
import android.view.MotionEvent;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.android.R;
import com.ads.gps.plane.device.Device;
import com.ads.gps.plane.dialog.LevelDialog;
import com.ads.gps.plane.dialog.StoreDialog;
import com.ads.gps.plane.input.SolutionChecker;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
  // Level 5: both two-cell pieces lie inside the grid.
  private static final int LEVEL = 4;

  private Device device;
  private GameScreen game;
  /**
   * Read after Device.start, because Assets.load derives the cell size from the screen width.
   */
  private float c;

  @Before
  public void openLevel() {
    device = Device.start();
    game = Player.openLevel(device, LEVEL);
    c = Assets.CELL_SIZE;
  }

  private CellActor piece(int id) {
    return Player.piece(game, id);
  }

  /**
   * The piece covering grid cell (column, row), or null; when pieces overlap it is the top one, as
   * the footprint test checks.
   */
  private CellActor at(int column, int row) {
    return Player.at(game, column, row);
  }

  /**
   * Searches every stage actor, not just the top one, so the result dialog is found even under a
   * later dialog; null when none is shown.
   */
  private LevelDialog dialog() {
    for (Actor actor : game.getStage().getActors()) {
      if (actor instanceof LevelDialog) {
        return (LevelDialog) actor;
      }
    }
    return null;
  }

  /**
   * The title is the first child of the dialog's title table; tests compare it with
   * LevelData.titles indexed by star count.
   */
  private String title() {
    return ((Label) dialog().getTitleTable().getChildren().first()).getText().toString();
  }

  /**
   * Finds the hint count label by its x, two toolbar heights in from the right edge; null when it
   * is not on the stage.
   */
  private String hintLabel() {
    for (Actor actor : game.getStage().getActors()) {
      if (actor instanceof Label && actor.getX() == Assets.screenWidth - Assets.toolbarHeight * 2) {
        return ((Label) actor).getText().toString();
      }
    }
    return null;
  }

  /**
   * Each level cell string reads "template,column,row", and Player.place drags the piece there.
   */
  private void solve() {
    for (int id = 0; id < 6; id++) {
      Player.place(device, game, id, LevelData.levelCells.get(LEVEL)[id]);
    }
  }

  @Test
  public void dragSnapsToTheGridShowingTheMarkerAndTrayTakesItBack() {
    CellActor piece = piece(0);
    // Presses on piece 0 in its tray slot and drags it onto the grid in steps.
    device.touch(MotionEvent.ACTION_DOWN, 60, 60);
    device.touch(MotionEvent.ACTION_MOVE, 60, 300);
    device.touch(MotionEvent.ACTION_MOVE, 70, 420);
    assertNotNull("marker while dragging", Player.find(device, "marker5"));
    // Release removes the marker, grows the piece to a 2x2 box and snaps it to column 0.
    device.touch(MotionEvent.ACTION_UP, 70, 420);
    assertNull(Player.find(device, "marker5"));
    assertEquals(Assets.PIECE_SIZE, piece.getWidth(), 0);
    assertEquals(0, piece.getX(), 0);
    // Template 0 holds its box's bottom-left, top-left and top-right cells.
    assertSame(piece, at(0, 0));
    assertSame(piece, at(0, 1));
    assertSame(piece, at(1, 1));
    assertNull(at(1, 0));
    // A board piece is picked up again; dropped on the tray it goes back to its slot.
    device.drag(60, Assets.TRAY_BEVEL + 60, 60, 100);
    // Back in the tray the piece is one cell again, at its slot's bottom row, and the board holds
    // no pieces.
    assertEquals(c, piece.getWidth(), 0);
    assertEquals(0, piece.getY(), 0);
    assertTrue(game.board.getPlacedPieces().isEmpty());
  }

  @Test
  public void tapTurnsAPlacedPieceAQuarter() {
    // Places piece 1 with template 0 at column 1, row 1, then taps it once.
    CellActor piece = Player.place(device, game, 1, "0,1,1");
    Player.turn(device, game, piece);
    assertEquals(1, piece.getTemplateType());
    // Template 1 drops the top-right cell for the bottom-right one.
    assertSame(piece, at(2, 1));
    assertNull(at(2, 2));
  }

  @Test
  public void afterTheStoreClosesATapTurnsOnlyOnce() {
    // With no hints, the hint icon opens the store and BACK closes it; after that a tap must turn
    // the piece exactly one quarter.
    Player.tap(device, Player.find(device, "hintIcon"));
    device.back();
    CellActor piece = Player.place(device, game, 1, "0,1,1");
    Player.turn(device, game, piece);
    assertEquals(1, piece.getTemplateType());
  }

  @Test
  public void solvedLevelShowsTheStarsAfterADelay() {
    solve();
    // The checker agrees as soon as the pieces are placed, but the result dialog is not shown yet.
    assertTrue(new SolutionChecker(game.getStage(), new GestureAdapter()).matchesLevel(LEVEL));
    device.waitSeconds(0.5f);
    assertNull("the result waits 1.5 s", dialog());
    device.waitSeconds(1.5f);
    // This solve earns three stars: the title is titles[3], next is offered and the stars are
    // stored for the level.
    assertEquals(LevelData.titles[3], title());
    assertNotNull(Player.find(dialog(), "nextButton"));
    assertEquals(3, (int) LevelData.levelStars.get(LEVEL));
  }

  @Test
  public void timeOutShowsTheDialogWithoutStarsOrNext() {
    // At 14 s the countdown is under 15 s, where the time label's style follows the parity of the
    // seconds left.
    game.remainingSeconds = 14;
    device.waitSeconds(1.2f);
    // Freezing keeps remainingSeconds from changing between reading its parity and comparing the
    // style.
    game.countdownFrozen = true;
    assertSame("blinks under 15 s", game.remainingSeconds % 2 == 0 ? game.warningStyle
        : game.normalStyle, game.timeLabel.getStyle());
    // From 1 s the countdown runs out within 1.2 s: the title is titles[0] and next is not
    // offered.
    game.remainingSeconds = 1;
    game.countdownFrozen = false;
    device.waitSeconds(1.2f);
    assertEquals(LevelData.titles[0], title());
    assertNull(Player.find(dialog(), "nextButton"));
  }

  @Test
  public void resultBackOpensTheLevelPageAndRetryClearsTheStars() {
    solve();
    // Input returns once the stars are shown.
    device.waitSeconds(6);
    // Retry stays on the same screen, removes the dialog and resets the level's stars to 0.
    Player.tap(device, Player.find(dialog(), "retryButton"));
    assertSame(game, Player.screen(device));
    assertNull(dialog());
    assertEquals(0, (int) LevelData.levelStars.get(LEVEL));
    // Zero seconds ends the level on the next frames; back from that result opens the level page.
    game.remainingSeconds = 0;
    device.waitSeconds(0.2f);
    Player.tap(device, Player.find(dialog(), "backButton"));
    assertTrue(Player.screen(device) instanceof LevelSelectScreen);
  }

  @Test
  public void resetSendsEveryPieceBackAndTheCountdownGoesOn() {
    // After a piece is placed and a second passes, reset returns every piece to its tray slot but
    // does not give back the lost seconds.
    Player.place(device, game, 0, "0,0,2");
    int before = game.remainingSeconds;
    device.waitSeconds(1.1f);
    Player.tap(device, Player.find(device, "resetIcon"));
    assertTrue(game.board.getPlacedPieces().isEmpty());
    assertEquals(0, piece(0).getX(), 0);
    assertEquals(c, piece(0).getWidth(), 0);
    assertTrue(game.remainingSeconds < before);
  }

  @Test
  public void hintUsesOneAndPlacesFivePieces() {
    // With two hints, one tap spends one, and within about 11.5 s five of the six pieces are
    // placed; placing the last by hand solves the level.
    f.g = 2;
    Player.tap(device, Player.find(device, "hintIcon"));
    assertEquals(1, f.g);
    device.waitSeconds(11.5f);
    assertEquals(5, game.board.getPlacedPieces().size());
    Player.place(device, game, 5, LevelData.levelCells.get(LEVEL)[5]);
    assertTrue(new SolutionChecker(game.getStage(), new GestureAdapter()).matchesLevel(LEVEL));
  }

  @Test
  public void comingBackMidHintKeepsInputAndTheCountdownOff() {
    // Pausing and resuming during a hint must not bring back input or the countdown: a drag of
    // piece 5 from the tray does nothing and the seconds stay the same.
    f.g = 2;
    Player.tap(device, Player.find(device, "hintIcon"));
    int before = game.remainingSeconds;
    device.game().pause();
    device.game().resume();
    device.drag(300, 180, 310, Assets.TRAY_BEVEL + 1.5f * c);
    device.waitSeconds(1.2f);
    assertEquals("piece 5 stays in the tray", c, piece(5).getWidth(), 0);
    assertEquals(before, game.remainingSeconds);
  }

  @Test
  public void hintLabelAndStoreFollowTheHintsLeft() {
    // After a frame, with 0 hints the label reads "+" and the hint icon opens the store instead.
    device.frame();
    assertEquals("+", hintLabel());
    Player.tap(device, Player.find(device, "hintIcon"));
    assertTrue(game.getStage().getActors().peek() instanceof StoreDialog);
    // At -1 (unlimited) a hint tap spends nothing and the label reads "N".
    f.g = -1;
    device.back();
    Player.tap(device, Player.find(device, "hintIcon"));
    assertEquals(-1, f.g);
    assertEquals("N", hintLabel());
  }

  @Test
  public void infoShowsTheHelpOfThePage() {
    // The info icon opens an Android alert whose message is the helpControls string.
    Player.tap(device, Player.find(device, "infoIcon"));
    assertEquals(device.launcher.getString(R.string.helpControls),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }

  // The rules that the jobs rest on: footprints, drops at the walls, the check and the stars.

  // Puts the piece's box at column and row with the template, as the hint does.
  private CellActor put(int id, int template, int column, int row) {
    CellActor piece = piece(id);
    // The grid's row 0 starts at TRAY_BEVEL, and the box is PIECE_SIZE on each side, as after a
    // real drop.
    piece.setBounds(column * c, Assets.TRAY_BEVEL + row * c, Assets.PIECE_SIZE, Assets.PIECE_SIZE);
    piece.setValue(template);
    // The board reads the bounds and template set above to mark the cells the piece covers.
    game.board.placePiece(piece);
    return piece;
  }

  // Which of the box's cells, bottom-left, bottom-right, top-left, top-right, the piece holds.
  private String held(CellActor piece) {
    // Reads the box put at column 1, row 1: i % 2 picks the column and i / 2 the row, so i = 3
    // checks at(2, 2), the top-right.
    String cells = "";
    for (int i = 0; i < 4; i++) {
      cells += at(1 + i % 2, 1 + i / 2) == piece ? "1" : "0";
    }
    return cells;
  }

  @Test
  public void footprintsFollowTheTemplateAndTheNewestPieceIsOnTop() {
    // The L piece lacks bottom-right, then top-right, top-left and bottom-left as the template
    // goes 0 to 3. The two-cell piece covers the bottom row, right column, top row, then left
    // column.
    String[] three = {"1011", "1110", "1101", "0111"};
    String[] two = {"1100", "0101", "0011", "1010"};
    for (int t = 0; t < 4; t++) {
      assertEquals("L template " + t, three[t], held(put(0, t, 1, 1)));
      assertEquals("two-cell template " + t, two[t], held(put(4, t, 1, 1)));
      // Piece 4 is removed each pass so it cannot cover cells read for the next L template.
      game.board.removePiece(piece(4));
    }
    // Both boxes cover cell (1, 1); the piece placed last is on top, and removing it shows the one
    // under.
    CellActor under = put(0, 0, 1, 1), over = put(1, 0, 1, 1);
    assertSame(over, at(1, 1));
    game.board.removePiece(over);
    assertSame(under, at(1, 1));
    // clearBoard empties every cell.
    game.board.clearBoard();
    assertNull(at(1, 1));
  }

  @Test
  public void twoCellPieceHangsOverTheWallItFacesAndTurnsBackIn() {
    // Template 1 covers the box's right column. Dragged left, the box snaps to x = -c, so that
    // column sits in grid column 0 and the empty left column hangs off the wall.
    CellActor piece = Player.place(device, game, 4, "1,0,1");
    device.drag(1.5f * c, Assets.TRAY_BEVEL + 1.5f * c, 1.5f * c - 150, Assets.TRAY_BEVEL + 1.5f * c);
    assertEquals(-c, piece.getX(), 0);
    assertSame(piece, at(0, 1));
    assertSame(piece, at(0, 2));
    // Template 2 covers the top row, which would reach column -1 at x = -c, so the box moves back
    // to x = 0.
    Player.turn(device, game, piece);
    assertEquals(2, piece.getTemplateType());
    assertEquals("turned back onto the grid", 0, piece.getX(), 0);
  }

  @Test
  public void dropsOffTheGridAreRefused() {
    // Dragging piece 5 150 px left would put cells it covers off the grid, so the drop is refused
    // and it stays where it was.
    CellActor flat = Player.place(device, game, 5, "0,0,1");
    float x = flat.getX(), y = flat.getY();
    device.drag(0.5f * c, Assets.TRAY_BEVEL + 1.5f * c, 0.5f * c - 150, Assets.TRAY_BEVEL + 1.5f * c);
    assertEquals("a flat piece goes back where it was", x, flat.getX(), 0);
    assertEquals(y, flat.getY(), 0);
    CellActor l = piece(0);
    // At 3.6 cells the box starts in column 3 and its second column would fall past the edge, so
    // the L piece goes back to the tray.
    device.drag(l.getX() + c / 2, c / 2, 3.6f * c, Assets.TRAY_BEVEL + 1.5f * c);
    assertEquals("an L piece in the last column goes back to the tray", c, l.getWidth(), 0);
    assertEquals(0, l.getY(), 0);
  }

  @Test
  public void checkerNeedsEveryPieceWithItsTemplateColumnAndRow() {
    SolutionChecker checker = new SolutionChecker(game.getStage(), new GestureAdapter());
    String[] cells = LevelData.levelCells.get(LEVEL);
    CellActor[] pieces = new CellActor[6];
    for (int id = 0; id < 6; id++) {
      String[] s = cells[id].split(",");
      pieces[id] = put(id, Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
    }
    // All six pieces put as the level lists them match.
    assertTrue(checker.matchesLevel(LEVEL));
    pieces[3].rotate();
    assertFalse("template", checker.matchesLevel(LEVEL));
    // Since + binds tighter than &, (t + 1) + 3 & 3 is t again, so the rotate is undone before the
    // piece moves a column right.
    pieces[3].setValue(pieces[3].getTemplateType() + 3 & 3);
    pieces[3].moveBy(c, 0);
    assertFalse("column", checker.matchesLevel(LEVEL));
    // Moving back left and up one row tests the row; the next move restores the spot, so only the
    // missing piece differs.
    pieces[3].moveBy(-c, c);
    assertFalse("row", checker.matchesLevel(LEVEL));
    pieces[3].moveBy(0, -c);
    game.board.removePiece(pieces[3]);
    assertFalse("five pieces", checker.matchesLevel(LEVEL));
  }

  @Test
  public void timeLeftEarnsStarsInThePageBands() {
    // Frozen, the countdown keeps each value set here; levelComplete shows the result on the next
    // frame.
    game.countdownFrozen = true;
    // Over 40 s earns three stars, 21 to 40 earns two, and 20 or less earns one; for example 41
    // gives 3 and 40 gives 2.
    int[] seconds = {41, 40, 21, 20, 1};
    int[] stars = {3, 2, 2, 1, 1};
    for (int i = 0; i < seconds.length; i++) {
      game.remainingSeconds = seconds[i];
      game.levelComplete = true;
      device.frame();
      LevelDialog dialog = (LevelDialog) game.getStage().getActors().peek();
      assertEquals(seconds[i] + " s", LevelData.titles[stars[i]],
          ((Label) dialog.getTitleTable().getChildren().first()).getText().toString());
      // Removing the dialog lets the next pass find the new one on top.
      dialog.remove();
    }
  }
}
