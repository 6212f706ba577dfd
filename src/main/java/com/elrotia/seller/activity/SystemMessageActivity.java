/*
 * Shows a list of system messages in an XListView whose pull-to-refresh and load-more are both
 * turned off, and opens the order details screen when a row is tapped.
 */
package com.elrotia.seller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.adapter.SystemMessageAdapter;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ToastUtil;
import com.elrotia.seller.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv_sys_msg)
    XListView lvSysMsg;
    private List<Message> mMessages = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        super.initView();
        //Init title
        KiliUtils.initTitle(this, R.string.text_sys_msg);
        SystemMessageAdapter mAdapter = new SystemMessageAdapter(mMessages);
        lvSysMsg.setAdapter(mAdapter);
        // Both pull gestures are disabled, so the user has no way to trigger a refresh or load
        // more rows from this list.
        lvSysMsg.setPullRefreshEnable(false);
        lvSysMsg.setPullLoadEnable(false);
        // Taps on rows arrive in onItemClick below, which this activity implements itself.
        lvSysMsg.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.toast("pos: " + position);
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("orderNo", "");
        startActivity(intent);
    }
}
