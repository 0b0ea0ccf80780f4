package com.ads.gps.plane.android;

// 创建显示插页广告的任务类
final class HideAdsTask implements Runnable
{
  private AppControl owner;
  
  // 保存AppControl实例
  HideAdsTask(AppControl appControl) {
    this.owner = appControl;
  }
  
  // 调用AndroidLauncher的showInterstitial方法
  @Override
  public final void run() {
    // Runs on the AppControl handler's thread after showInterstitial posts it.
    owner.launcher.showInterstitial();
  }
}
