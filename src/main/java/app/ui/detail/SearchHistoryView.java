/*
 * Shows the search history in a tag flow layout whose adapter is created once over this view's own
 * list. setData copies the given strings into that list and tells the adapter to refresh.
 * setListener forwards tag clicks to the caller.
 */
package app.ui.detail;

import android.content.Context;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.SearchHistoryTagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_search_history)
public class SearchHistoryView extends BaseView {
    @BindView
    public TagFlowLayout mHistoryList;

    public List<String> searchHistory = new ArrayList<>();
    public SearchHistoryTagAdapter historyAdapter;

    public SearchHistoryView(Context context) {
        super(context, null);
        historyAdapter = new SearchHistoryTagAdapter(getContext(), searchHistory);
        mHistoryList.setAdapter(historyAdapter);
    }

    public void setData(List<String> searchHistory) {
        // The list object handed to the adapter in the constructor is refilled in place, never
        // replaced.
        this.searchHistory.clear();
        this.searchHistory.addAll(searchHistory);
        historyAdapter.notifyDataChanged();
    }

    public void setListener(TagFlowLayout.OnTagClickListener listener) {
        mHistoryList.setOnTagClickListener(listener);
    }
}
