/*
 * Login screen. The user picks a country from a fixed list (KE, NG, UG, plus TEST when
 * Constant.DEBUG is set) and enters a username and password, each field with a clear icon shown
 * only while it has text. If someone is already logged in and the screen was not opened to add an
 * account, it jumps straight to MainActivity. A successful login stores the tokens with an
 * absolute expiry time, updating the stored account for the same username and country or saving a
 * new one. It then records the account id and leaves.
 */
package com.elrotia.seller.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.MainActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.adapter.CountrySelectAdapter;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.AreaConfig;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.Constant;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.LogUtils;
import com.elrotia.seller.utils.SpUtil;
import com.elrotia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.lv_country_select)
    ListView lvCountrySelect;
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.iv_login_close_1)
    ImageView ivLoginClose1;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.iv_login_close_2)
    ImageView ivLoginClose2;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    private List<AreaConfig> mAreaConfigs = new ArrayList<>();
    private CountrySelectAdapter mAdapter;
    /**
     * -1 means no country has been tapped yet; checkAccount refuses to log in until one is chosen.
     */
    private int mSelectedPos = -1;
    private boolean isAddAccount;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    /**
     * BaseActivity calls this after initView, so it still runs and sets the adapter even when
     * initView has already redirected and finished.
     */
    @Override
    protected void initData() {
        super.initData();
        // The order added here defines list positions, and mSelectedPos indexes back into this
        // list.
        mAreaConfigs.add(AreaConfig.KE);
        mAreaConfigs.add(AreaConfig.NG);
        mAreaConfigs.add(AreaConfig.UG);
        if (Constant.DEBUG)
            mAreaConfigs.add(AreaConfig.TEST);

        mAdapter = new CountrySelectAdapter(mAreaConfigs);

        lvCountrySelect.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        // True only when AccountActivity opened this screen to add a further account.
        isAddAccount = getIntent().getBooleanExtra("isAddAccount", false);
        if (Account.isLogin() && !isAddAccount) {
            KiliUtils.startAct(this, MainActivity.class);
            finish();
        } else {
            KiliUtils.addUnderLine(tvForgetPwd);
            lvCountrySelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedPos = position;
                    // Remembers the tapped row and passes its position to the adapter.
                    mAdapter.myNotify(position);
                }
            });

            etLoginAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon is shown only while the field has text; the password field
                    // below follows the same rule.
                    int length = s.toString().length();
                    if (length > 0) {
                        ivLoginClose1.setVisibility(View.VISIBLE);
                    } else {
                        ivLoginClose1.setVisibility(View.GONE);
                    }
                }
            });
            etLoginPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int length = s.toString().length();
                    if (length > 0) {
                        ivLoginClose2.setVisibility(View.VISIBLE);
                    } else {
                        ivLoginClose2.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @OnClick({R.id.iv_login_close_1, R.id.iv_login_close_2, R.id.tv_forget_pwd, R.id.bt_login_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close_1:
                etLoginAccount.setText("");
                break;
            case R.id.iv_login_close_2:
                etLoginPwd.setText("");
                break;
            case R.id.tv_forget_pwd:
                ToastUtil.toastLong(getString(R.string.text_forget_pwd_tips));
                break;
            case R.id.bt_login_go:
                checkAccount();
                break;
            default:
                break;
        }
    }

    private void checkAccount() {
        // Both inputs are trimmed, and the trimmed values are what gets checked and sent.
        final String user = etLoginAccount.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();
        // Checks run in order of country, username, then password, and only the first failing
        // check shows a toast.
        if (mSelectedPos == -1) {
            ToastUtil.toast(getString(R.string.text_choose_country));
        } else if (KiliUtils.isEmpty(user)) {
            ToastUtil.toast(getString(R.string.text_tips_user_name));
        } else if (KiliUtils.isEmpty(pwd)) {
            ToastUtil.toast(getString(R.string.text_tips_pwd));
        } else {
            //登录
            Map<String, String> params = new HashMap<>();
            params.put("username", user);
            params.put("password", pwd);
            final AreaConfig areaConfig = mAreaConfigs.get(mSelectedPos);
            String url;
            // TEST always uses the testing host with the "ke" site code; any other area puts its
            // code into the path, so a code X gives "/v1/X/seller/login".
            if (areaConfig == AreaConfig.TEST) {
                url = "http://api.testing.shop.example" + "/v1/siteCode/seller/login".replace("siteCode", "ke");
            } else {
                url = "https://api.shop.example" + "/v1/siteCode/seller/login".replace("siteCode", areaConfig.code);
            }
            // The dialog is shown before the request, and both callbacks cancel it first.
            initProcessingDialog(getString(R.string.text_process));
            KiliClient.post(false, url, params, null, new KiliCallBack() {
                @Override
                public void onFailure(Exception e) {
                    cancelProcessingDialog();
                }

                @Override
                public void onResponse(KiliResponse response) throws Exception {
                    cancelProcessingDialog();
                    Account account = new Gson().fromJson(response.data, Account.class);
                    account.username = user;
                    account.country = areaConfig.name;
                    // The server's expiry is in seconds and becomes an absolute time in
                    // milliseconds; for example, now 1,000,000 ms with 3600 s gives 4,600,000. The
                    // 1000L forces long arithmetic.
                    long expiresIn = System.currentTimeMillis() + account.expiresIn * 1000L;
                    account.setExpiresIn(expiresIn);
                    // A positive id means an account with this username and country name is
                    // already stored.
                    long loginAccountId = DbManager.getAccountId(user, areaConfig.name);
                    if (loginAccountId > 0) {
                        Account loginAccount = DbManager.getLoginAccount(loginAccountId);
                        // For an existing account only the tokens and expiry are replaced, and its
                        // other stored fields are kept.
                        loginAccount.setAccessToken(account.accessToken);
                        loginAccount.setRefreshToken(account.refreshToken);
                        loginAccount.setExpiresIn(expiresIn);
                        DbManager.updateAccount(loginAccount);
                        loginSuccess(loginAccountId);
                        LogUtils.e("Already login");
                    } else {
                        long accountId = DbManager.saveAccount(account);
                        // If saving returns zero or less, nothing navigates and the user stays on
                        // this screen.
                        if (accountId > 0) {
                            loginSuccess(accountId);
                        }
                        LogUtils.e("accountId: " + accountId);
                    }
                }
            });
        }
    }

    /**
     * In add-account mode this only finishes, returning to AccountActivity, whose onResume reloads
     * the list with the new account.
     */
    private void loginSuccess(long accountId) {
        SpUtil.setLong(getApplicationContext(), "accountId", accountId);
        if (!isAddAccount) {
            KiliUtils.startAct(getApplicationContext(), MainActivity.class);
        }
        finish();
    }
}
