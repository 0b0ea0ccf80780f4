/*
 * Records which of a 4x4 grid of cells each placed piece covers, and finds the piece under a touch
 * point. placePiece adds a piece once and calls occupyCells. occupyCells strips that piece id from
 * every cell, then pushes it onto the cells chosen by its template type and id, at a column and
 * row rounded from the piece's position. pieceAt maps a touched cell's newest id back to a placed
 * actor, so the cell stacks and placedPieces must change together.
 */
package com.ads.gps.plane.board;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.actor.PieceImage;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BoardGrid extends BaseGroup {

  // Index of the piece image to show.
  private int pieceIndex;

  // The piece image currently shown.
  private PieceImage currentPiece;

  // The cells on screen. Each has its own state, so we need concrete instances.
  private GridCell[][] cells = new GridCell[4][4];

  // The piece images.
  private List pieceImages = new ArrayList();

  // Pieces which have been placed
  private List placedPieces = new ArrayList();

  public BoardGrid(String name) {
    setName(name);
    loadPieces();
    createCells();
  }

  // Add a block at the cell.
  private void addToCell(int row, int col, int pieceId) {
    // Out-of-range coordinates are skipped, so a shape hanging off the grid records only its
    // on-grid cells.
    if (row >= 0 && row < 4
        && col >= 0 && col < 4) {
      List pieces = cells[row][col].getPieces();
      if (pieces.size() == 0) {
        pieces.add(pieceId);
      } else {
        // New ids go to index 0, so the head of each stack is the most recently added piece, which
        // is the one pieceAt returns.
        pieces.add(0, pieceId);
      }
    }
  }

  // Remove the piece at the cell.
  private void removeFromCells(int pieceId) {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        List pieces = cells[i][j].getPieces();
        int index = -1;
        // Only the first match per cell is removed, which is enough because occupyCells clears an
        // id before re-adding it.
        for (int k = 0; k < pieces.size(); k++) {
          int id = ((Integer) pieces.get(k)).intValue();
          if (id == pieceId) {
            index = k;
            break;
          }
        }
        if (index >= 0) {
          pieces.remove(index);
        }
      }
    }
  }

  // Build the piece store.
  private void loadPieces() {
    for (Iterator i = Assets.PIECE_REGIONS.iterator(); i.hasNext();) {
      TextureRegion region = (TextureRegion) i.next();
      PieceImage piece = new PieceImage(region);
      pieceImages.add(piece);
    }
  }

  // Populates the board with empty cells.
  private void createCells() {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        cells[i][j] = new GridCell(this, i, j);
      }
    }
  }

  // Returns the placed piece at the point, or null if there is none.
  public CellActor pieceAt(Vector3 touchPoint) {
    // A touched cell whose top id has no actor in placedPieces is passed over, and the scan
    // continues.
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        GridCell cell = cells[i][j];
        if (cell.containsPoint(touchPoint.x, touchPoint.y)) {
          List pieces = cell.getPieces();
          if (pieces.size() > 0) {
            // We just grab the first one everytime
            int pieceId = ((Integer) pieces.get(0)).intValue();
            for (Iterator it = placedPieces.iterator(); it.hasNext();) {
              CellActor placed = (CellActor) it.next();
              if (placed.getPieceId() == pieceId) {
                return placed;
              }
            }
          }
        }
      }
    }
    return null;
  }

  public void showCurrentPiece() {
    if (currentPiece != null) {
      currentPiece.remove();
    }
    // pieceIndex must be a valid index into pieceImages, or get throws IndexOutOfBoundsException;
    // the previous image is detached first so only one is shown.
    currentPiece = (PieceImage) pieceImages.get(pieceIndex);
    addActor(currentPiece);
  }

  public void setPieceIndex(int position) {
    pieceIndex = position;
  }

  public void placePiece(CellActor piece) {
    // Placing a piece again keeps one list entry but always recomputes the covered cells from the
    // piece's current position.
    if (!placedPieces.contains(piece)) {
      placedPieces.add(piece);
    }

    occupyCells(piece);
  }

  public void clearBoard() {
    placedPieces.clear();
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        GridCell cell = cells[i][j];
        cell.getPieces().clear();
      }
    }
  }

  public void occupyCells(CellActor piece) {
    int pieceId = piece.getPieceId();
    removeFromCells(pieceId);
    int col = getCol(piece);
    int row = getRow(piece);
    // Ids below 4 cover three cells in an L and the rest cover two; the template type picks the
    // orientation. For example, template 0, id 2, row 2, col 1 covers (2,1), (1,1) and (1,2).
    switch (piece.getTemplateType()) {
      case 0: {
        if (piece.getPieceId() < 4) {
          addToCell(row, col, pieceId);
          addToCell(row - 1, col, pieceId);
          addToCell(row - 1, col + 1, pieceId);
        } else {
          addToCell(row, col, pieceId);
          addToCell(row, col + 1, pieceId);
        }
        break;
      }
      case 1: {
        if (piece.getPieceId() < 4) {
          addToCell(row, col, pieceId);
          addToCell(row - 1, col, pieceId);
          addToCell(row, col + 1, pieceId);
        } else {
          addToCell(row, col + 1, pieceId);
          addToCell(row - 1, col + 1, pieceId);
        }
        break;
      }
      case 2: {
        if (piece.getPieceId() < 4) {
          addToCell(row, col, pieceId);
          addToCell(row, col + 1, pieceId);
          addToCell(row - 1, col + 1, pieceId);
        } else {
          addToCell(row - 1, col, pieceId);
          addToCell(row - 1, col + 1, pieceId);
        }
        break;
      }
      case 3: {
        if (piece.getPieceId() < 4) {
          addToCell(row, col + 1, pieceId);
          addToCell(row - 1, col, pieceId);
          addToCell(row - 1, col + 1, pieceId);
        } else {
          addToCell(row, col, pieceId);
          addToCell(row - 1, col, pieceId);
        }
        break;
      }
      // Unknown template types record no cells, though the piece stays in placedPieces.
      default:
    }
  }

  public List getPlacedPieces() {
    return placedPieces;
  }

  // Conversion functions

  private int getCol(CellActor piece) {
    int retval = 0;
    // A negative x maps to column -1; otherwise x is divided by CELL_SIZE and rounded half up, so
    // an x of 1.5 cells gives column 2.
    if (piece.getX() < 0) {
      retval = -1;
    } else {
      float x = piece.getX() / Assets.CELL_SIZE;
      retval = (new BigDecimal(x)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
    return retval;
  }

  private int getRow(CellActor piece) {
    int retval = 0;
    // A y equal to CELL_SIZE gives row 0; otherwise the height above TRAY_BEVEL is rounded to
    // cells and flipped, so 2 cells up gives row 3 - 2 = 1.
    if (piece.getY() != Assets.CELL_SIZE) {
      float y = (piece.getY() - Assets.TRAY_BEVEL) / Assets.CELL_SIZE;
      retval = 3 - ((new BigDecimal(y)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }
    return retval;
  }

  public void removePiece(CellActor piece) {
    if (placedPieces.contains(piece)) {
      removeFromCells(piece.getPieceId());
      placedPieces.remove(piece);
    }
  }
}
