/*
 * Account settings: lists accounts stored through DbManager and highlights the logged-in one.
 * Tapping an account stores its id under "accountId" in SpUtil and closes the screen. The footer
 * row opens LoginActivity in add-account mode, and the exit button logs out and returns to login.
 * The list reloads on every resume, so an account added meanwhile shows up on return.
 */
package com.elrotia.seller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.adapter.AccountAdapter;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.SpUtil;
import com.elrotia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_account)
    ListView lvAccount;

    /**
     * Shared with the adapter and refilled in place, so the adapter keeps seeing the same list
     * instance.
     */
    private List<Account> mAccounts = new ArrayList<>();
    private AccountAdapter mAdapter;
    private View mFootView;

    @Override
    protected int getContentView() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        super.initView();
        KiliUtils.initTitle(this, R.string.text_account_settings);
        //初始化账号列表
        mFootView = View.inflate(this, R.layout.foot_account_add, null);
        mAdapter = new AccountAdapter(mAccounts);
        // The footer is added before setAdapter, which older platform versions require.
        lvAccount.addFooterView(mFootView);
        lvAccount.setAdapter(mAdapter);

        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAccount();
            }
        });
        //账号切换监听
        lvAccount.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up accounts saved by LoginActivity after the user returns from it.
        loadAccount();
    }

    private void loadAccount() {
        mAccounts.clear();
        mAccounts.addAll(DbManager.getAccounts());
        Account loginAccount = Account.getLoginAccount();
        if (loginAccount != null) {
            for (int i = 0; i < mAccounts.size(); i++) {
                Account account = mAccounts.get(i);
                // On a match the method returns early and skips notifyDataSetChanged, relying on
                // mAdapter.select to refresh the list.
                if (account.id == loginAccount.id) {
                    mAdapter.select(i);
                    return;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void addAccount() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The flag tells LoginActivity not to jump straight to MainActivity and to simply finish
        // after a successful login.
        intent.putExtra("isAddAccount", true);
        startActivity(intent);
    }

    @OnClick(R.id.bt_exit_login)
    public void onViewClicked() {
        Account.exit();
        ToastUtil.toast(getString(R.string.text_exit_tips));
        finish();
        KiliUtils.startAct(this, LoginActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no header view, so the clicked position indexes mAccounts directly.
        mAdapter.select(position);
        Account account = mAccounts.get(position);
        // Uses the same "accountId" key that LoginActivity writes after a successful login.
        SpUtil.setLong(getApplicationContext(), "accountId", account.getId());
        ToastUtil.toast(getString(R.string.text_account_change));
        finish();
    }

}
