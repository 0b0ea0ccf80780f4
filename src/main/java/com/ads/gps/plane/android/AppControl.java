/*
 * Connects the shared AdControlBase calls to the Android launcher. Requests for dialogs and
 * interstitials are wrapped in Runnable tasks and posted to a Handler. Save and purchase calls go
 * straight to the launcher. The Handler belongs to the thread that constructs this object, so
 * posted tasks run there.
 */
package com.ads.gps.plane.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.ads.gps.plane.AdControlBase;

public final class AppControl extends AdControlBase {
  private Handler handler;
  AndroidLauncher launcher;
  
  // 保存AndroidLauncher实例并创建当前线程的Handler
  public AppControl(AndroidLauncher launcher) {
    this.launcher = launcher;
    this.handler = new Handler();
  }
  
  @Override // 强制退出App
  public final void exitApp() {
    launcher.refresh();
    // The interstitial is requested only while the shared flag f.h is false, and FinishListener
    // sets that flag to true after a successful finish.
    if (!android.support.v4.app.f.h) {
      showInterstitial();
    }
    // Above API level 7, the home screen is brought forward and the process then ends with
    // System.exit. Older levels use restartPackage for this package instead.
    if (Build.VERSION.SDK_INT > 7) {
      Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launcher.startActivity(home);
      System.exit(0);
      return;
    }
    ((ActivityManager)launcher.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(launcher.getPackageName());
  }
  
  @Override // 显示帮助对话框
  public final void showHelpDialog(int type) {
    handler.post(new HelpDialogTask(this, type));
  }
  
  @Override
  public final void saveProgress() {
    launcher.refresh();
  }
  
  @Override
  public final void purchase(int pack) {
    launcher.purchase(pack);
  }
  
  @Override // 显示结束游戏的消息给玩家
  public final void showEndDialog() {
    handler.post(new ThanksDialogTask(this));
  }
  
  @Override // 通过Handler调用launcher的showInterstitial
  public final void showInterstitial() {
    handler.post(new HideAdsTask(this));
  }
  
  @Override // 返回界面的语言代码
  public final String getLanguage() {
    return launcher.getContext().getString(R.string.doExit);
  }
  
  @Override // 返回棋盘下方的关卡标题
  public final String getLevelTitle() {
    return launcher.getContext().getString(R.string.doRetry);
  }
}
