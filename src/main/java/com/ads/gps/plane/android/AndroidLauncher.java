package com.ads.gps.plane.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.f;

import com.ads.gps.plane.LevelData;
import com.ads.gps.plane.MainGame;
import com.ads.gps.plane.android.ads.AdHelper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The start: loads the saved state, sets up billing and the interstitial, and runs the game.
 */
public class AndroidLauncher extends AndroidApplication {
  AdHelper helper;
  HelpResultListener helpListener;
  FinishListener finishListener;
  // Hints that the purchase under way grants; -1 for unlimited.
  int amount;
  private InterstitialAd interstitial;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SharedPreferences prefs = savedState();
    f.e = prefs.getBoolean("e", true);
    f.f = prefs.getInt("f", 0);
    f.g = prefs.getInt("g", 0);
    f.h = prefs.getBoolean("h", false);
    LevelData.levelStars = new ArrayList<>();
    for (String stars : prefs.getString("stars", "0").split(",")) {
      LevelData.levelStars.add(Integer.parseInt(stars));
    }
    helpListener = new HelpResultListener(this);
    finishListener = new FinishListener(this);
    helper = new AdHelper();
    helper.setup(new AdShowListener(this));
    interstitial = new InterstitialAd(this);
    interstitial.setAdListener(new AdCloseListener(this));
    interstitial.loadAd();
    initialize(new MainGame(new AppControl(this)), new AndroidApplicationConfiguration());
  }

  private SharedPreferences savedState() {
    return getSharedPreferences("state", Context.MODE_PRIVATE);
  }

  // Saves the player's state and the stars.
  void refresh() {
    StringBuilder stars = new StringBuilder();
    for (int s : LevelData.levelStars) {
      stars.append(stars.length() == 0 ? "" : ",").append(s);
    }
    savedState().edit().putBoolean("e", f.e).putInt("f", f.f).putInt("g", f.g)
        .putBoolean("h", f.h).putString("stars", stars.toString()).apply();
  }

  // Buys the pack of index hints: 2, 5, 12, or -1 for unlimited.
  void purchase(int index) {
    amount = index;
    helper.buy(index == -1 ? "helpn" : "help" + index, new DataResultListener(this));
  }

  void showInterstitial() {
    if (interstitial.isLoaded()) {
      interstitial.show();
    }
  }

  void onAdClosed() {
    interstitial.loadAd();
  }

  // Nothing needs preparing before a purchase is consumed.
  static void beforeFinish() {
  }
}
