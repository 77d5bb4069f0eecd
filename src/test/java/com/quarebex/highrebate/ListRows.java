package com.quarebex.highrebate;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the order, earnings and team tests: list rows as shown, paging by scrolling, tab titles. */
final class ListRows {
    private ListRows() {
    }

    /** The view of the row at the adapter position, scrolled into sight and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTestCase.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end of the list, as a user does to load the next page. */
    static void scrollToEnd(RecyclerView list) {
        AppTestCase.idle(100);
        list.scrollBy(0, 1_000_000);
        AppTestCase.idle(100);
    }

    static List<String> titles(TabLayout tabs) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) r.add(String.valueOf(tabs.getTabAt(i).getText()));
        return r;
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
