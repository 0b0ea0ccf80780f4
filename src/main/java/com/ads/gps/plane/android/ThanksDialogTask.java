/*
 * Runnable that AppControl.showEndDialog posts. It shows an AlertDialog with a fixed completion
 * message and reuses the help title and icon.
 */
package com.ads.gps.plane.android;

import android.app.AlertDialog;

final class ThanksDialogTask implements Runnable {
  
  private AppControl owner;
  
  // 保存AppControl实例
  ThanksDialogTask(AppControl appControl) {
  this.owner = appControl;
  }
  
  // 显示游戏通关的对话框。
    @Override
    public final void run() {
    AlertDialog endAlert = new AlertDialog.Builder(owner.launcher).
      setTitle(R.string.action_help).
      setMessage("You are great! Games have all passed, thanks for using!").
      setNegativeButton("Close", new ThanksDialogClickListener(this)).
      setIcon(R.drawable.ic_help_dark).create();
    endAlert.show();
  }
}
