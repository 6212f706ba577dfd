package com.elrotia.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.elrotia.seller.view.XListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.seller.R;

/**
 * Binds the message list of SystemMessageActivity.
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.lvSysMsg = Utils.findRequiredViewAsType(source, R.id.lv_sys_msg, "field 'lvSysMsg'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSysMsg = null;
  }
}
