/*
 * Does nothing on click and only fills the Close button slot of the end-of-game dialog.
 */
package com.ads.gps.plane.android;

import android.content.DialogInterface;

final class ThanksDialogClickListener implements DialogInterface.OnClickListener {
  // 构造函数不保存ThanksDialogTask实例
  ThanksDialogClickListener(ThanksDialogTask task) {}
  
  @Override
  public final void onClick(DialogInterface dialog, int id) {}
  
}
