// Stand-in for PdfViewPager's DownloadFile (es.voghdev.pdfviewpager:library), whose pre-AndroidX build the registry does not serve: only the members this app uses.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.util.FileUtil;

/** Downloads a URL into a directory, under the URL's file name, on its own thread. */
public class DownloadFile {

    /** Called on the main thread. */
    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    private final File directory;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadFile(File directory, Listener listener) {
        this.directory = directory;
        this.listener = listener;
    }

    /**
     * Takes only the URL and names the file after its last path segment itself. In PdfViewPager,
     * DownloadFile is an interface whose download(url, destinationPath) is given the full path by
     * the caller.
     */
    public void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File destination = new File(directory, FileUtil.extractFileNameFromURL(url));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    final int total = connection.getContentLength();
                    int loaded = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            loaded += n;
                            final int progress = loaded;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgressUpdate(progress, total);
                                }
                            });
                        }
                    } finally {
                        connection.disconnect();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, destination.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
