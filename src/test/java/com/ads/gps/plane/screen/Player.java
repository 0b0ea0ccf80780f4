package com.ads.gps.plane.screen;

import static org.junit.Assert.fail;

import android.support.v4.app.f;

import com.ads.gps.plane.Assets;
import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.actor.CellActor;
import com.ads.gps.plane.device.Device;
import com.ads.gps.plane.dialog.LevelDialog;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/** Plays the way a player does: finds what is on the screen and taps or drags it. */
public final class Player {

  public static BaseScreen screen(Device device) {
    return (BaseScreen) device.game().getScreen();
  }

  // The first actor on the current screen that shows the region, or null.
  public static Actor find(Device device, String region) {
    return find(screen(device).getStage().getRoot(), region);
  }

  public static Actor find(Group group, String region) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof Image && region.equals(Device.regionName(((Image) actor).getDrawable()))
          || actor instanceof ImageButton
          && region.equals(Device.regionName(((ImageButton) actor).getStyle().imageUp))) {
        return actor;
      }
    }
    return null;
  }

  public static void tap(Device device, Actor actor) {
    Vector2 centre = actor.localToStageCoordinates(
        new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    device.tap(centre.x, centre.y);
  }

  // Unlocks the level as Next does: f.f and one star entry per unlocked level.
  public static void unlock(int level) {
    f.f = Math.max(f.f, level);
    while (LevelData.levelStars.size() <= f.f) {
      LevelData.levelStars.add(0);
    }
  }

  // From the menu: play, the pager's page of the level, then its button.
  public static GameScreen openLevel(Device device, int level) {
    unlock(level);
    tap(device, find(device, "playIcon"));
    device.tap(Assets.screenWidth / 2, Assets.screenHeight / 2);
    tap(device, ((LevelSelectScreen) screen(device)).getStage().getActors()
        .get(5 + level % Assets.levelsPerPage));
    return (GameScreen) screen(device);
  }

  // Wins the level with one star as FinishTask does, then waits until the dialog takes input.
  public static LevelDialog win(Device device, GameScreen game) {
    game.remainingSeconds = 10;
    game.levelComplete = true;
    device.waitSeconds(1.6f);
    return (LevelDialog) game.getStage().getActors().peek();
  }

  public static CellActor piece(GameScreen game, int id) {
    return (CellActor) game.slots.getChildren().get(id);
  }

  // The piece on top of the grid cell at column and row, counted from the bottom.
  public static CellActor at(GameScreen game, float column, float row) {
    float c = Assets.CELL_SIZE;
    return game.board.pieceAt(
        new Vector3((column + 0.5f) * c, Assets.TRAY_BEVEL + (row + 0.5f) * c, 0));
  }

  // Drags piece id from the tray to "template,column,row" inside the grid, then turns it.
  public static CellActor place(Device device, GameScreen screen, int id, String spec) {
    String[] s = spec.split(",");
    float c = Assets.CELL_SIZE;
    CellActor piece = piece(screen, id);
    float x = Integer.parseInt(s[1]) * c + 10;
    float y = Assets.screenHeight - c - 2 * Assets.toolbarHeight
        - (2 - Integer.parseInt(s[2])) * c - 10;
    float fromX = piece.getX() + c / 2, fromY = piece.getY() + c / 2;
    device.drag(fromX, fromY, fromX + x - piece.getX(), fromY + y - piece.getY());
    while (piece.getTemplateType() != Integer.parseInt(s[0])) {
      turn(device, screen, piece);
    }
    return piece;
  }

  // Taps a cell that the placed piece holds on top.
  public static void turn(Device device, GameScreen screen, CellActor piece) {
    float c = Assets.CELL_SIZE;
    for (int i = 0; i < 4; i++) {
      Vector3 p = new Vector3(piece.getX() + (i % 2 + 0.5f) * c,
          piece.getY() + (i / 2 + 0.5f) * c, 0);
      if (screen.board.pieceAt(p) == piece) {
        device.tap(p.x, p.y);
        return;
      }
    }
    fail("piece " + piece.getPieceId() + " holds no cell");
  }
}
