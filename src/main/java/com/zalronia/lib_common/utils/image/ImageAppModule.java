package com.zalronia.lib_common.utils.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module (glideName ImageApp). Glide reaches it through
 * com.bumptech.glide.GeneratedAppGlideModuleImpl; there are no library modules, so manifest
 * parsing is off.
 */
@GlideModule(glideName = "ImageApp")
public final class ImageAppModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
