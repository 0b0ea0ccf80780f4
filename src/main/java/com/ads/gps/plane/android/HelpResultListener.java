/*
 * When a help result has not failed, takes the first present entry among help2, help5, help12 and
 * helpn in the extras. That entry goes through beforeFinish and the helper's finish step, and
 * finishListener receives the outcome.
 */
package com.ads.gps.plane.android;

import com.ads.gps.plane.android.ads.AdExtras;
import com.ads.gps.plane.android.ads.AdResponse;
import com.ads.gps.plane.android.ads.HelpCallback;

final class HelpResultListener implements HelpCallback{  //实现HelpCallback接口
  private AndroidLauncher launcher;
  HelpResultListener(AndroidLauncher l) {
  this.launcher = l;
  }
  @Override
  public void onHelpResult(AdResponse resp, AdExtras extras) {
  //按顺序检查各个key，只处理第一个存在的
  if (launcher.helper != null && !resp.isFailure()) {   
      // If the extras hold both help2 and help12, only help2 is finished. If none of the four keys
      // is present, nothing is called.
      if (extras.get("help2") != null) {
        AndroidLauncher.beforeFinish();
	  launcher.helper.finish(extras.get("help2"), launcher.finishListener);
	} else if (extras.get("help5") != null) {
        AndroidLauncher.beforeFinish();
	  launcher.helper.finish(extras.get("help5"), launcher.finishListener);
	} else if (extras.get("help12") != null) {
        AndroidLauncher.beforeFinish();
	  launcher.helper.finish(extras.get("help12"), launcher.finishListener);
	} else if (extras.get("helpn") != null) {
        AndroidLauncher.beforeFinish();
	  launcher.helper.finish(extras.get("helpn"), launcher.finishListener);
	}
      
  }
  }
}
