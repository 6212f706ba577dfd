package com.elrotia.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


/**
 * Binds MainActivity's pager, tab buttons and badge. The three tabs and the news area all go to
 * onViewClicked, which switches on the id.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbMainHomeView;
  private View rbMainNewsView;
  private View rbMainMineView;
  private View rlMainNewsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.tvMainNewsNum = Utils.findRequiredViewAsType(source, R.id.tv_main_news_num, "field 'tvMainNewsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_main_home, "field 'rbMainHome' and method 'onViewClicked'");
    target.rbMainHome = Utils.castView(view, R.id.rb_main_home, "field 'rbMainHome'", RadioButton.class);
    rbMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_news, "field 'rbMainNews' and method 'onViewClicked'");
    target.rbMainNews = Utils.castView(view, R.id.rb_main_news, "field 'rbMainNews'", RadioButton.class);
    rbMainNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_mine, "field 'rbMainMine' and method 'onViewClicked'");
    target.rbMainMine = Utils.castView(view, R.id.rb_main_mine, "field 'rbMainMine'", RadioButton.class);
    rbMainMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_news, "method 'onViewClicked'");
    rlMainNewsView = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMain = null;
    target.rbMainHome = null;
    target.rbMainNews = null;
    target.rbMainMine = null;
    target.tvMainNewsNum = null;

    rbMainHomeView.setOnClickListener(null);
    rbMainHomeView = null;
    rbMainNewsView.setOnClickListener(null);
    rbMainNewsView = null;
    rbMainMineView.setOnClickListener(null);
    rbMainMineView = null;
    rlMainNewsView.setOnClickListener(null);
    rlMainNewsView = null;
  }
}
