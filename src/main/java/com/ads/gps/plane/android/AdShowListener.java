/*
 * Reacts to a show result by starting a new helper query on the launcher, with the launcher's
 * helpListener as its callback.
 */
package com.ads.gps.plane.android;

import com.ads.gps.plane.android.ads.AdResponse;
import com.ads.gps.plane.android.ads.ResultCallback;

  final class AdShowListener implements ResultCallback  {
  private AndroidLauncher launcher;
  AdShowListener(AndroidLauncher l) {
  this.launcher = l;
  }
@Override
    public void onAdResult(AdResponse resp) {
      // The query is skipped when the response is not a success or the launcher's helper is null.
      if (resp.isSuccess() && launcher.helper != null) {
        launcher.helper.query(true, null, launcher.helpListener); //成功后继续查询
      }
    }
}
