package com.zalronia.lib_common.startup;

import com.orhanobut.logger.Logger;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Initialises the common library; all of it is done by the constructor, before the application
 * sets up anything else:
 * <ul>
 * <li>Logger starts with no adapters, so the adapters the application adds next are the only
 * ones (a re-created application does not print each line twice);</li>
 * <li>RxJava errors that can no longer reach a subscriber (for example a request failing after
 * its screen was closed) are logged through ErrorHelper instead of crashing the process.</li>
 * </ul>
 */
public class AppInitializer {

    public AppInitializer() {
        Logger.clearLogAdapters();
        RxJavaPlugins.setErrorHandler(ErrorHelper::report);
    }
}
