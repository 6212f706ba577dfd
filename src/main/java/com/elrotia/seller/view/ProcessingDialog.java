/*
 * Builds a progress dialog entirely in code: a padded horizontal row with a spinner followed by a
 * message text that callers set through setShowMsg.
 */
package com.elrotia.seller.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog without a title showing a spinner and a message. The views are built in code.
 */
public class ProcessingDialog extends Dialog {

    private final TextView tvMsg;

    public ProcessingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        root.addView(new ProgressBar(context));
        tvMsg = new TextView(context);
        tvMsg.setPadding(pad, 0, 0, 0);
        root.addView(tvMsg);

        setContentView(root);
    }

    /**
     * Works before or after show(), since the text view exists from construction on.
     */
    public void setShowMsg(String msg) {
        tvMsg.setText(msg);
    }
}
