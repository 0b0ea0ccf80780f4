package com.ads.gps.plane;

/**
 * What the game asks of the platform it runs on; the launcher hands in the implementation.
 */
public abstract class AdControlBase {

  public abstract void exitApp();

  public abstract void showHelpDialog(int type);

  public abstract void hideAds();

  public abstract void updateLauncher(int level);

  public abstract void showEndDialog();

  public abstract void hideAdsDelayed();

  public abstract String getExitLabel();

  public abstract String getRetryLabel();
}
