package com.ads.gps.plane;

/**
 * What the game asks of the platform it runs on; the launcher hands in the implementation.
 */
public abstract class AdControlBase {

  public abstract void exitApp();

  public abstract void showHelpDialog(int type);

  public abstract void saveProgress();

  public abstract void purchase(int pack);

  public abstract void showEndDialog();

  public abstract void showInterstitial();

  public abstract String getLanguage();

  public abstract String getLevelTitle();
}
