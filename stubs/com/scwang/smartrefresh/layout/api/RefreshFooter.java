// Stand-in for SmartRefreshLayout 1.x's api.RefreshFooter: the view SmartRefreshLayout shows below its content while
// loading more, and (when following is enabled) after the last page.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Switches the footer between "loading" and "no more data"; SmartRefreshLayout calls it on every change. */
    boolean setNoMoreData(boolean noMoreData);
}
