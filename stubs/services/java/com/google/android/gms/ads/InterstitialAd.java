// Stand-in for the ad SDK's interstitial, which can't be had here: it shows nothing but records
// that it is showing, and close() plays the player closing it.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
  private static InterstitialAd showing;
  private a_2 listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdListener(a_2 listener) {
    this.listener = listener;
  }

  public void loadAd() {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    loaded = false;
    showing = this;
  }

  // The interstitial on screen, or null.
  public static InterstitialAd getShowing() {
    return showing;
  }

  public void close() {
    showing = null;
    listener.a();
  }
}
