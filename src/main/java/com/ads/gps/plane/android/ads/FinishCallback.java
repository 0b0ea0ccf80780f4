/*
 * Receives AdHelper.finish's answer once a purchase's consume succeeds or fails.
 */
package com.ads.gps.plane.android.ads;

public interface FinishCallback {
  void onFinished(AdResponse resp);
}
