/*
 * Connects Logger's CsvFormatStrategy to a DiskLogStrategy whose Handler runs on its own
 * HandlerThread. Each formatted line therefore reaches FileWriteHandler off the calling thread and
 * is appended to logs.csv. Every build call starts a new thread and handler, and none is stopped
 * here.
 */
package com.zalronia.lib_common.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Builds the disk log format: Logger's CSV lines, appended on a background thread to
 * files/logger/logs.csv in the app's private storage.
 */
public class FormatStrategyBuilder {

    private static final String TAG = "ColorfulTravel_Log";

    private FormatStrategyBuilder() {
    }

    public static FormatStrategyBuilder newBuilder() {
        return new FormatStrategyBuilder();
    }

    public FormatStrategy build(Context context) {
        File folder = new File(context.getFilesDir(), "logger");
        HandlerThread thread = new HandlerThread("FileLogger." + folder.getAbsolutePath());
        // The thread must be started before getLooper: on an unstarted thread getLooper returns
        // null, and the Handler constructor would then fail.
        thread.start();
        Handler handler = new FileWriteHandler(thread.getLooper(), new File(folder, "logs.csv"));
        return CsvFormatStrategy.newBuilder()
                .logStrategy(new DiskLogStrategy(handler))
                .tag(TAG)
                .build();
    }

    /**
     * Appends each message's text (msg.obj) to the file, creating the folder when needed.
     */
    private static class FileWriteHandler extends Handler {

        private final File file;

        FileWriteHandler(Looper looper, File file) {
            super(looper);
            this.file = file;
        }

        @Override
        public void handleMessage(Message msg) {
            File folder = file.getParentFile();
            // The folder is checked on every message, so logging carries on if the folder is
            // deleted while the app runs.
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            FileWriter writer = null;
            try {
                // true opens the file in append mode. The file is reopened and closed for each
                // message, so every line is written out by the time handleMessage returns.
                writer = new FileWriter(file, true);
                writer.append(String.valueOf(msg.obj));
                writer.flush();
            } catch (IOException ignored) {
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
