/*
 * When a data response has not failed, calls AndroidLauncher.beforeFinish and then passes the data
 * to the helper's finish step. The outcome of that step goes to launcher.finishListener.
 */
package com.ads.gps.plane.android;

import com.ads.gps.plane.android.ads.AdData;
import com.ads.gps.plane.android.ads.AdResponse;
import com.ads.gps.plane.android.ads.DataCallback;

final class DataResultListener implements DataCallback {  //实现DataCallback接口
  private AndroidLauncher launcher;
  DataResultListener(AndroidLauncher l) {
  this.launcher = l;
  }
  @Override
  public void onDataResult(AdResponse resp, AdData data) {  //数据回调函数
    // A null helper also stops all processing.
    if (launcher.helper != null && !resp.isFailure()) { //响应未失败时才处理
        AndroidLauncher.beforeFinish();
	  launcher.helper.finish(data, launcher.finishListener);
	
      
    }
  }
}
