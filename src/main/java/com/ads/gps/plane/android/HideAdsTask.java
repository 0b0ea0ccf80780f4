package com.ads.gps.plane.android;

// 创建实现隐藏AD的类
final class HideAdsTask implements Runnable
{
  private AppControl owner;
  
  // 保存AppControl实例
  HideAdsTask(AppControl appControl) {
    this.owner = appControl;
  }
  
  // 调用AndroidLauncher的hideAds方法
  @Override
  public final void run() {
    // Runs on the AppControl handler's thread after hideAdsDelayed posts it.
    owner.launcher.hideAds();
  }
}
