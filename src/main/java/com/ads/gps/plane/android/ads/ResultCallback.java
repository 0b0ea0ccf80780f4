/*
 * Receives AdHelper.setup's answer: the shared OK response or the failure's.
 */
package com.ads.gps.plane.android.ads;

public interface ResultCallback {
  void onAdResult(AdResponse resp);
}
