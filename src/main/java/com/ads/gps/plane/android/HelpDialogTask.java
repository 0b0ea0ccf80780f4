/*
 * Runnable that AppControl.showHelpDialog posts. It builds and shows an AlertDialog on the
 * launcher, with a message chosen by the help type.
 */
package com.ads.gps.plane.android;

import android.app.AlertDialog;

// 创建实现帮助提示对话框任务的类 
final class HelpDialogTask implements Runnable
{
  private AppControl owner;
  private int type;
  
  //保存AppControl实例和帮助类型
  HelpDialogTask(AppControl owner, int type) {
    this.owner = owner;
    this.type = type;
  }
  
    @Override
    public final void run() {  //显示帮助对话框
    int msgId = 0;
    // Types 0 to 3 select the controls, goal, eat and online help strings. Any other value leaves
    // msgId at 0.
    switch (this.type) {
      case 0: {
        msgId = R.string.helpControls;
          break;
        }
      case 1:
          msgId = R.string.helpGoal;
          break;
      case 2:
          msgId = R.string.helpEat;
  		break;
      case 3:
          msgId = R.string.helpOnline;
          break;
        }
    // The launcher is used as the dialog's context, so run must execute on a thread that can show
    // UI.
    AlertDialog helpAlert = new AlertDialog.Builder(owner.launcher).
            setTitle(R.string.action_help).
            setMessage(msgId).
            setNegativeButton("Close", new HelpDialogClickListener(this)).
            setIcon(R.drawable.ic_help_dark).create();
    helpAlert.show();
  }
}
