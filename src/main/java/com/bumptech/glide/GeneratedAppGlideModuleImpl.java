package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.elrotia.seller.utils.KiliAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in the shape Glide's annotation processor generates. Glide looks this class up by
 * name and creates it through its no-arg constructor; it must sit in com.bumptech.glide because
 * GeneratedAppGlideModule is package-private. It forwards to KiliAppGlideModule and makes Glide
 * build GlideRequests as its request managers.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final KiliAppGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new KiliAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
