/*
 * Receives AdHelper.buy's answer; the purchase data is null on failure.
 */
package com.ads.gps.plane.android.ads;

public interface DataCallback {
  void onDataResult(AdResponse resp, AdData data);
}
