/*
 * Narrows the return type of Glide's request-builder chain so that each chained call still yields
 * a GlideRequest. Most overrides pass the call to RequestBuilder or BaseRequestOptions and cast
 * the result. downsample, lock, the one-argument transform and the Object, String and File load
 * overloads work differently: they call lower-level inherited members (set, loadGeneric, the
 * two-argument transform) or set the lock flag themselves. Each cast relies on the inherited call
 * returning this builder or a copy of it; any other result would throw ClassCastException at the
 * cast.
 */
package com.jalsanor.android.messages.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestFutureTarget;

import java.io.File;

/**
 * {@link RequestBuilder} whose chained calls return a {@link GlideRequest}.
 */
public final class GlideRequest extends RequestBuilder {
    /**
     * Hands the Glide instance, the owning manager, the resource class to decode into and the
     * context straight to RequestBuilder; GlideRequests.as is where these are created.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder addListener(RequestFutureTarget requestFutureTarget) {
        return (GlideRequest) super.addListener(requestFutureTarget);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder apply(BaseRequestOptions baseRequestOptions) {
        return (GlideRequest) super.apply(baseRequestOptions);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    /**
     * Because Object.clone keeps the runtime class, the copy is also a GlideRequest, and it can
     * still be changed when this instance is locked.
     */
    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder clone() {
        return (GlideRequest) super.clone();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions decode(Class decodeClass) {
        return (GlideRequest) super.decode(decodeClass);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Chooses which results Glide writes to its disk cache for this request.
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions downsample(DownsampleStrategy.None none) {
        // Stores the given strategy directly under DownsampleStrategy.OPTION through this class's
        // own set override, instead of calling super.downsample.
        return (GlideRequest) set(DownsampleStrategy.OPTION, none);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Object obj) {
        // Records the model through loadGeneric; the model's runtime type later decides which
        // loader Glide uses to fetch it.
        return (GlideRequest) loadGeneric(obj);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions lock() {
        // Sets the inherited isLocked flag and returns this same object without calling
        // super.lock. Glide's option setters check this flag and refuse changes to a locked
        // instance, so call clone to get a copy that can be modified.
        this.isLocked = true;
        return this;
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions override(int i, int i2) {
        // Fixes the target size in pixels as width then height; for example, override(200, 100)
        // asks for a result 200 pixels wide and 100 pixels tall.
        return (GlideRequest) super.override(i, i2);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions placeholder(int i) {
        // Takes a drawable resource id, which is shown while the load is in progress.
        return (GlideRequest) super.placeholder(i);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions priority() {
        return (GlideRequest) super.priority();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions set(Option option, Object obj) {
        // downsample above calls this method directly, so any change here also affects that path.
        return (GlideRequest) super.set(option, obj);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions signature(Key key) {
        // The key becomes part of the cache key, so passing a different key makes earlier cached
        // results miss.
        return (GlideRequest) super.signature(key);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions skipMemoryCache() {
        return (GlideRequest) super.skipMemoryCache();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions transform(Transformation transformation) {
        // Passes true to the inherited two-argument transform, which marks the transformation as
        // required; a load whose resource type it cannot apply to then fails instead of skipping
        // it.
        return (GlideRequest) transform(transformation, true);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions useAnimationPool() {
        return (GlideRequest) super.useAnimationPool();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public final BaseRequestOptions transform(Transformation[] transformationArr) {
        // Applies all the given transformations as one combined step, in array order.
        return (GlideRequest) super.transform(transformationArr);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Integer num) {
        return (GlideRequest) super.load(num);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(String str) {
        // Hands the string straight to loadGeneric, as the Object and File overloads do, while the
        // Bitmap, Uri and Integer overloads go through super.load.
        return (GlideRequest) loadGeneric(str);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(File file) {
        return (GlideRequest) loadGeneric(file);
    }
}
