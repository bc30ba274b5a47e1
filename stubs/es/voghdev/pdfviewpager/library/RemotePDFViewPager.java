// Stand-in for PdfViewPager's RemotePDFViewPager (es.voghdev.pdfviewpager:library), whose pre-AndroidX build the registry does not serve: only the members this app uses.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * A PDFViewPager for a PDF at a URL: it downloads the file into the cache directory at once and
 * tells the listener; the listener then sets a PDFPagerAdapter on the file's name.
 */
public class RemotePDFViewPager extends PDFViewPager {

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        new DownloadFile(context.getCacheDir(), listener).download(url);
    }
}
