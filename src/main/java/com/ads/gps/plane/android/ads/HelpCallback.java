/*
 * Receives AdHelper.query's answer and the owned packs collected before any failure.
 */
package com.ads.gps.plane.android.ads;

public interface HelpCallback {
  void onHelpResult(AdResponse resp, AdExtras extras);
}
