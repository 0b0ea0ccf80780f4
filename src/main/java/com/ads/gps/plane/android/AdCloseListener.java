/*
 * Forwards the callback a() inherited from a_2 to the onAdClosed method of the launcher it was
 * built with.
 */
package com.ads.gps.plane.android;

import com.google.android.gms.ads.a_2;

//广告监听器
final class AdCloseListener extends a_2 {
  private AndroidLauncher launcher;
  AdCloseListener(AndroidLauncher l) {
  super();
  this.launcher = l;
  }
  @Override //广告回调函数
  public void a() {
  launcher.onAdClosed();
  }
}
