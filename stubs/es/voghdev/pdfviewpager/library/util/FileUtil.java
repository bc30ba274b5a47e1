// Stand-in for PdfViewPager's FileUtil (es.voghdev.pdfviewpager:library), whose pre-AndroidX build the registry does not serve: only the members this app uses.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The last path segment of the URL, without its query: ".../a/receipt.pdf?x=1" gives "receipt.pdf". */
    public static String extractFileNameFromURL(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
