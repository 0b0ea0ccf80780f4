/*
 * Judges a finished board against a level's stored layout: matchesLevel fails unless every piece
 * is placed and each piece's template type, column and row equal the level's entry for its id.
 */
package com.ads.gps.plane.input;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.board.BoardGrid;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.math.BigDecimal;
import java.util.List;

public final class SolutionChecker extends GestureDetector {

  // The parent stage
  private Stage stage;

  public SolutionChecker(Stage stage, GestureListener listener) {
    super(listener);
    this.stage = stage;
  }

  // Returns true if the board matches the level
  public boolean matchesLevel(int level) {
    // The actor named "board" must be a BoardGrid, or the cast throws.
    BoardGrid grid = (BoardGrid)(stage.getRoot().findActor("board"));
    List piecesOnGrid = grid.getPlacedPieces();
    if (piecesOnGrid.size() == Assets.PIECE_COUNT) {
      // Each level row is indexed by piece id, and each entry reads template, column and row
      // separated by commas, with spaces allowed around the numbers.
      String[] data = LevelData.levelCells.get(level);
      for (int i = 0; i < Assets.PIECE_COUNT; i++) {
        CellActor piece = (CellActor)piecesOnGrid.get(i);
        String[] coords = data[piece.getPieceId()].split(",");
        int templateType = Integer.parseInt(coords[0].trim());
        if (templateType != piece.getTemplateType()) {
          // Short circuit, wrong template
          return false;
        }
        int c = (new BigDecimal(piece.getX() / Assets.CELL_SIZE)).setScale(0,
            BigDecimal.ROUND_HALF_UP).intValue();
        // Both values round half up; the row counts upward from TRAY_BEVEL and, unlike BoardGrid's
        // getRow, is not flipped, so a piece one cell above the bevel has row 1.
        int r = (new BigDecimal((piece.getY() - Assets.TRAY_BEVEL) / Assets.CELL_SIZE)).setScale(0,
            BigDecimal.ROUND_HALF_UP).intValue();
        if (c != Integer.parseInt(coords[1].trim())) {
          // Short circuit, wrong column
          return false;
        }
        if (r != Integer.parseInt(coords[2].trim())) {
          // Short circuit, wrong row
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }
}
