package com.zalronia.lib_common.utils.image;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for image requests (the role of Glide's generated GlideApp): Glide.with(...) typed as
 * ImageRequestManager. Glide builds ImageRequestManager instances through the request manager
 * factory of com.bumptech.glide.GeneratedAppGlideModuleImpl, which is what makes the casts hold.
 */
public final class ImageApp {

    private ImageApp() {
    }

    /**
     * Requests follow the activity's lifecycle.
     */
    @NonNull
    public static ImageRequestManager withActivity(@NonNull Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    /**
     * Requests follow the context's activity when it is one, otherwise the application.
     */
    @NonNull
    public static ImageRequestManager withContext(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }
}
