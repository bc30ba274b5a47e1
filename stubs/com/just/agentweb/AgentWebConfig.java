// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this app calls.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    static final String AGENTWEB_CACHE_PATCH = "/agentweb-cache";

    /** Cache folder of the web pages: <cache dir>/agentweb-cache. */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + AGENTWEB_CACHE_PATCH;
    }

    /** Deletes everything in the web cache folder. */
    public static void clearDiskCache(Context context) {
        delete(new File(getCachePath(context)));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
