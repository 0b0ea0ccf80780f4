// Stand-in for the ad SDK's listener, which can't be had here: the interstitial calls a() when
// it is closed.
package com.google.android.gms.ads;

public abstract class a_2 {
  public abstract void a();
}
