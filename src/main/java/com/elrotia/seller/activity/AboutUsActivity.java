/*
 * Shows the app version under a titled header; tapping the logo five times appends the numeric
 * version code to that text.
 */
package com.elrotia.seller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.utils.KiliUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;
    /**
     * Counts logo taps and is never reset, so the extra line can appear only once per screen
     * instance.
     */
    private int count;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        KiliUtils.initTitle(this, R.string.text_about_us);
        tvAboutVersion.setText(getString(R.string.text_version) + KiliUtils.getVersion(this));
    }


    @OnClick(R.id.logo)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.logo:
                showOtherInfo();
                break;
            default:
                break;
        }
    }

    private void showOtherInfo() {
        count++;
        // Reads the displayed text so the version code is appended to what is already shown.
        String verInfo = tvAboutVersion.getText().toString();
        // Only the fifth tap matches exactly, so further taps do not append the line again.
        if (count == 5) {
            tvAboutVersion.setText(verInfo + "\nVersionCode: " + KiliUtils.getVersionCode(this));
        }
    }
}
