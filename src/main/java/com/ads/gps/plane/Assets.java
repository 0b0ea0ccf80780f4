package com.ads.gps.plane;

import android.support.v4.app.f;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes computed from the screen, and the pictures, fonts and sounds, loaded through an
 * AssetManager.
 */
public final class Assets {

  private static final String ATLAS = "data/pack.atlas";
  private static final String CLICK = "sounds/click.wav", STAR = "sounds/star.wav",
      TICK = "sounds/tick.wav", MOVE = "sounds/move.wav", MUSIC = "sounds/music.wav";

  public static final int PIECE_COUNT = 6;
  public static final int levelsPerPage = 12;

  public static float screenWidth, screenHeight, toolbarHeight, titleHeight, iconSize;
  // The grid is four cells across the screen; a piece on the grid covers a 2x2 box.
  public static float CELL_SIZE, PIECE_SIZE, BOARD_MARGIN, PAGE_MARGIN;
  // Bottom of the grid: below it lies the tray, above it the top toolbar.
  public static float TRAY_BEVEL, frameY;
  public static int pageCount;

  public static TextureAtlas atlas;
  // Each region is found in the atlas under its field's name.
  public static TextureRegion background, backgroundTexture, overlay, overlayTexture,
      windowBackground, flagEn, flagCn, flagTw, flagFr, flagRu, flagDe, flagIt, flagKo, flagJa,
      backButton, retryButton, nextButton, star, starOutline, storePackSmall, storePackMedium,
      storePackLarge, storePackSpecial, totalIcon, playIcon, storeIcon, soundOnIcon, soundOffIcon,
      hintIcon, resetIcon, infoIcon, marker1, marker2, marker3, marker4, marker5, gameFrame,
      selectionFrame, leftArrow, rightArrow, pieceEmpty, pieceOne, pieceTwo, pieceThree,
      pieceLocked;
  // One picture per page of the pager, and one per level shown under the grid.
  public static List itemFrames = new ArrayList();
  public static List PIECE_REGIONS = new ArrayList();
  // The six pieces, as drawn in template type 0.
  public static TextureRegion[] cellRegions = new TextureRegion[PIECE_COUNT];

  public static BitmapFont font, fontSmall, fontMedium, fontLarge, fontTitle;
  public static Sound clickSound, starSound, tickSound, moveSound;
  public static Music music;

  private static AssetManager manager;

  public static void load() {
    screenWidth = Gdx.graphics.getWidth();
    screenHeight = Gdx.graphics.getHeight();
    // Whole pixels, so that the drop rules snap a piece to the row it came from.
    toolbarHeight = Math.round(screenHeight / 24);
    titleHeight = toolbarHeight;
    CELL_SIZE = screenWidth / 4;
    PIECE_SIZE = 2 * CELL_SIZE;
    iconSize = PIECE_SIZE;
    BOARD_MARGIN = toolbarHeight;
    TRAY_BEVEL = frameY = screenHeight - 2 * toolbarHeight - screenWidth;
    PAGE_MARGIN = screenWidth / 5;
    manager = new AssetManager();
    manager.load(ATLAS, TextureAtlas.class);
    manager.load(CLICK, Sound.class);
    manager.load(STAR, Sound.class);
    manager.load(TICK, Sound.class);
    manager.load(MOVE, Sound.class);
    manager.load(MUSIC, Music.class);
  }

  // True once everything is loaded.
  public static boolean update() {
    return manager.update();
  }

  public static void onLoaded() {
    atlas = manager.get(ATLAS, TextureAtlas.class);
    try {
      for (Field field : Assets.class.getFields()) {
        if (field.getType() == TextureRegion.class) {
          field.set(null, atlas.findRegion(field.getName()));
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    itemFrames.clear();
    for (int i = 0; atlas.findRegion("page" + i) != null; i++) {
      itemFrames.add(atlas.findRegion("page" + i));
    }
    pageCount = itemFrames.size();
    PIECE_REGIONS.clear();
    for (int i = 0; i < LevelData.levelCells.size(); i++) {
      PIECE_REGIONS.add(atlas.findRegion("level" + i));
    }
    for (int i = 0; i < PIECE_COUNT; i++) {
      cellRegions[i] = atlas.findRegion("cell" + i);
    }
    font = new BitmapFont();
    fontSmall = new BitmapFont();
    fontMedium = new BitmapFont();
    fontLarge = new BitmapFont();
    fontTitle = new BitmapFont();
    clickSound = manager.get(CLICK, Sound.class);
    starSound = manager.get(STAR, Sound.class);
    tickSound = manager.get(TICK, Sound.class);
    moveSound = manager.get(MOVE, Sound.class);
    music = manager.get(MUSIC, Music.class);
    music.setLooping(true);
    if (f.e) {
      music.play();
    }
  }

  // Sound effects play only while sound is on.
  public static void playSound(Sound sound) {
    if (f.e) {
      sound.play();
    }
  }

  public static void playTick() {
    playSound(tickSound);
  }

  public static void onPieceMoved() {
    playSound(moveSound);
  }
}
