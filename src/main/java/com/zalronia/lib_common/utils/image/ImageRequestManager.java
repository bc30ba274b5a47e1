/*
 * Extends Glide's RequestManager so that the requests it starts are ImageRequestBuilder objects.
 * as(Class) is overridden to build an ImageRequestBuilder through asType, and the casts in
 * asBitmap, asDrawable, loadAny, loadResourceId and loadUri depend on the superclass reaching that
 * override. Overridden load methods forward to named methods that call super. setRequestOptions
 * makes sure the stored default options are ImageRequestOptions.
 */
package com.zalronia.lib_common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestTracker, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The cast assumes the superclass produced an ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Object model) {
        return loadAny(model);
    }

    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        // This manager is passed as the builder's request manager, with glide and context passed as
        // they stand.
        return new ImageRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadAny(@Nullable Object object) {
        // super.load is required here: load(Object) in this class forwards to loadAny, so calling
        // it would recurse without end.
        return (ImageRequestBuilder<Drawable>) super.load(object);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Uri imageUri) {
        return loadUri(imageUri);
    }

    // Plain options are wrapped so that the builders always find ImageRequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // An ImageRequestOptions is kept as is; any other RequestOptions is copied into a new
        // ImageRequestOptions through apply.
        super.setRequestOptions(toSet instanceof ImageRequestOptions ? (ImageRequestOptions) toSet : new ImageRequestOptions().apply(toSet));
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Calls super.load for the same reason as loadAny, because load(Integer) in this class
        // forwards here.
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Every as call on this manager ends in asType, so it constructs an ImageRequestBuilder.
        return asType(resourceClass);
    }
}
