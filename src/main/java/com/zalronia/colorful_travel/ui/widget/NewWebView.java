/*
 * A WebView that reports each scroll to a listener as one of three cases: near the bottom, at the
 * top, or in between. onScrollChanged compares the scaled content height with the visible height
 * plus the scroll offset, and the listener has to be set before the page first scrolls.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NewWebView  extends WebView {
    private ScrollListener scrollListener;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // getContentHeight is in CSS pixels, so getScale converts it to view pixels before it is
        // compared with getHeight.
        float WebViewContentHeight=NewWebView.this.getContentHeight() * NewWebView.this.getScale();
        float WebViewCurrentHeight=(NewWebView.this.getHeight()+ NewWebView.this.getScrollY());

        // The bottom check comes first: for a page shorter than the view, e.g. content 800 with
        // height 1000 at scroll 0, 800 - 1000 < 10 reports bottom, not top.
        if((int)WebViewContentHeight-(NewWebView.this.getHeight()+ NewWebView.this.getScrollY())<10){
            this.scrollListener.onScrollToBottom(l,t,oldl,oldt);  //已经处于底端
        }else if (NewWebView.this.getScrollY() == 0){
            this.scrollListener.onScrollToTop(l,t,oldl,oldt);  //处于顶端
        }else {
            this.scrollListener.onScrollChanged(l,t,oldl,oldt);  //处于中间位置
        }
    }

    public void setOnScrollChangeListener(ScrollListener scroll){
        this.scrollListener=scroll;
    }



    public interface ScrollListener  {
        void onScrollToBottom(int l, int t, int oldl, int oldt);
        void onScrollToTop(int l, int t, int oldl, int oldt);
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
