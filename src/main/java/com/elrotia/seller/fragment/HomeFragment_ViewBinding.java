/*
 * Connects HomeFragment's layout to its fields and its click handler. The constructor looks up the
 * status bar view and six text views and stores them on the fragment. It then finds five order
 * rows and gives each a debouncing listener that forwards the clicked view to onViewClicked. The
 * row views are kept in this object's own fields so unbind can detach their listeners later.
 * unbind undoes all of this exactly once; a second call throws.
 */
package com.elrotia.seller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.seller.R;

/**
 * Binds HomeFragment's store name and counters; each order row calls onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it also serves as the marker that bindings are already cleared.
   */
  private HomeFragment target;

  private View rlHomeOrderAllView;
  private View rlHomeOrderPendingPaymentView;
  private View rlHomeOrderPendingDispatchView;
  private View rlHomeOrderCompletedView;
  private View rlHomeOrderAfterSaleView;

  /**
   * Runs on the main thread. A missing id throws at once, and the quoted text in each lookup names
   * the field or method it was for.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, so no type check applies to it.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.tvHomeOrderStoreName = Utils.findRequiredViewAsType(source, R.id.tv_home_order_store_name, "field 'tvHomeOrderStoreName'", TextView.class);
    target.tvHomeOrderAllNum = Utils.findRequiredViewAsType(source, R.id.tv_home_order_all_num, "field 'tvHomeOrderAllNum'", TextView.class);
    target.tvHomeOrderPendingPaymentNum = Utils.findRequiredViewAsType(source, R.id.tv_home_order_pending_payment_num, "field 'tvHomeOrderPendingPaymentNum'", TextView.class);
    target.tvHomeOrderPendingDispatchNum = Utils.findRequiredViewAsType(source, R.id.tv_home_order_pending_dispatch_num, "field 'tvHomeOrderPendingDispatchNum'", TextView.class);
    target.tvHomeOrderCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_home_order_complete_num, "field 'tvHomeOrderCompleteNum'", TextView.class);
    target.tvHomeOrderAftersaleNum = Utils.findRequiredViewAsType(source, R.id.tv_home_order_aftersale_num, "field 'tvHomeOrderAftersaleNum'", TextView.class);
    // One local is reused for each row; the row's own field keeps the reference past the
    // constructor.
    view = Utils.findRequiredView(source, R.id.rl_home_order_all, "method 'onViewClicked'");
    rlHomeOrderAllView = view;
    // The debouncing listener ignores a click that follows another before the main thread resets
    // it, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share one handler, and the passed view is the clicked row, so its id tells
        // the rows apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_order_pending_payment, "method 'onViewClicked'");
    rlHomeOrderPendingPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_order_pending_dispatch, "method 'onViewClicked'");
    rlHomeOrderPendingDispatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_order_completed, "method 'onViewClicked'");
    rlHomeOrderCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_order_after_sale, "method 'onViewClicked'");
    rlHomeOrderAfterSaleView = view;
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
    HomeFragment target = this.target;
    // A second unbind fails here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.tvHomeOrderStoreName = null;
    target.tvHomeOrderAllNum = null;
    target.tvHomeOrderPendingPaymentNum = null;
    target.tvHomeOrderPendingDispatchNum = null;
    target.tvHomeOrderCompleteNum = null;
    target.tvHomeOrderAftersaleNum = null;

    // Removing each listener drops its reference to the fragment, so the row views no longer keep
    // the fragment reachable.
    rlHomeOrderAllView.setOnClickListener(null);
    rlHomeOrderAllView = null;
    rlHomeOrderPendingPaymentView.setOnClickListener(null);
    rlHomeOrderPendingPaymentView = null;
    rlHomeOrderPendingDispatchView.setOnClickListener(null);
    rlHomeOrderPendingDispatchView = null;
    rlHomeOrderCompletedView.setOnClickListener(null);
    rlHomeOrderCompletedView = null;
    rlHomeOrderAfterSaleView.setOnClickListener(null);
    rlHomeOrderAfterSaleView = null;
  }
}
