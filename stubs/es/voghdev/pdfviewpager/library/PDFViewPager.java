// Stand-in for PdfViewPager's PDFViewPager (es.voghdev.pdfviewpager:library), whose pre-AndroidX build the registry does not serve: only the members this app uses.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A ViewPager that pages through the PDF pages its adapter renders. */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
