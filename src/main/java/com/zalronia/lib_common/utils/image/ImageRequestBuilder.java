/*
 * Extends Glide's RequestBuilder so that every chained setter returns ImageRequestBuilder instead
 * of the base type, which keeps the custom methods reachable along the chain. Option setters do
 * not make a new builder. Each one takes getMutableOptions() as is when it is already an
 * ImageRequestOptions, or otherwise copies the current requestOptions into a fresh
 * ImageRequestOptions. It then applies one option, stores the result in requestOptions and returns
 * this. The overridden Glide methods (load, apply, transition, thumbnail, clone) each forward to a
 * renamed method, which calls the superclass and casts the result back to this type.
 */
package com.zalronia.lib_common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are created by classes in this package, such as
     * ImageRequestManager.asType, and not by callers elsewhere.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * The option setters mutate this builder and return the same object. If getMutableOptions() already yields an
     * ImageRequestOptions, that instance is changed in place. Otherwise a new ImageRequestOptions
     * is filled from requestOptions and stored back into requestOptions.
     */
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        // Reuse the mutable options if they are already ours, otherwise copy them into a new instance
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).override(width, height);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setCenterCrop() {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).centerCrop();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setCenterInside() {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).centerInside();
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setCircleCrop() {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).circleCrop();
        return this;
    }

    @CheckResult
    public ImageRequestBuilder<TranscodeType> duplicate() {
        // Must call the superclass clone() directly: this class overrides clone() to call
        // duplicate(), so it would call back into this method.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Object model) {
        return loadAny(model);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setSizeMultiplier(float sizeMultiplier) {
        // Delegates to Glide's thumbnail(float), which also loads a thumbnail at that fraction of
        // the target size and rejects values outside 0 to 1 with IllegalArgumentException. For
        // example, 0.25 on a 400x400 target asks for a 100x100 thumbnail.
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder apply(@NonNull RequestOptions options) {
        return applyOptions(options);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
        return setTransition(transitionOptions);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadAny(@Nullable Object object) {
        // This must call super.load and not load, because load(Object) in this class forwards to
        // loadAny and would recurse without end. The cast holds because Glide's load stores the
        // model and returns this builder.
        return (ImageRequestBuilder<TranscodeType>) super.load(object);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@Nullable Uri imageUri) {
        return loadUri(imageUri);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransition(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
        // Calls super.transition directly because transition in this class forwards here; calling
        // it would recurse.
        return (ImageRequestBuilder<TranscodeType>) super.transition(options);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransformation(@NonNull Transformation<Bitmap> transformation) {
        // Accepts any Transformation<Bitmap>; ImageLoader passes a RoundedCornersTransformation.
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).transform(transformation);
        return this;
    }

    @CheckResult
    @Override
    public RequestBuilder clone() {
        return duplicate();
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).priority(priority);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).diskCacheStrategy(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setPlaceholderResource(@DrawableRes int resourceId) {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).placeholderResource(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTimeout(@IntRange(from = 0) int timeOut) {
        // @IntRange(from = 0) is checked only by lint, so a negative value is still passed on at
        // run time.
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).timeout(timeOut);
        return this;
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Forwards to loadResourceId, which ImageLoader.loadImageFromResource also calls directly.
        return loadResourceId(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> applyOptions(@NonNull RequestOptions other) {
        // Uses super.apply, not apply, because apply in this class forwards here.
        return (ImageRequestBuilder<TranscodeType>) super.apply(other);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Calls super.load for the same reason as loadAny: load(Integer) in this class forwards to
        // this method.
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }


    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setPlaceholder(@Nullable Drawable drawable) {
        requestOptions = (getMutableOptions() instanceof ImageRequestOptions ? (ImageRequestOptions) getMutableOptions() : new ImageRequestOptions().apply(requestOptions)).placeholder(drawable);
        return this;
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> loadUri(@Nullable Uri uri) {
        // Again super.load, since load(Uri) in this class forwards here.
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public RequestBuilder thumbnail(float sizeMultiplier) {
        // thumbnail(float) and setSizeMultiplier are the same operation under two names.
        return setSizeMultiplier(sizeMultiplier);
    }
}
