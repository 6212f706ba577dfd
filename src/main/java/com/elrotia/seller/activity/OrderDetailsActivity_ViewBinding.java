/*
 * Connects OrderDetailsActivity's annotated view fields to the views found by ID under a source
 * view, and routes clicks on fl_order_details_talk to onViewClicked. The one-argument constructor
 * uses the activity window's decor view as that source. unbind nulls every bound field and removes
 * the click listener, and may run only once per binding.
 */
package com.elrotia.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.seller.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Keeps the talk view so unbind can detach its click listener later.
   */
  private View view2131165256;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent or the view is not of the requested type; the quoted
    // string names the field in that error.
    target.ll_order_detail_addition = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_addition, "field 'll_order_detail_addition'", LinearLayout.class);
    target.llOrderDetailGoods = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_goods, "field 'llOrderDetailGoods'", LinearLayout.class);
    target.tv_order_details_addition = Utils.findRequiredViewAsType(source, R.id.tv_order_details_addition, "field 'tv_order_details_addition'", TextView.class);
    target.tvOrderDetailsStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_details_status, "field 'tvOrderDetailsStatus'", TextView.class);
    target.tvOrderDetailsNo = Utils.findRequiredViewAsType(source, R.id.tv_order_details_no, "field 'tvOrderDetailsNo'", TextView.class);
    target.tvOrderDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_order_details_time, "field 'tvOrderDetailsTime'", TextView.class);
    target.tvOrderDetailsContacts = Utils.findRequiredViewAsType(source, R.id.tv_order_details_contacts, "field 'tvOrderDetailsContacts'", TextView.class);
    target.tvOrderDetailsPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_details_phone, "field 'tvOrderDetailsPhone'", TextView.class);
    target.tvOrderDetailsAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_details_address, "field 'tvOrderDetailsAddress'", TextView.class);
    target.tvOrderDetailsAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_order_details_amount_tips, "field 'tvOrderDetailsAmountTips'", TextView.class);
    target.tvOrderDetailsAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_details_amount, "field 'tvOrderDetailsAmount'", TextView.class);
    target.tvOrderDetailsAfterSaleNo = Utils.findRequiredViewAsType(source, R.id.tv_order_details_after_sale_no, "field 'tvOrderDetailsAfterSaleNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_order_details_talk, "method 'onViewClicked'");
    view2131165256 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap opens the talk
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_order_detail_addition = null;
    target.llOrderDetailGoods = null;
    target.tv_order_details_addition = null;
    target.tvOrderDetailsStatus = null;
    target.tvOrderDetailsNo = null;
    target.tvOrderDetailsTime = null;
    target.tvOrderDetailsContacts = null;
    target.tvOrderDetailsPhone = null;
    target.tvOrderDetailsAddress = null;
    target.tvOrderDetailsAmountTips = null;
    target.tvOrderDetailsAmount = null;
    target.tvOrderDetailsAfterSaleNo = null;

    // Removing the listener drops the reference it holds to the activity through target.
    view2131165256.setOnClickListener(null);
    view2131165256 = null;
  }
}
