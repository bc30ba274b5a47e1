package com.zalronia.lib_common.utils.callback;

import java.io.File;

/**
 * Result of saving a file: prepare() when the save starts, then either success(file) or
 * error(message).
 */
public interface SaveCallback {

    void prepare();

    void success(File file);

    void error(String message);
}
