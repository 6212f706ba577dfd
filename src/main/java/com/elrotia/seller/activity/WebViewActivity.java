/*
 * Loads the url from the launching Intent in a WebView with JavaScript enabled, titling the screen
 * with the title extra or a default detail string.
 */
package com.elrotia.seller.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.LogUtils;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.wv_web_view)
    WebView wv_web_view;

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        wv_web_view.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (!KiliUtils.isEmpty(title)) {
            KiliUtils.initTitle(this, title);
        } else {
            KiliUtils.initTitle(this, R.string.text_detail);
        }
        // Without a url extra the WebView is left blank.
        if (!KiliUtils.isEmpty(url)) {
            // The client and source markers join an existing query with & or start a new one with
            // ?, so a url ending in /page becomes /page?client=android&source=seller.
            if (url.contains("?")) {
                url += "&client=android&source=seller";
            } else {
                url += "?client=android&source=seller";
            }
            LogUtils.e("url: " + url);
            wv_web_view.loadUrl(url);
        }

    }
}
