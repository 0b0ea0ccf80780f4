package com.ads.gps.plane.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.device.Device;
import com.ads.gps.plane.dialog.LevelDialog;
import com.ads.gps.plane.input.SolutionChecker;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that playing rests on: footprints, drops at the walls, the check and the stars. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  private static final int LEVEL = 4;

  private Device device;
  private GameScreen game;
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

  private CellActor at(int column, int row) {
    return Player.at(game, column, row);
  }

  // Puts the piece's box at column and row with the template, as the hint does.
  private CellActor put(int id, int template, int column, int row) {
    CellActor piece = piece(id);
    piece.setBounds(column * c, Assets.TRAY_BEVEL + row * c, Assets.PIECE_SIZE, Assets.PIECE_SIZE);
    piece.setValue(template);
    game.board.placePiece(piece);
    return piece;
  }

  // Which of the box's cells, bottom-left, bottom-right, top-left, top-right, the piece holds.
  private String held(CellActor piece) {
    String cells = "";
    for (int i = 0; i < 4; i++) {
      cells += at(1 + i % 2, 1 + i / 2) == piece ? "1" : "0";
    }
    return cells;
  }

  @Test
  public void footprintsFollowTheTemplateAndTheNewestPieceIsOnTop() {
    String[] three = {"1011", "1110", "1101", "0111"};
    String[] two = {"1100", "0101", "0011", "1010"};
    for (int t = 0; t < 4; t++) {
      assertEquals("L template " + t, three[t], held(put(0, t, 1, 1)));
      assertEquals("two-cell template " + t, two[t], held(put(4, t, 1, 1)));
      game.board.removePiece(piece(4));
    }
    CellActor under = put(0, 0, 1, 1), over = put(1, 0, 1, 1);
    assertSame(over, at(1, 1));
    game.board.removePiece(over);
    assertSame(under, at(1, 1));
    game.board.clearBoard();
    assertNull(at(1, 1));
  }

  @Test
  public void twoCellPieceHangsOverTheWallItFacesAndTurnsBackIn() {
    CellActor piece = Player.place(device, game, 4, "1,0,1");
    device.drag(1.5f * c, Assets.TRAY_BEVEL + 1.5f * c, 1.5f * c - 150, Assets.TRAY_BEVEL + 1.5f * c);
    assertEquals(-c, piece.getX(), 0);
    assertSame(piece, at(0, 1));
    assertSame(piece, at(0, 2));
    Player.turn(device, game, piece);
    assertEquals(2, piece.getTemplateType());
    assertEquals("turned back onto the grid", 0, piece.getX(), 0);
  }

  @Test
  public void dropsOffTheGridAreRefused() {
    CellActor flat = Player.place(device, game, 5, "0,0,1");
    float x = flat.getX(), y = flat.getY();
    device.drag(0.5f * c, Assets.TRAY_BEVEL + 1.5f * c, 0.5f * c - 150, Assets.TRAY_BEVEL + 1.5f * c);
    assertEquals("a flat piece goes back where it was", x, flat.getX(), 0);
    assertEquals(y, flat.getY(), 0);
    CellActor l = piece(0);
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
    assertTrue(checker.matchesLevel(LEVEL));
    pieces[3].rotate();
    assertFalse("template", checker.matchesLevel(LEVEL));
    pieces[3].setValue(pieces[3].getTemplateType() + 3 & 3);
    pieces[3].moveBy(c, 0);
    assertFalse("column", checker.matchesLevel(LEVEL));
    pieces[3].moveBy(-c, c);
    assertFalse("row", checker.matchesLevel(LEVEL));
    pieces[3].moveBy(0, -c);
    game.board.removePiece(pieces[3]);
    assertFalse("five pieces", checker.matchesLevel(LEVEL));
  }

  @Test
  public void timeLeftEarnsStarsInThePageBands() {
    game.paused2 = true;
    int[] seconds = {41, 40, 21, 20, 1};
    int[] stars = {3, 2, 2, 1, 1};
    for (int i = 0; i < seconds.length; i++) {
      game.remainingSeconds = seconds[i];
      game.levelComplete = true;
      device.frame();
      LevelDialog dialog = (LevelDialog) game.getStage().getActors().peek();
      assertEquals(seconds[i] + " s", LevelData.titles[stars[i]],
          ((Label) dialog.getTitleTable().getChildren().first()).getText().toString());
      dialog.remove();
    }
  }
}
