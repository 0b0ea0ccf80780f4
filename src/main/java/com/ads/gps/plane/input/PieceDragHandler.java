/*
 * Drives dragging and rotating of pieces between the tray and the 4x4 board. touchDown picks the
 * piece under the finger, preferring a placed board piece, and records where it started. pan moves
 * the piece, computes a snapped drop point and shows or clears the screen's selection marker.
 * panStop then returns the piece to the tray, restores its start, or places it at the latest drop
 * point. tap rotates a board piece, and nothing is picked or rotated while the countdown is
 * frozen.
 */
package com.ads.gps.plane.input;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.board.BoardGrid;
import com.ads.gps.plane.board.PieceTray;
import com.ads.gps.plane.screen.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SnapshotArray;

public final class PieceDragHandler extends GestureAdapter {

  // Drop point value threshold vars
  private static final float topRowY = Assets.screenHeight - Assets.CELL_SIZE -
      Assets.BOARD_MARGIN * 2;

  /**
   * These constants read Assets once, when the class initializes, so screen sizes must be set
   * before first use; lastColumnX is the left edge of column 3.
   */
  private static final float lastColumnX = Assets.CELL_SIZE * 3;

  private static final float bottomRowY = Assets.screenHeight - lastColumnX - Assets.PIECE_SIZE -
      Assets.BOARD_MARGIN * 2;

  /**
   * Snapped offsets from getSnappedY at or past this value, three cells below the margin, count as
   * below the board.
   */
  private static final float beyondGrid = (Assets.BOARD_MARGIN * 2) +
      lastColumnX;

  // The stage
  private Stage stage;

  // The game screen
  private GameScreen mainScreen;

  // The image being dragged
  private CellActor draggedPiece;

  // The original drag point
  private Vector2 dragStart;

  // Target point during drag
  private Vector2 dropPoint;

  private BoardGrid board;
  private PieceTray tray;

  // Touch point
  private Vector3 touchPoint;
  private SnapshotArray trayPieces;

  public PieceDragHandler(Stage stage, GameScreen mainScreen) {
    this.stage = stage;
    this.mainScreen = mainScreen;
    touchPoint = new Vector3();
    dragStart = new Vector2();
    board = (BoardGrid)(stage.getRoot().findActor("board"));
    tray = (PieceTray)(stage.getRoot().findActor("tray"));
    trayPieces = tray.getChildren();
  }

  /**
   * Truncates x to a multiple of CELL_SIZE toward zero, so with CELL_SIZE 100, x 250 gives 200 and
   * x -50 gives 0.
   */
  private static int getSnappedX(float x) {
    float flooredX = x / Assets.CELL_SIZE;
    flooredX = (int)flooredX * Assets.CELL_SIZE;
    return (int)flooredX;
  }

  private static int getSnappedY(float y, float height) {
    // Measures from the board's top edge down to the piece's top edge; a negative result means the
    // piece is above the board and is reported as -1.
    float flippedY = Assets.screenHeight - y - height - Assets.BOARD_MARGIN * 2;
    if (flippedY < 0) {
      return -1;
    }
    float floorY = flippedY / Assets.CELL_SIZE;
    // The value is floored to whole cells and the margin added back, so the result is a pixel
    // offset from the screen top, not a row index.
    floorY = (int)floorY * Assets.CELL_SIZE;
    floorY += Assets.BOARD_MARGIN * 2;
    return (int)floorY;
  }

  @Override
  public boolean panStop(float x, float y, int pointer, int button) {
    if (draggedPiece != null) {
      stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

      // The tray check comes first, so dropping over the tray unplaces the piece even when a board
      // drop point was found.
      if (tray.getTrayBounds().contains(touchPoint.x, touchPoint.y)) {
        // The tray bounds was hit, so snap the piece back to the tray
        board.removePiece(draggedPiece);
        draggedPiece.returnToTray();
      } else if (dropPoint == null) {
        // We couldn't find a drop point
        if (draggedPiece.getWidth() == Assets.CELL_SIZE) {
          board.removePiece(draggedPiece);
          draggedPiece.returnToTray();
        } else {
          // Otherwise, return the piece to where the drag started
          draggedPiece.setX(dragStart.x);
          draggedPiece.setY(dragStart.y);
        }
      } else {
        draggedPiece.setBounds(dropPoint.x, dropPoint.y, Assets.PIECE_SIZE, Assets.PIECE_SIZE);
        board.placePiece(draggedPiece);
      }
      Assets.onPieceMoved();
    }
    mainScreen.clearSelection();
    return super.panStop(x, y, pointer, button);
  }

  @Override
  public boolean touchDown(float x, float y, int pointer, int button) {
    draggedPiece = null;
    if (!mainScreen.isCountdownFrozen()) {
      stage.getCamera().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
      // Board pieces are checked first, so a placed piece is grabbed before any tray piece under
      // the same point.
      CellActor boardPiece = board.pieceAt(touchPoint);
      if (boardPiece != null) {
        draggedPiece = boardPiece;
        dragStart.set(boardPiece.getX(), boardPiece.getY());
      }
      if (draggedPiece == null) {
        for (int i = 0; i < Assets.PIECE_COUNT; i++) {
          CellActor trayPiece = (CellActor)trayPieces.get(i);
          Rectangle pieceBounds = new Rectangle(trayPiece.getX(),
              trayPiece.getY(), trayPiece.getWidth(), trayPiece.getHeight());
          if (pieceBounds.contains(touchPoint.x, touchPoint.y)) {
            draggedPiece = trayPiece;
            dragStart.set(trayPiece.getX(), trayPiece.getY());
            break;
          }
        }
      }
    }
    return super.touchDown(x, y, pointer, button);
  }

  @Override
  public boolean pan(float x, float y, float deltaX, float deltaY) {
    // Set position and snap onto the grid, provided we're within bounds
    // (the x coordinates will snap naturally, but we need to check
    // the y coordinates to bail if we're above the rec'd playing region)
    if (draggedPiece != null) {
      float newX = draggedPiece.getX() + deltaX;
      // deltaY is subtracted because gesture y grows downward while stage y grows upward.
      float newY = draggedPiece.getY() - deltaY;
      draggedPiece.setPosition(newX, newY);
      CellActor piece = draggedPiece;
      Vector2 dropBounds = null;
      // Ids 4 and 5 are single pieces whose template type names the edge they may hang over: 0
      // top, 2 bottom, 1 left and 3 right.
      if (piece.getPieceId() == 4 || piece.getPieceId() == 5) {
        // Special behavior for the single pieces

        // Ensure the template type matches the side wall we're on.
        int r = getSnappedY(piece.getY(), piece.getWidth());
        float nY = Assets.screenHeight - r - Assets.PIECE_SIZE;

        // Bail if we're wildly off the grid boundaries
        if (piece.getX() < 0 &&
            (piece.getTemplateType() == 0 || piece.getTemplateType() == 2)) {
          // Bail
        } else if (piece.getX() > lastColumnX &&
            (piece.getTemplateType() == 0 || piece.getTemplateType() == 2)) {
          // Bail
        } else {
          // Allow sticking outside the left wall
          boolean outsideRows = false;
          if (piece.getX() < 0) {
            // Left of the board, rows outside the grid are refused and a template 1 piece snaps
            // outside the left wall at x -CELL_SIZE; other templates fall through to column
            // snapping.
            if (r == -1 || r >= (int) beyondGrid) {
              // Bail
              outsideRows = true;
            } else {
              if (piece.getTemplateType() == 1) {
                // Allow falling outside left
                dropBounds = new Vector2(-Assets.CELL_SIZE, nY);
              }
            }
          }
          if (!outsideRows && dropBounds == null) {
            int c = getSnappedX(piece.getX());
            // A template 3 piece in the last column skips the row check; otherwise a piece above
            // the board snaps to topRowY only for template 0, and one below snaps to bottomRowY
            // only for template 2.
            if (c == lastColumnX && piece.getTemplateType() == 3) {
              // Allow falling outside right
              dropBounds = new Vector2(c, nY);
            } else if (r < 0) {
              if (piece.getTemplateType() == 0) { // top
                dropBounds = new Vector2(c, topRowY);
              }
            } else if (r >= (int) beyondGrid) {
              if (piece.getTemplateType() == 2) { // bottom
                dropBounds = new Vector2(c, bottomRowY);
              }
            } else {
              dropBounds = new Vector2(c, nY);
            }
          }
        }
      } else {
        // Find the nearest drop point on the game board, if any
        int c = getSnappedX(piece.getX());
        // Other pieces are refused left of the board or in the last column, and vertically only
        // offsets within the board snap.
        if (piece.getX() < 0 || c == lastColumnX) {
          // Bail
        } else {
          int r = getSnappedY(piece.getY(), piece.getWidth());
          if (r < 0 || r >= (int) beyondGrid) {
            // Bail
          } else {
            float nY2 = Assets.screenHeight - r - Assets.PIECE_SIZE;
            dropBounds = new Vector2(c, nY2);
          }
        }
      }
      dropPoint = dropBounds;
      if (dropPoint != null) {
        int dropType = draggedPiece.getPieceId() == 4 || draggedPiece.getPieceId() == 5 ?
            draggedPiece.getTemplateType() :
            4;
        mainScreen.placeSelection(dropPoint, dropType);
      } else {
        mainScreen.clearSelection();
      }
    }
    return super.pan(x, y, deltaX, deltaY);
  }

  @Override
  public boolean tap(float x, float y, int count, int button) {
    if (!mainScreen.isCountdownFrozen()) {
      // Uses touchPoint as unprojected by the last touchDown, because tap does not convert
      // coordinates itself.
      CellActor touchImage = board.pieceAt(touchPoint);
      if (touchImage != null) {
        if (touchImage.getPieceId() == 4 || touchImage.getPieceId() == 5) {
          // Check for vertical offset single piece rotate
          if (topRowY - (Assets.CELL_SIZE * 4) == touchImage.getY() &&
              touchImage.getTemplateType() == 2) {
            touchImage.rotate();
            touchImage.setBounds(touchImage.getX(), topRowY -
                (Assets.CELL_SIZE * 3), Assets.PIECE_SIZE, Assets.PIECE_SIZE);
            board.occupyCells(touchImage);
            // These early returns skip Assets.onPieceMoved, which the plain rotation below calls.
            return super.tap(x, y, count, button);
          } else if (topRowY == touchImage.getY() &&
              touchImage.getTemplateType() == 0) {
            touchImage.rotate();
            touchImage.setBounds(touchImage.getX(), topRowY -
                Assets.CELL_SIZE, Assets.PIECE_SIZE, Assets.PIECE_SIZE);
            board.occupyCells(touchImage);
            return super.tap(x, y, count, button);
          } else if (-Assets.CELL_SIZE == touchImage.getX() &&
              touchImage.getTemplateType() == 1) {
            touchImage.rotate();
            touchImage.setBounds(0, touchImage.getY(), Assets.PIECE_SIZE, Assets.PIECE_SIZE);
            board.occupyCells(touchImage);
            return super.tap(x, y, count, button);
          } else if (lastColumnX == touchImage.getX() &&
              touchImage.getTemplateType() == 3) {
            touchImage.rotate();
            touchImage.setBounds(Assets.CELL_SIZE * 2, touchImage.getY(), Assets.PIECE_SIZE, Assets.PIECE_SIZE);
            board.occupyCells(touchImage);
            return super.tap(x, y, count, button);
          }
        }
        // Any other board piece rotates in place, and its covered cells are recomputed from its
        // new template type.
        touchImage.rotate();
        board.occupyCells(touchImage);
        Assets.onPieceMoved();
      }
    }
    return super.tap(x, y, count, button);
  }

}
