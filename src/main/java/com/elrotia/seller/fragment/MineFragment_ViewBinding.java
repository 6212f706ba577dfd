/*
 * Wires MineFragment's view fields and click handling to views found under a given root, and
 * undoes that wiring in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it into the fragment. The four clickable views also get a debouncing
 * listener that forwards to onViewClicked, and they are kept in fields so unbind can detach those
 * listeners. unbind clears the target, nulls every bound field and removes the listeners, and a
 * second call throws IllegalStateException.
 */
package com.elrotia.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.seller.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * The clickable views are kept apart from the fragment's fields, so their listeners can still be
   * removed after those fields are nulled.
   */
  private View ivMineAvatarView;
  private View rlMainAccountView;
  private View rlMainUpdateView;
  private View rlMainUsView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_mine_avatar, "field 'ivMineAvatar' and method 'onViewClicked'");
    target.ivMineAvatar = Utils.castView(view, R.id.iv_mine_avatar, "field 'ivMineAvatar'", ImageView.class);
    ivMineAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_account, "field 'rlMainAccount' and method 'onViewClicked'");
    target.rlMainAccount = Utils.castView(view, R.id.rl_main_account, "field 'rlMainAccount'", RelativeLayout.class);
    rlMainAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_update, "field 'rlMainUpdate' and method 'onViewClicked'");
    target.rlMainUpdate = Utils.castView(view, R.id.rl_mine_update, "field 'rlMainUpdate'", RelativeLayout.class);
    rlMainUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_us, "field 'rlMainUs' and method 'onViewClicked'");
    target.rlMainUs = Utils.castView(view, R.id.rl_main_us, "field 'rlMainUs'", RelativeLayout.class);
    rlMainUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned and get no listener. findRequiredViewAsType finds and casts in
    // one call, while dotMineAppUpdate stays a plain View and uses findRequiredView.
    target.tvMineCountry = Utils.findRequiredViewAsType(source, R.id.tv_mine_country, "field 'tvMineCountry'", TextView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    target.tvMineStoreName = Utils.findRequiredViewAsType(source, R.id.tv_mine_store_name, "field 'tvMineStoreName'", TextView.class);
    target.dotMineAppUpdate = Utils.findRequiredView(source, R.id.dot_mine_app_update, "field 'dotMineAppUpdate'");
    target.tvMinePostage = Utils.findRequiredViewAsType(source, R.id.tv_mine_postage, "field 'tvMinePostage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call is caught by the check above.
    this.target = null;

    target.ivMineAvatar = null;
    target.rlMainAccount = null;
    target.rlMainUpdate = null;
    target.rlMainUs = null;
    target.tvMineCountry = null;
    target.tvMineUsername = null;
    target.tvMineStoreName = null;
    target.dotMineAppUpdate = null;
    target.tvMinePostage = null;

    // Each listener holds the fragment through the captured target, so removing them leaves the
    // views with no reference to the fragment.
    ivMineAvatarView.setOnClickListener(null);
    ivMineAvatarView = null;
    rlMainAccountView.setOnClickListener(null);
    rlMainAccountView = null;
    rlMainUpdateView.setOnClickListener(null);
    rlMainUpdateView = null;
    rlMainUsView.setOnClickListener(null);
    rlMainUsView = null;
  }
}
