package com.elrotia.seller.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point in the shape Glide's annotation processor generates. The cast holds because
 * GeneratedAppGlideModuleImpl makes Glide build every request manager as a GlideRequests.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * An Activity (or a Context that is one) ties the requests to that activity's lifecycle; any
     * other Context uses the application-wide manager.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
