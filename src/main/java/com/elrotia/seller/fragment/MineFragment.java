/*
 * Shows the seller's profile page: avatar, username, store name, country, a postage amount and an
 * app-update indicator. On every resume it sets the country from the stored login account, fetches
 * the profile to fill the views, and runs update(true), which only shows or hides a dot. Tapping
 * the update row runs update(false) instead, which opens UpdateManager's check or shows a toast.
 * The account and about rows open AccountActivity and AboutUsActivity. A profile avatar that
 * differs from the stored one is saved back to the account through DbManager.
 */
package com.elrotia.seller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.elrotia.seller.BaseFragment;
import com.elrotia.seller.R;
import com.elrotia.seller.activity.AboutUsActivity;
import com.elrotia.seller.activity.AccountActivity;
import com.elrotia.seller.bean.Account;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.Profile;
import com.elrotia.seller.bean.VersionInfo;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ToastUtil;
import com.elrotia.seller.utils.UpdateManager;

import java.text.DecimalFormat;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_mine_avatar)
    ImageView ivMineAvatar;
    @BindView(R.id.rl_main_account)
    RelativeLayout rlMainAccount;
    @BindView(R.id.rl_mine_update)
    RelativeLayout rlMainUpdate;
    @BindView(R.id.rl_main_us)
    RelativeLayout rlMainUs;
    @BindView(R.id.tv_mine_country)
    TextView tvMineCountry;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.tv_mine_store_name)
    TextView tvMineStoreName;
    @BindView(R.id.dot_mine_app_update)
    View dotMineAppUpdate;
    @BindView(R.id.tv_mine_postage)
    TextView tvMinePostage;

    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no logged-in account, an empty string replaces any country left from before.
        Account loginAccount = Account.getLoginAccount();
        if (loginAccount != null) {
            tvMineCountry.setText(loginAccount.getCountry());
        } else {
            tvMineCountry.setText("");
        }

        // Both requests are sent on each resume, and they fill separate views.
        getProfile();
        update(true);
    }

    private void getProfile() {
        KiliClient.get(true, KiliUtils.getApiUrl("/seller/v1/siteCode/profile"), new KiliCallBack() {
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onResponse(KiliResponse kiliResponse) {
                try {
                    Profile profile = new Gson().fromJson(kiliResponse.data, Profile.class);
                    if (profile != null) {

                        // The circle-crop default makes the avatar round. The round seller
                        // drawable shows while the image loads and when the load fails.
                        GlideApp.with(getContext()).
                                setDefaultRequestOptions(RequestOptions.circleCropTransform()).
                                load(profile.avatar)
                                .placeholder(R.drawable.ic_seller_round)
                                .error(R.drawable.ic_seller_round)
                                .into(ivMineAvatar);

                        tvMineUsername.setText(profile.username);
                        tvMineStoreName.setText(profile.store_name);
                        // The pattern groups thousands and keeps at most two decimals, without
                        // trailing zeros. For example, 1234.5 becomes "1,234.5", 50 becomes "50"
                        // and 0.999 rounds to "1". The text_dollar string is placed in front.
                        tvMinePostage.setText(getString(R.string.text_dollar) + new DecimalFormat("#,##0.##").format(profile.postage));
                        // Amounts below 50 are red and all others use color_font_explain_999, so
                        // exactly 50 is not red.
                        if (profile.postage < 50) {
                            tvMinePostage.setTextColor(getContext().getResources().getColor(R.color.color_red));
                        } else {
                            tvMinePostage.setTextColor(getContext().getResources().getColor(R.color.color_font_explain_999));
                        }


                        // The account is reread here instead of reusing the one from onResume. The
                        // stored avatar is rewritten only when the server sends a non-empty one
                        // that differs from it.
                        Account loginAccount = Account.getLoginAccount();
                        if (!KiliUtils.isEmpty(profile.avatar) && !profile.avatar.equals(loginAccount.getAvatar())) {
                            loginAccount.setAvatar(profile.avatar);
                            DbManager.updateAccount(loginAccount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.iv_mine_avatar, R.id.rl_main_account, R.id.rl_mine_update, R.id.rl_main_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_main_account:
                KiliUtils.startAct(getContext(), AccountActivity.class);
                break;
            case R.id.rl_main_us:
                KiliUtils.startAct(getContext(), AboutUsActivity.class);
                break;
            case R.id.rl_mine_update:
                update(false);
                break;
        }
    }

    private void update(final boolean isCheckDot) {
        KiliClient.get(false, KiliUtils.getApiUrl("/v1/android/seller?type=1"), new KiliCallBack() {
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onResponse(KiliResponse kiliResponse) {
                // isCheckDot selects the mode. With true (from onResume) the result only shows or
                // hides the dot: installed 5 with server 7 shows it, and installed 7 with server 7
                // hides it.
                VersionInfo versionInfo = new Gson().fromJson(kiliResponse.data, VersionInfo.class);
                if (isCheckDot) {
                    int curVer = KiliUtils.getVersionCode(getContext());
                    if (versionInfo.version > curVer) {
                        dotMineAppUpdate.setVisibility(View.VISIBLE);
                    } else {
                        dotMineAppUpdate.setVisibility(View.GONE);
                    }
                } else {
                    int curVer = KiliUtils.getVersionCode(getContext());
                    // Asked from this row, the dialog opens whenever the server version is
                    // higher, as the dot shows: installed 5, version 7 opens it whatever
                    // min_version is; installed 7, version 7 shows the toast.
                    if (curVer < versionInfo.version) {
                        UpdateManager mUpdateManager = new UpdateManager(getContext(), versionInfo);
                        mUpdateManager.checkUpdateInfo();
                    } else {
                        ToastUtil.toast("Already the latest");
                    }
                }
            }
        });
    }
}
