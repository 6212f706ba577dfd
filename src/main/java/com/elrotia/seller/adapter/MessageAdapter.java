/*
 * Shows the conversation list, one row per MessageGroup with avatar, unread badge, title, time and
 * a one-line preview, and lets the list be narrowed by title. Two lists are kept: mMessages is
 * what the rows read, and mOriginalMessages is a copy of the last full set passed to
 * notifyRefresh, which the filter searches. The filter works on a background thread and then
 * replaces mMessages with the matching list, so after a search mMessages no longer refers to the
 * constructor's list. Rows are recycled through convertView and ViewHolder, so each visible field
 * is rewritten on every call.
 */
package com.elrotia.seller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.bean.MessageGroup;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.LogUtils;
import com.elrotia.seller.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter implements Filterable {
    /**
     * Rows read from this list. It starts as the caller's list and is replaced by each filter
     * result.
     */
    List<MessageGroup> mMessages;
    /**
     * The unfiltered set, updated only by notifyRefresh. It is empty until then, so a search
     * before the first refresh finds nothing.
     */
    List<MessageGroup> mOriginalMessages = new ArrayList<>();
    /**
     * Created on the first getFilter call and reused after that.
     */
    Filter mFilter;

    public MessageAdapter(List<MessageGroup> messages) {
        mMessages = messages;
    }

    /**
     * Copies the new groups into whatever list mMessages points to at the moment, which after a
     * search is the result list rather than the caller's list. Exceptions are only printed; for
     * example, a null argument throws after the clear, leaving the rows empty.
     */
    public void notifyRefresh(List<MessageGroup> messages) {
        try {
            mMessages.clear();
            mMessages.addAll(messages);
            notifyDataSetChanged();
            // A separate copy is made because mMessages may be the very object the filter
            // returned, and the snapshot must not change along with it.
            mOriginalMessages = new ArrayList<>(messages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mMessages==null?0:mMessages.size();
    }

    @Override
    public MessageGroup getItem(int position) {
        // Returns the group itself, unlike adapters here that return the position.
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        }
        MessageGroup messageGroup = mMessages.get(position);
        ImageView iv_message_img = ViewHolder.get(convertView, R.id.iv_message_img);
        TextView tv_message_num = ViewHolder.get(convertView, R.id.tv_message_num);
        TextView tv_message_title = ViewHolder.get(convertView, R.id.tv_message_title);
        TextView tv_message_content = ViewHolder.get(convertView, R.id.tv_message_content);
        TextView tv_message_time = ViewHolder.get(convertView, R.id.tv_message_time);
        GlideApp.with(parent.getContext()).load(messageGroup.img)
                .centerInside()
                .placeholder(R.drawable.ic_talk_buyer)
                .error(R.drawable.ic_talk_buyer)
                .into(iv_message_img);
        // A count of zero or less hides the badge. Otherwise the badge shows the number, for
        // example 3 becomes "3".
        if (messageGroup.unReadCount <= 0) {
            tv_message_num.setVisibility(View.GONE);
        } else {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(messageGroup.unReadCount + "");
        }

        tv_message_title.setText(KiliUtils.formatTitle(messageGroup.title));
        tv_message_time.setText(KiliUtils.getDate(messageGroup.time));

        // contentType 1 is goods JSON, 2 is order JSON, 3 is an image, and anything else is plain
        // text. Every content except the image goes through KiliUtils.formatTitle before use.
        if (messageGroup.contentType == 1) {
            // Stays empty if the JSON cannot be parsed, so the preview is blank rather than raw
            // JSON.
            String goodsName = "";
            try {
                goodsName = new JSONObject(KiliUtils.formatTitle(messageGroup.content)).optString("goods_name");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_message_content.setText(goodsName);
        } else if (messageGroup.contentType == 2) {
            try {
                JSONObject jsonObject = new JSONObject(KiliUtils.formatTitle(messageGroup.content));
                String orderSn = jsonObject.optString("order_sn");
                int oType = jsonObject.optInt("type");
                // type 1 labels the number as an after-sale number. Any other value, including 0
                // from optInt when the key is missing, labels it as an order number. For example,
                // a type of 1 with order_sn A12 shows the after-sale label followed by A12.
                if (oType == 1) {
                    tv_message_content.setText(parent.getContext().getText(R.string.text_after_sale_no) + orderSn);
                } else {
                    tv_message_content.setText(parent.getContext().getText(R.string.text_order_no) + orderSn);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared explicitly because a recycled row could still show the previous row's
                // preview.
                tv_message_content.setText("");
            }
        } else if (messageGroup.contentType == 3) {
            tv_message_content.setText("[Image]");
        } else {
            tv_message_content.setText(KiliUtils.formatTitle(messageGroup.content));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults result = new FilterResults();
                    try {
                        LogUtils.e("constraint: " + constraint);
                        // Both the constraint and each title are lowercased, so the match ignores
                        // case. For example, "shoe" matches a title "Blue Shoes".
                        String s = constraint.toString().toLowerCase();
                        if (!KiliUtils.isEmpty(s)) {
                            List<MessageGroup> foundGroups = new ArrayList<>();
                            // Searches the snapshot rather than mMessages, so widening a search
                            // brings back rows that an earlier search removed.
                            for (MessageGroup group : mOriginalMessages) {

                                if (group.title != null && group.title.toLowerCase().contains(s)) {
                                    foundGroups.add(group);
                                }
                            }
                            result.values = foundGroups;
                            result.count = foundGroups.size();
                        } else {
                            // Empty text restores the full set by handing over the snapshot list
                            // itself, not a copy.
                            result.values = mOriginalMessages;
                            result.count = mOriginalMessages.size();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        LogUtils.e("search result: " + results.count);
                        // Runs on the UI thread. From here on, rows read the result list.
                        mMessages = (List<MessageGroup>) results.values;
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return mFilter;
    }


}
