package com.elrotia.seller.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass in the shape Glide's annotation processor generates. GlideRequests keeps
 * its default options as an instance of this class. RequestOptions.apply and clone return the same
 * object or a copy of it, so the runtime class stays GlideOptions without covariant overrides.
 */
public final class GlideOptions extends RequestOptions {
    public GlideOptions() {
    }
}
