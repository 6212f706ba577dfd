/*
 * Connects TalkActivity's bound view fields and its onViewClicked handler to views in the
 * activity's layout, and clears them again in unbind. The constructor looks up each required view
 * under the given source view and assigns it to the matching target field. The three clickable
 * views get a debouncing listener that forwards to onViewClicked, and are kept in fields so unbind
 * can remove those listeners.
 */
package com.elrotia.seller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.seller.R;

public class TalkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TalkActivity target;

  private View talkSendGoodsInfoView;
  private View talkSendView;
  private View talkSelectPhotoView;

  @UiThread
  public TalkActivity_ViewBinding(TalkActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkActivity_ViewBinding(final TalkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is missing or
    // the view has another type, rather than leaving the field null.
    target.lvTalkBody = Utils.findRequiredViewAsType(source, R.id.lv_talk_body, "field 'lvTalkBody'", ListView.class);
    target.etTalkInput = Utils.findRequiredViewAsType(source, R.id.et_talk_input, "field 'etTalkInput'", EditText.class);
    target.in_talk_goods = Utils.findRequiredView(source, R.id.in_talk_goods, "field 'in_talk_goods'");
    target.tv_msg_talk_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_msg_talk_goods_name, "field 'tv_msg_talk_goods_name'", TextView.class);
    target.tv_msg_talk_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_msg_talk_goods_price, "field 'tv_msg_talk_goods_price'", TextView.class);
    View view;
    // tv_msg_talk_send_goods_info is both a field and a click source, so it is looked up once as a
    // plain View, cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_msg_talk_send_goods_info, "field 'tv_msg_talk_send_goods_info' and method 'onViewClicked'");
    target.tv_msg_talk_send_goods_info = Utils.castView(view, R.id.tv_msg_talk_send_goods_info, "field 'tv_msg_talk_send_goods_info'", TextView.class);
    talkSendGoodsInfoView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    target.iv_msg_talk_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_msg_talk_goods_img, "field 'iv_msg_talk_goods_img'", ImageView.class);
    target.cbTalkMore = Utils.findRequiredViewAsType(source, R.id.cb_talk_more, "field 'cbTalkMore'", CheckBox.class);
    target.llTalkOption = Utils.findRequiredViewAsType(source, R.id.ll_talk_option, "field 'llTalkOption'", LinearLayout.class);
    // The send button and the photo link have no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.bt_talk_send, "method 'onViewClicked'");
    talkSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = Utils.findRequiredView(source, R.id.tv_talk_select_photo, "method 'onViewClicked'");
    talkSelectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkActivity target = this.target;
    // A second unbind throws instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTalkBody = null;
    target.etTalkInput = null;
    target.in_talk_goods = null;
    target.tv_msg_talk_goods_name = null;
    target.tv_msg_talk_goods_price = null;
    target.tv_msg_talk_send_goods_info = null;
    target.iv_msg_talk_goods_img = null;
    target.cbTalkMore = null;
    target.llTalkOption = null;

    // Removing the listeners drops their references to the activity.
    talkSendGoodsInfoView.setOnClickListener(null);
    talkSendGoodsInfoView = null;
    talkSendView.setOnClickListener(null);
    talkSendView = null;
    talkSelectPhotoView.setOnClickListener(null);
    talkSelectPhotoView = null;
  }
}
