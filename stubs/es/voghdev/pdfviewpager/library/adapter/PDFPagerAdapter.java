// Stand-in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager:library), whose pre-AndroidX build the registry does not serve: only the members this app uses.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;

public class PDFPagerAdapter extends BasePDFPagerAdapter {

    public PDFPagerAdapter(Context context, String pdfPath) {
        super(context, pdfPath);
    }
}
