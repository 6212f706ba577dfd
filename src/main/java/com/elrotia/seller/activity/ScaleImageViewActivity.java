/*
 * Shows the image named by the image extra in a zoomable view and closes on a tap. When the extra
 * is empty it shows a toast and closes instead.
 */
package com.elrotia.seller.activity;

import android.view.View;

import butterknife.BindView;

import com.elrotia.seller.BaseActivity;
import com.elrotia.seller.R;
import com.elrotia.seller.utils.GlideApp;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.ToastUtil;
import com.elrotia.seller.view.ZoomImageView;

public class ScaleImageViewActivity extends BaseActivity {

    @BindView(R.id.zoom_image)
    ZoomImageView zoomImage;

    @Override
    protected int getContentView() {
        return R.layout.activity_scale_image_view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Any tap on the photo closes the screen.
        zoomImage.setOnPhotoTapListener(new ZoomImageView.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String image = getIntent().getStringExtra("image");
        if(!KiliUtils.isEmpty(image)){
            // centerCrop scales the image to fill the view and crops whatever overflows.
            GlideApp.with(this).load(image).centerCrop().into(zoomImage);
        }else{
            ToastUtil.toast("Photo Not Exist.");
            finish();
        }
    }
}
