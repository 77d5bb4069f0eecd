package com.quarebex.highrebate;

import android.view.View;
import android.widget.AdapterView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

/** Reaching the rows of lists as a user does: scrolling to them, tapping them. */
final class Rows {
    private Rows() {
    }

    /** The shown view of the data item at this position of a quick-adapter list (its headers skipped). */
    static View row(RecyclerView list, int position) {
        int at = position + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(at);
        AppTestCase.idle(100);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Scrolls the list down to its end, where the refresh layout loads the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        AppTestCase.idle(100);
    }

    /** Taps the item at this position of a list or grid. */
    static void pick(AdapterView<?> list, int position) {
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(item != null ? item : list.getAdapter().getView(position, null, list), position, position);
        AppTestCase.idle(100);
    }
}
