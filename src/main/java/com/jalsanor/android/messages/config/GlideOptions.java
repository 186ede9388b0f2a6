/*
 * Narrows Glide's RequestOptions so chained calls keep the GlideOptions type: most overrides call
 * the superclass method and cast the result, which works because those base methods hand back this
 * object or a clone of it. A few take their own route: downsample goes through this class's set(),
 * lock sets the flag itself, and transform calls the two-argument form.
 */
package com.jalsanor.android.messages.config;

import android.content.res.Resources;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy$1;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy$None;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public final BaseRequestOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy$1 strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Stores the strategy under DownsampleStrategy$None.OPTION through the overridden set(), so it
     * takes the same cast path as any other option.
     */
    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy$None strategy) {
        return (GlideOptions) set(DownsampleStrategy$None.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions lock() {
        // Marks this same instance as locked and returns it; no copy is made and super.lock() is
        // not called.
        isLocked = true;
        return this;
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions placeholder(int placeholderResId) {
        return (GlideOptions) super.placeholder(placeholderResId);
    }

    @Override
    public final BaseRequestOptions priority() {
        return (GlideOptions) super.priority();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideOptions) super.skipMemoryCache();
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        // true marks the transformation as required, unlike the optional* methods above.
        return (GlideOptions) transform(transformation, true);
    }

    @Override
    public final BaseRequestOptions useAnimationPool() {
        return (GlideOptions) super.useAnimationPool();
    }

    /**
     * Overload for RequestOptions arguments; Java picks it over apply(BaseRequestOptions) when the
     * static type is RequestOptions, giving a GlideOptions result with no cast at the call site.
     */
    public final GlideOptions apply(RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }
}
