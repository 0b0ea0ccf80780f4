/*
 * Serves as the help dialog's Close button handler and holds no state.
 */
package com.ads.gps.plane.android;

import android.content.DialogInterface;

final class HelpDialogClickListener implements DialogInterface.OnClickListener {
  // 构造函数不保存HelpDialogTask实例
  HelpDialogClickListener(HelpDialogTask task) {
  
  }
  //点击后不做处理，对话框自动关闭
    @Override
    public final void onClick(DialogInterface dialog, int id) {
  }
}
