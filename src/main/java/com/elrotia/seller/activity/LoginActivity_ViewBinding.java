package com.elrotia.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.seller.R;

/**
 * Binds LoginActivity's inputs and sends the clear buttons, the forgot-password text and the login
 * button to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivLoginClose1View;
  private View ivLoginClose2View;
  private View tvForgetPwdView;
  private View btLoginGoView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.lvCountrySelect = Utils.findRequiredViewAsType(source, R.id.lv_country_select, "field 'lvCountrySelect'", ListView.class);
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_close_1, "field 'ivLoginClose1' and method 'onViewClicked'");
    target.ivLoginClose1 = Utils.castView(view, R.id.iv_login_close_1, "field 'ivLoginClose1'", ImageView.class);
    ivLoginClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_close_2, "field 'ivLoginClose2' and method 'onViewClicked'");
    target.ivLoginClose2 = Utils.castView(view, R.id.iv_login_close_2, "field 'ivLoginClose2'", ImageView.class);
    ivLoginClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_go, "method 'onViewClicked'");
    btLoginGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCountrySelect = null;
    target.etLoginAccount = null;
    target.ivLoginClose1 = null;
    target.etLoginPwd = null;
    target.ivLoginClose2 = null;
    target.tvForgetPwd = null;

    ivLoginClose1View.setOnClickListener(null);
    ivLoginClose1View = null;
    ivLoginClose2View.setOnClickListener(null);
    ivLoginClose2View = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    btLoginGoView.setOnClickListener(null);
    btLoginGoView = null;
  }
}
