package com.elrotia.seller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrotia.seller.R;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ViewHolder;

import java.util.List;

/**
 * System messages in the conversation row layout: content and time, no unread badge.
 */
public class SystemMessageAdapter extends BaseAdapter {
    List<Message> mMessages;

    public SystemMessageAdapter(List<Message> messages) {
        mMessages = messages;
    }

    @Override
    public int getCount() {
        return mMessages == null ? 0 : mMessages.size();
    }

    @Override
    public Object getItem(int position) {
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
        Message message = mMessages.get(position);
        TextView tv_message_num = ViewHolder.get(convertView, R.id.tv_message_num);
        TextView tv_message_content = ViewHolder.get(convertView, R.id.tv_message_content);
        TextView tv_message_time = ViewHolder.get(convertView, R.id.tv_message_time);
        tv_message_num.setVisibility(View.GONE);
        tv_message_content.setText(KiliUtils.formatTitle(message.content));
        tv_message_time.setText(KiliUtils.getDate(message.time));
        return convertView;
    }
}
