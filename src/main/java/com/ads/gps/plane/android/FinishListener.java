/*
 * Handles the end of the helper's finish step. On success it updates f.g and sets f.h. After that
 * it refreshes the launcher, returning early only when the helper is null.
 */
package com.ads.gps.plane.android;

import com.ads.gps.plane.android.ads.AdResponse;
import com.ads.gps.plane.android.ads.FinishCallback;

final class FinishListener implements FinishCallback { //实现FinishCallback接口
  private AndroidLauncher launcher;
  FinishListener(AndroidLauncher l) {
  this.launcher = l;
  }
  @Override
  public void onFinished(AdResponse resp) {
    if (launcher.helper == null) {
      return;
    }
    if (resp.isSuccess()) { 
      int amount = launcher.amount;
      if (android.support.v4.app.f.g != -1) { 
        if (amount == -1) {
	    android.support.v4.app.f.g = -1; //-1 一旦设置就保持为 -1
        } else {
	    // For example, g = 5 and amount = 3 gives 8, while a g already at -1 stays -1.
	    android.support.v4.app.f.g += amount;
	  }
	}
      android.support.v4.app.f.h = true;
    }
    launcher.refresh();
  }
}
