/*
 * Each setter calls the same RequestOptions method and casts the result back, so a chain of
 * options started on this class keeps its type to the end. The casts hold because the base setters
 * return either this object or a copy made by clone(), and clone() keeps the runtime class. Only
 * placeholderResource adds a name; every other method keeps the base behaviour.
 */
package com.zalronia.lib_common.utils.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose setters return ImageRequestOptions, so ImageRequestBuilder can keep
 * chaining on its own type (the role of Glide's generated GlideOptions).
 */
public final class ImageRequestOptions extends RequestOptions {

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions apply(@NonNull RequestOptions other) {
        // The argument may be a plain RequestOptions; its settings are merged into this object,
        // and only the returned object needs the cast.
        return (ImageRequestOptions) super.apply(other);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions override(int width, int height) {
        // Width and height are target sizes in pixels for the decoded image.
        return (ImageRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // The transformation applies to bitmaps only, the same way centerCrop and circleCrop set
        // theirs.
        return (ImageRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    /**
     * placeholder(int) under its own name, as a drawable resource id.
     */
    @CheckResult
    @NonNull
    public ImageRequestOptions placeholderResource(@DrawableRes int resourceId) {
        // Calls the int overload of placeholder, so the argument is read as a drawable resource id
        // and not as a size or colour.
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestOptions timeout(@IntRange(from = 0) int timeoutMs) {
        // The timeout is in milliseconds and must not be negative, as the annotation requires.
        return (ImageRequestOptions) super.timeout(timeoutMs);
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The copy keeps the runtime class, so the cast to ImageRequestOptions holds.
        return (ImageRequestOptions) super.clone();
    }
}
