/*
 * Lists a seller's conversations grouped per buyer, with a search box and a system-message header
 * row. On resume, and each time the tab becomes visible, showMessages first draws the groups
 * already stored through DbManager. getMessage then asks the server for messages, passing the
 * account's preGetMsgTime, saves what arrives, stores the returned time and redraws from the
 * database. showMessages also pushes the total unread count to the hosting MainActivity. Tapping a
 * group opens TalkActivity, clears its unread count locally and in storage, and posts a read
 * notice to the server.
 */
package com.elrotia.seller.fragment;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.elrotia.seller.BaseFragment;
import com.elrotia.seller.MainActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.activity.SystemMessageActivity;
import com.elrotia.seller.activity.TalkActivity;
import com.elrotia.seller.adapter.MessageAdapter;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.Message;
import com.elrotia.seller.bean.MessageGroup;
import com.elrotia.seller.bean.MessageResult;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.sv_message)
    SearchView svMessage;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    private MessageAdapter mAdapter;
    /**
     * Holds the groups handed to the adapter at creation. Later refreshes go through notifyRefresh
     * instead of through this list.
     */
    private List<MessageGroup> mMessages = new ArrayList<>();
    /**
     * Set in onResume and null until then. setUserVisibleHint checks it before loading.
     */
    private Account loginAccount;

    @Override
    protected void initView() {
        super.initView();
        // The adapter starts on mMessages; its filter may replace the list it shows.
        mAdapter = new MessageAdapter(mMessages);

        // The header takes position 0 of the ListView, which onItemClick subtracts. Adding it
        // before setAdapter is required on platform versions before KitKat.
        View headView = View.inflate(getContext(), R.layout.head_messae_system, null);
        lvMessage.addHeaderView(headView);
        lvMessage.setOnItemClickListener(this);
        lvMessage.setAdapter(mAdapter);
        lvMessage.setTextFilterEnabled(true);
        svMessage.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search box re-runs the filter with an empty query. Returning false
                // keeps SearchView's default close behaviour of clearing and collapsing.
                mAdapter.getFilter().filter("");
                return false;
            }
        });
        svMessage.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to SearchView's default handling, because
                // filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters with the trimmed text, so "  bob " and "bob" give the
                // same result.
                mAdapter.getFilter().filter(newText.trim());
                return true;
            }
        });
        svMessage.setSubmitButtonEnabled(true);

        //系统消息
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KiliUtils.startAct(getContext(), SystemMessageActivity.class);
            }
        });

        showStatusBar();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The account is reread on every resume and kept for the network callback and for
        // setUserVisibleHint.
        loginAccount = Account.getLoginAccount();
        if (loginAccount == null) {
            // Without an account nothing loads, and loginAccount stays null, so tab switches also
            // skip loading.
            ToastUtil.toast("Account not exist");
            return;
        }
        // Stored groups are shown before the network call, so the list is filled while the request
        // is pending.
        showMessages(loginAccount.getId());
        getMessage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reloads when the tab becomes visible, because switching tabs need not trigger
        // onResume. Before onResume has found a logged-in account there is nothing to load.
        if (isVisibleToUser && loginAccount != null) {
            showMessages(loginAccount.getId());
            getMessage();
        }
    }

    private void getMessage() {
        String url;
        // Once a time has been saved, it is sent as ?time=<value>. The first fetch for an account
        // sends no time parameter.
        if (!KiliUtils.isEmpty(loginAccount.preGetMsgTime)) {
            url = KiliUtils.getApiUrl("/seller/v1/siteCode/getTalkMessage") + "?time=" + loginAccount.preGetMsgTime;
        } else {
            url = KiliUtils.getApiUrl("/seller/v1/siteCode/getTalkMessage");
        }
        KiliClient.get(true, url, new KiliCallBack() {
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onResponse(KiliResponse kiliResponse) {
                try {
                    // Parsing and storage sit inside try, so a malformed payload or a database
                    // error is printed instead of escaping the callback.
                    MessageResult messageResult = new Gson().fromJson(kiliResponse.data, MessageResult.class);
                    if (messageResult != null) {
                        if (!KiliUtils.isEmpty(messageResult.avatar)) {
                            loginAccount.setAvatar(messageResult.avatar);
                        }
                        if (!KiliUtils.isEmpty(messageResult.time)) {
                            loginAccount.setPreGetMsgTime(messageResult.time);
                        }
                        // The account is written back for every non-null result, even when neither
                        // the avatar nor the time changed.
                        DbManager.updateAccount(loginAccount);

                        // Each message is tagged with the current account id before saving, so
                        // that getMessageGroups(accountId) finds it. The list is redrawn here only
                        // when new messages arrived.
                        if (messageResult.messages != null && messageResult.messages.size() > 0) {
                            for (Message message : messageResult.messages) {
                                message.accountId = loginAccount.getId();
                            }
                            DbManager.saveMessage(messageResult.messages);
                            showMessages(loginAccount.getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showMessages(long accountId) {
        // A null result leaves the adapter unchanged. An empty list is still passed to
        // notifyRefresh.
        List<MessageGroup> messageGroups = DbManager.getMessageGroups(accountId);
        if (messageGroups != null) {
            mAdapter.notifyRefresh(messageGroups);
        }
        long unReadMessageTotalNum = DbManager.getUnReadMessageTotalNum();
        // The host must be MainActivity, because the unread total is delivered through this cast.
        MainActivity activity = (MainActivity) getActivity();
        activity.setUnReadNum(unReadMessageTotalNum);
    }

    private void showStatusBar() {
        // Like the home screen, this sizes the placeholder only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = viewStatusBar.getLayoutParams();
            lp.height = KiliUtils.getStatusBarHeight(getContext());
            viewStatusBar.setLayoutParams(lp);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // ListView positions include header rows. Subtracting them gives the index of the
            // adapter's shown (possibly filtered) list: with one header, row 1 is index 0.
            position = position - lvMessage.getHeaderViewsCount();
            // getItem reads from the adapter's currently shown list, so a filtered list maps taps
            // to the filtered entries.
            MessageGroup messageGroup = mAdapter.getItem(position);
            Intent intent = new Intent(getContext(), TalkActivity.class);
            intent.putExtra("buyerName", messageGroup.title);
            intent.putExtra("buyerId", messageGroup.id);
            startActivity(intent);
            // Only a group with unread messages is marked. Its count is zeroed in memory and
            // redrawn, saved with setRead, and reported by uploadRead. The chat has already been
            // started at this point, so it opens even if marking fails.
            if (messageGroup.unReadCount > 0) {
                messageGroup.unReadCount = 0;
                mAdapter.notifyDataSetChanged();
                DbManager.setRead(messageGroup);
                uploadRead(messageGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadRead(MessageGroup messageGroup) {
        Map<String, String> params = new HashMap<>();
        // The group id is sent as from_member_id. Success and failure are both ignored, and the
        // local read state stays either way.
        params.put("from_member_id", messageGroup.id);
        KiliClient.post(true, KiliUtils.getApiUrl("/seller/v1/siteCode/readTalkMessage"), params, null, new KiliCallBack() {
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onResponse(KiliResponse kiliResponse) {

            }
        });
    }

}
