package com.ads.gps.plane;

import com.ads.gps.plane.screen.BaseScreen;
import com.ads.gps.plane.screen.GameScreen2;
import com.ads.gps.plane.screen.LoadingScreen;
import com.ads.gps.plane.screen.MenuScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/**
 * The game: starts on the loading screen and keeps the screens that the others hand on.
 */
public final class MainGame extends Game {

  private final AdControlBase platformResolver;
  private GameScreen2 levelSelect;
  private MenuScreen menuScreen;
  private BaseScreen currentScreen;
  private boolean backPressed;

  public MainGame(AdControlBase platformResolver) {
    this.platformResolver = platformResolver;
  }

  @Override
  public void create() {
    // The screens handle BACK themselves, so the activity must not finish on it.
    Gdx.input.setCatchKey(Keys.BACK, true);
    setScreen(new LoadingScreen(this));
  }

  public AdControlBase getPlatformResolver() {
    return platformResolver;
  }

  public GameScreen2 getLevelSelect() {
    return levelSelect;
  }

  public void setLevelSelect(GameScreen2 levelSelect) {
    this.levelSelect = levelSelect;
  }

  public MenuScreen getMenuScreen() {
    return menuScreen;
  }

  public void setMenuScreen(MenuScreen menuScreen) {
    this.menuScreen = menuScreen;
  }

  public void register(BaseScreen screen) {
    currentScreen = screen;
  }

  public void registerScreen(BaseScreen screen) {
    currentScreen = screen;
  }

  public void setCurrentScreen(BaseScreen screen) {
    currentScreen = screen;
  }

  public void setBackPressed(boolean backPressed) {
    this.backPressed = backPressed;
  }

  // After the last level the player goes back to the menu.
  public void onGameCompleted() {
    setScreen(menuScreen);
  }
}
