/*
 * Renders a chat thread as rows of Message objects and wires taps on each row to open a goods
 * page, order details, a link or a full-size image. getItemViewType derives the layout from
 * senderType, so the list only recycles a row into another row with the same layout. getView then
 * resets and fills the send-status indicator, timestamp, content and avatar. The seller avatar is
 * read once from the logged-in account in the constructor, while the buyer avatar comes from each
 * message. Long-pressing the text copies it to the clipboard.
 */
package com.elrotia.seller.adapter;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.activity.OrderDetailsActivity;
import com.elrotia.seller.activity.ScaleImageViewActivity;
import com.elrotia.seller.activity.WebViewActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ViewHolder;

import java.util.List;

import org.json.JSONObject;

public class TalkAdapter extends BaseAdapter {

    private List<Message> talks;
    private String sellerImg;

    /**
     * Needs a logged-in account, because its result is dereferenced at once. The avatar is
     * captured here, so a later change only appears in a new adapter.
     */
    public TalkAdapter(List<Message> talks) {
        this.talks = talks;
        Account loginAccount = Account.getLoginAccount();
        sellerImg = loginAccount.getAvatar();
    }

    @Override
    public int getCount() {
        return talks == null ? 0 : talks.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View contentView, final ViewGroup viewGroup) {
        final Message message = talks.get(pos);
        // senderType 2 gives type 1 and the item_msg_talk_me layout; senderType 1 gives type 0 and
        // the other layout. Because recycling follows the type, a reused contentView already has
        // the right layout.
        int type = getItemViewType(pos);
        if (contentView == null) {
            switch (type) {
                case 1:
                    contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_talk_me, viewGroup, false);
                    break;
                default:
                    contentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_talk, viewGroup, false);
                    break;
            }
        }
        TextView tv_item_msg_talk_time = ViewHolder.get(contentView, R.id.tv_item_msg_talk_time);
        final TextView tv_item_msg_talk_content = ViewHolder.get(contentView, R.id.tv_item_msg_talk_content);
        ImageView iv_item_msg_talk_img = ViewHolder.get(contentView, R.id.iv_item_msg_talk_img);
        ImageView iv_item_msg_talk_pic = ViewHolder.get(contentView, R.id.iv_item_msg_talk_pic);
        FrameLayout fl_item_msg_talk_progress = ViewHolder.get(contentView, R.id.fl_item_msg_talk_progress);
        ImageView iv_item_msg_talk_status_error = ViewHolder.get(contentView, R.id.iv_item_msg_talk_status_error);
        ProgressBar progressBar_item_msg_talk_status_ing = ViewHolder.get(contentView, R.id.progressBar_item_msg_talk_status_ing);
        // Hidden first, so status 0 or any unknown value shows no indicator, even on a recycled
        // row that showed one.
        fl_item_msg_talk_progress.setVisibility(View.GONE);
        // 0: normal, 1: loading, 2: error
        switch (message.sendStatus) {
            case 1:
                fl_item_msg_talk_progress.setVisibility(View.VISIBLE);
                progressBar_item_msg_talk_status_ing.setVisibility(View.VISIBLE);
                iv_item_msg_talk_status_error.setVisibility(View.GONE);
                break;
            case 2:
                fl_item_msg_talk_progress.setVisibility(View.VISIBLE);
                iv_item_msg_talk_status_error.setVisibility(View.VISIBLE);
                progressBar_item_msg_talk_status_ing.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The time text is always set. isNextTime only decides whether it is visible.
        String talkTime = KiliUtils.getSimpleDateTime("" + message.time);
        if (message.isNextTime) {
            tv_item_msg_talk_time.setVisibility(View.VISIBLE);
        } else {
            tv_item_msg_talk_time.setVisibility(View.GONE);
        }
        tv_item_msg_talk_time.setText(talkTime);
        // Resets the row to text mode, because a recycled row may have come from an image message.
        // Only the image branch below reverses this.
        iv_item_msg_talk_pic.setVisibility(View.GONE);
        tv_item_msg_talk_content.setVisibility(View.VISIBLE);
        // Defaults read by the click listener. They stay empty or 0 when the content is not goods
        // or order JSON, or when it fails to parse.
        String goodsId = "";
        String orderId = "";
        int oType = 0;
        if (message.contentType == 1) {
            try {
                // The content is parsed twice, once for each field. On a parse error, neither the
                // text nor the colour is set in this branch.
                String goodsName = new JSONObject(KiliUtils.formatTitle(message.content)).optString("goods_name");
                goodsId = new JSONObject(KiliUtils.formatTitle(message.content)).optString("goods_id");
                tv_item_msg_talk_content.setText(goodsName);
                tv_item_msg_talk_content.setTextColor(viewGroup.getContext().getResources().getColor(R.color.color_blue));
                KiliUtils.addUnderLine(tv_item_msg_talk_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.contentType == 2) {
            try {
                JSONObject jsonObject = new JSONObject(KiliUtils.formatTitle(message.content));
                orderId = jsonObject.optString("order_id");
                String orderSn = jsonObject.optString("order_sn");
                // optInt returns 0 when type is missing. That value selects the order label and is
                // also passed on to OrderDetailsActivity.
                oType = jsonObject.optInt("type");

                tv_item_msg_talk_content.setTextColor(viewGroup.getContext().getResources().getColor(R.color.color_blue));
                if (oType == 1) {
                    tv_item_msg_talk_content.setText(viewGroup.getContext().getText(R.string.text_after_sale_no) + orderSn);
                } else {
                    tv_item_msg_talk_content.setText(viewGroup.getContext().getText(R.string.text_order_no) + orderSn);
                }
                KiliUtils.addUnderLine(tv_item_msg_talk_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.contentType == 3) {
            iv_item_msg_talk_pic.setVisibility(View.VISIBLE);
            tv_item_msg_talk_content.setVisibility(View.GONE);
            // Here content is the image address. It is loaded at 300x300 without the fade
            // animation.
            GlideApp.with(viewGroup.getContext()).load(message.content).dontAnimate().override(300, 300).into(iv_item_msg_talk_pic);
        } else {
            // The colour and underline are reset because the recycled view may have come from a
            // goods or order row.
            tv_item_msg_talk_content.setText(message.content);
            tv_item_msg_talk_content.setTextColor(viewGroup.getContext().getResources().getColor(R.color.color_font_title));
            KiliUtils.delUnderLine(tv_item_msg_talk_content);
        }
        // The listener is set on every row, but the picture can only be tapped when it is visible,
        // which is for contentType 3.
        iv_item_msg_talk_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent previewIntent = new Intent(viewGroup.getContext(), ScaleImageViewActivity.class);
                    previewIntent.putExtra("image", message.content);
                    viewGroup.getContext().startActivity(previewIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Copied into final locals so the anonymous listener can capture this row's values.
        final String finalGoodsId = goodsId;
        final String finalOrderId = orderId;
        final int finalOType = oType;
        // Chooses the destination from the same contentType as the drawing code. Each intent sets
        // FLAG_ACTIVITY_NEW_TASK.
        tv_item_msg_talk_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message.contentType == 1) {
                    Intent intent = new Intent(viewGroup.getContext(), WebViewActivity.class);
                    // The address is the getH5Url result for "/goods/" followed by the id. For
                    // example, goods id 42 gives that path plus 42.
                    intent.putExtra("url", KiliUtils.getH5Url("/goods/") + finalGoodsId);
                    intent.putExtra("title", "Detail");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewGroup.getContext().startActivity(intent);
                } else if (message.contentType == 2) {
                    Intent intent = new Intent(viewGroup.getContext(), OrderDetailsActivity.class);
                    intent.putExtra("id", finalOrderId);
                    intent.putExtra("type", finalOType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewGroup.getContext().startActivity(intent);
                } else {
                    try {
                        // For plain text, only the first URLSpan is opened. Text without spans
                        // does nothing on tap.
                        URLSpan[] urls = tv_item_msg_talk_content.getUrls();
                        if (urls != null && urls.length > 0) {
                            String url = urls[0].getURL();
                            Intent intent = new Intent(viewGroup.getContext(), WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "Detail");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            viewGroup.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only senderType 1 and 2 load an avatar. Any other value leaves the image as it was.
        switch (message.senderType) {
            case 1:
                // buyer
                GlideApp.with(viewGroup.getContext()).load(message.buyerImg).centerInside()
                        .placeholder(R.drawable.ic_talk_buyer)
                        .error(R.drawable.ic_talk_buyer)
                        .into(iv_item_msg_talk_img);
                break;
            case 2:
                // seller
                GlideApp.with(viewGroup.getContext()).load(sellerImg).centerInside()
                        .placeholder(R.drawable.ic_talk_seller)
                        .error(R.drawable.ic_talk_seller)
                        .into(iv_item_msg_talk_img);
                break;
            default:
                break;
        }
        // Copies the trimmed visible text, which for goods or order rows is the label rather than
        // the JSON. Returning true consumes the press, so no click follows.
        tv_item_msg_talk_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String content = tv_item_msg_talk_content.getText().toString().trim();
                if (!KiliUtils.isEmpty(content)) {
                    KiliUtils.setClipboard(content);
                }
                return true;
            }
        });
        return contentView;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps senderType 1 and 2 to 0 and 1. The result must lie in 0..getViewTypeCount()-1, so
        // senderType is expected to be 1 or 2.
        return talks.get(position).senderType - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
