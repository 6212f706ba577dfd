package com.elrotia.seller.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.elrotia.seller.bean.VersionInfo;

/**
 * The update dialog. Below forced_version it has no "Later" button, cannot be cancelled and stays
 * open after "Update".
 */
public class UpdateManager {
    private final Context mContext;
    private final VersionInfo mVersionInfo;

    public UpdateManager(Context context, VersionInfo versionInfo) {
        mContext = context;
        mVersionInfo = versionInfo;
    }

    public void checkUpdateInfo() {
        final boolean forced = KiliUtils.getVersionCode(mContext) < mVersionInfo.forced_version;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mVersionInfo.version_name)
                .setMessage(mVersionInfo.content)
                .setCancelable(!forced)
                .setPositiveButton("Update", null);
        if (!forced)
            builder.setNegativeButton("Later", null);
        final AlertDialog dialog = builder.show();
        // Set after show so a forced dialog is not dismissed by the button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
                if (!forced)
                    dialog.dismiss();
            }
        });
    }

    private void openLink() {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVersionInfo.link)));
    }
}
