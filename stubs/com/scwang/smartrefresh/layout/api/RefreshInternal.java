// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), not served by any registry: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** What the layout asks of a header or footer view. */
public interface RefreshInternal extends OnStateChangedListener {
    @NonNull
    View getView();

    void setPrimaryColors(int... colors);

    /** @return how long (ms) the finished state stays visible before the view is hidden */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
