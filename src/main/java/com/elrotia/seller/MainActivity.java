/*
 * Main screen: a three-page ViewPager kept in step with three radio buttons in both directions,
 * plus an unread-count badge. Swiping updates the checked button, and tapping a button moves the
 * pager. On startup it asks the server for version info and may prompt an update. It also posts a
 * crash-log upload to run five seconds later.
 */
package com.elrotia.seller;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elrotia.seller.adapter.MainFragmentAdapter;
import com.elrotia.seller.bean.KiliResponse;
import com.elrotia.seller.bean.VersionInfo;
import com.elrotia.seller.net.KiliCallBack;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.utils.KiliApplication;
import com.elrotia.seller.utils.KiliCrashHandler;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.UpdateManager;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.rb_main_home)
    RadioButton rbMainHome;
    @BindView(R.id.rb_main_news)
    RadioButton rbMainNews;
    @BindView(R.id.rb_main_mine)
    RadioButton rbMainMine;
    @BindView(R.id.tv_main_news_num)
    TextView tvMainNewsNum;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not rebuild
        // fragments.
        vpMain.setOffscreenPageLimit(2);
        vpMain.setAdapter(new MainFragmentAdapter(getSupportFragmentManager()));
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to its radio button so a swipe also moves the tab highlight.
                switch (position) {
                    case 0:
                        rbMainHome.setChecked(true);
                        break;
                    case 1:
                        rbMainNews.setChecked(true);
                        break;
                    case 2:
                        rbMainMine.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 当系统版本在SDK19或之上时，设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            Window window = getWindow();
            // The translucent status bar flag only exists from API 19 (KitKat), which is why it is
            // guarded.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Zero or negative hides the badge; for example 0 hides it and 7 shows "7".
     */
    public void setUnReadNum(long num) {
        if (num <= 0) {
            tvMainNewsNum.setVisibility(View.GONE);
        } else {
            tvMainNewsNum.setVisibility(View.VISIBLE);
            tvMainNewsNum.setText(num + "");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        update();
        // Delayed by 5000 ms so the crash upload runs after startup work instead of competing with
        // it.
        KiliApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KiliCrashHandler.uploadErrorInfo();
            }
        }, 5000);
    }

    @OnClick({R.id.rb_main_home, R.id.rb_main_news, R.id.rb_main_mine, R.id.rl_main_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_main_home:
                rbMainHome.setChecked(true);
                vpMain.setCurrentItem(0);
                break;
            // A click on rl_main_news is handled exactly like the news radio button.
            case R.id.rl_main_news:
            case R.id.rb_main_news:
                rbMainNews.setChecked(true);
                vpMain.setCurrentItem(1);
                break;
            case R.id.rb_main_mine:
                rbMainMine.setChecked(true);
                vpMain.setCurrentItem(2);
                break;
            default:
                break;
        }
    }


    private void update() {
        // A failure is silently ignored, so startup continues with no update prompt.
        KiliClient.get(false, KiliUtils.getApiUrl("/v1/android/seller?type=1"), new KiliCallBack() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onResponse(KiliResponse response) {
                // The version payload arrives as the response's data field and is parsed with
                // Gson.
                VersionInfo versionInfo = new Gson().fromJson(response.data, VersionInfo.class);
                int curVer =  KiliUtils.getVersionCode(getApplicationContext());
                // 当前版本小于服务器数据最小不支持版本  && 当前版本小于服务器数据最新版本 则提示更新
                if (curVer < versionInfo.min_version && curVer < versionInfo.version) {
                    UpdateManager mUpdateManager = new UpdateManager(MainActivity.this, versionInfo);
                    // 检测软件更新
                    mUpdateManager.checkUpdateInfo();
                }
            }
        });
    }
}
