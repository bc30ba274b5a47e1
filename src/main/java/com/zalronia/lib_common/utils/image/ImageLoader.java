/*
 * Loads images into an ImageView through ImageApp's custom request builders, with one static
 * helper for each mix of source, crop shape and options. Each URL helper does nothing when the URL
 * is null or empty. Otherwise it wraps the URL in a GlideUrl that carries a "noncetimestamp"
 * header whose value comes from RandomStrings.randomString(4). Activity variants start the chain
 * from ImageApp.withActivity and Context variants from ImageApp.withContext. Each chain ends with
 * into(imageView), which starts the load; the calls before it only set options on the builder.
 */
package com.zalronia.lib_common.utils.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.RandomStrings;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {

    /**
     * 从 Resource 加载图片
     * activity 上下文
     * id 资源图片
     * imageView
     */
    public static void loadImageFromResource(Activity activity, int id, ImageView imageView) {

        // An int id needs no emptiness check. The result is circle-cropped, cross-faded in and
        // cached on disk with DiskCacheStrategy.ALL.
        ImageApp.withActivity(activity)
                .loadResourceId(id)
                .setTransition(DrawableTransitionOptions.withCrossFade())
                .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .setCircleCrop()
                .into(imageView);
    }

    /**
     * 从url中加载图片
     */
    public static void loadImageFromUrl(Activity activity, String imageUrl, ImageView imageView){

        // TextUtils.isEmpty is true for both null and "", so neither reaches GlideUrl, and the
        // ImageView keeps whatever it already shows.
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        // randomString(4) is evaluated once here, so every fetch made with this GlideUrl sends the
        // same header value; each call of this method draws a new one.
        GlideUrl glideUrl = new GlideUrl(imageUrl,new LazyHeaders.Builder().addHeader("noncetimestamp", RandomStrings.randomString(4)).build());
        // Rounds all corners instead of cropping to a circle, passing DensityUtils.dp2px(activity,
        // 10.0F) and 0 to RoundedCornersTransformation.
        ImageApp.withActivity(activity)
                .loadAny(glideUrl)
                .setTransition(DrawableTransitionOptions.withCrossFade())
                .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .setTransformation(new RoundedCornersTransformation(DensityUtils.dp2px(activity, 10.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * 从url中加载图片
     */
    public static void  loadCircleOrPlaceholderImage(Activity activity, String imageUrl, ImageView imageView, int pic){

        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        GlideUrl glideUrl = new GlideUrl(imageUrl,new LazyHeaders.Builder().addHeader("noncetimestamp", RandomStrings.randomString(4)).build());
        ImageRequestBuilder<Drawable> request;
        // A pic of 0 means no placeholder, so that branch leaves out setPlaceholderResource; any
        // other value is set as the placeholder resource.
        if (pic == 0) {
            request = ImageApp.withActivity(activity)
                    .loadAny(glideUrl)
                    .setTransition(DrawableTransitionOptions.withCrossFade())
                    .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                    .setCircleCrop();
        } else {
            request = ImageApp.withActivity(activity)
                    .loadAny(glideUrl)
                    .setTransition(DrawableTransitionOptions.withCrossFade())
                    .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                    .setCircleCrop()
                    .setPlaceholderResource(pic);
        }
        // Both branches leave a fully configured builder in request, so one into call serves
        // either case.
        request.into(imageView);

    }

    /**
     * Applies no crop or transformation, only the cross-fade and full disk caching.
     */
    public static void loadImageFromContextUrl(Context context, String imageUrl, ImageView imageView){
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        // Unlike the LazyHeaders used by the other helpers, this Headers object runs
        // randomString(4) anew on every getHeaders call, so each read of the headers can yield a
        // different value.
        GlideUrl glideUrl = new GlideUrl(imageUrl, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("noncetimestamp", RandomStrings.randomString(4));
                return headers;
            }
        });

        ImageApp.withContext(context)
                .loadAny(glideUrl)
                .setTransition(DrawableTransitionOptions.withCrossFade())
                .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * This is the only helper that calls setTimeout, passing 10000.
     */
    public static void loadImageWithPlaceholder(Context context, String imageUrl, ImageView imageView, int placeholder){
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        GlideUrl glideUrl = new GlideUrl(imageUrl,new LazyHeaders.Builder().addHeader("noncetimestamp", RandomStrings.randomString(4)).build());
        ImageApp.withContext(context)
                .loadAny(glideUrl)
                .setTimeout(10000)
                .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                .setTransition(DrawableTransitionOptions.withCrossFade())
                .setPlaceholderResource(placeholder)
                .into(imageView);
    }

    /**
     * 从url中加载图片
     */
    public static void loadCircleImageFromUrl(Activity activity, String imageUrl, ImageView imageView){

        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        GlideUrl glideUrl = new GlideUrl(imageUrl,new LazyHeaders.Builder().addHeader("noncetimestamp", RandomStrings.randomString(4)).build());
        // No disk cache strategy is set here, so whatever strategy the builder already carries
        // applies instead of ALL.
        ImageApp.withActivity(activity)
                .loadAny(glideUrl)
                .setTransition(DrawableTransitionOptions.withCrossFade())
                .setCircleCrop()
                .into(imageView);

    }

    public static void loadCircleOrPlaceholderImageFromContext(Context context, String imageUrl, ImageView imageView, int pic){

        if(TextUtils.isEmpty(imageUrl)){
            return;
        }

        GlideUrl glideUrl = new GlideUrl(imageUrl,new LazyHeaders.Builder().addHeader("noncetimestamp", RandomStrings.randomString(4)).build());
        ImageRequestBuilder<Drawable> request;

        // Same choice as loadCircleOrPlaceholderImage, but started from a Context instead of an
        // Activity.
        if (pic == 0) {

            request = ImageApp.withContext(context)
                    .loadAny(glideUrl)
                    .setTransition(DrawableTransitionOptions.withCrossFade())
                    .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                    .setCircleCrop();
        } else {
            request = ImageApp.withContext(context)
                    .loadAny(glideUrl)
                    .setTransition(DrawableTransitionOptions.withCrossFade())
                    .setDiskCacheStrategy(DiskCacheStrategy.ALL)
                    .setCircleCrop()
                    .setPlaceholderResource(pic);
        }

        request.into(imageView);
    }


}
