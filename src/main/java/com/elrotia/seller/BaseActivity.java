/*
 * Base for the app's screens. onCreate registers with the default EventBus, inflates the layout id
 * returned by getContentView, binds views with ButterKnife, then calls initView and initData in
 * that order, so subclasses can use bound views in both hooks. onDestroy unregisters. Any
 * ExitAppEvent finishes each live subclass instance on the main thread. The processing dialog
 * helpers post to the UI thread, so network callbacks can call them from any thread.
 */
package com.elrotia.seller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.elrotia.seller.event.ExitAppEvent;
import com.elrotia.seller.view.ProcessingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    public ProcessingDialog processDialog;
    boolean isCancelable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(getContentView());
        // Binding must come before initView, because subclasses read their @BindView fields there.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected abstract int getContentView();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent event) {
        finish();
    }

    /**
     * Only read when initProcessingDialog next builds a dialog, so it affects later dialogs, not
     * one already showing.
     */
    public void setProcessingDialogCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }


    public void initProcessingDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new dialog and overwrites the field, so
                // cancelProcessingDialog can only cancel the most recent one.
                processDialog = new ProcessingDialog(BaseActivity.this);
                processDialog.setShowMsg(msg);
                processDialog.setCanceledOnTouchOutside(false);
                processDialog.setCancelable(isCancelable);
                // Skips showing while the activity is finishing, so no dialog window is attached
                // to a screen being torn down.
                if (!isFinishing())
                    processDialog.show();
            }
        });
    }

    public void cancelProcessingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The null check covers a cancel that arrives before any dialog was ever
                    // created.
                    if (processDialog != null && processDialog.isShowing())
                        processDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
