/*
 * Handles taps on the local filter list. It marks only the tapped entry as chosen and refreshes
 * the filter adapter. It then stores either a gas type or a sort key on the filter view, depending
 * on the list size, and notifies the filter click listener.
 */
package app.ui.detail;

import android.view.View;
import android.widget.AdapterView;

import com.quarebex.highrebate.bean.LocalFilterBean;

import java.util.List;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {
    public final FilterView filterView;
    public final List filters;

    public FilterItemClickListener(FilterView filterView, List filters) {
        this.filterView = filterView;
        this.filters = filters;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clearing every entry first leaves exactly one chosen entry, like a radio group.
        for (LocalFilterBean bean : (List<LocalFilterBean>) filters) {
            bean.setChose(false);
        }
        ((LocalFilterBean) filters.get(position)).setChose(true);
        filterView.adapter.notifyDataSetChanged();
        // more than two entries: gas type list, otherwise the sort list
        if (filters.size() > 2) {
            // Gas type is 1-based, so the third entry (position 2) sets gasType 3.
            FilterView.setGasType(filterView, position + 1);
        } else {
            FilterView.setSort(filterView, position == 0 ? "DISTANCE" : "PRICE");
        }
        FilterView.getClickListener(filterView).onFilterClick();
    }
}
