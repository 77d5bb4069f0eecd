package com.quarebex.highrebate;

import android.view.View;
import android.widget.AdapterView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;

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

    /** The view at this adapter position (headers and group rows counted), scrolled into sight. */
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTestCase.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(TabLayout tabs) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) r.add(String.valueOf(tabs.getTabAt(i).getText()));
        return r;
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Scrolls the list down to its end, where the refresh layout loads the next page. */
    static void scrollToEnd(RecyclerView list) {
        AppTestCase.idle(100);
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
