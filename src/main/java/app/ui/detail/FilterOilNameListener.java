/*
 * Receives the oil name chosen in the fuel list and stores it on the filter view and in
 * preferences. It then marks only the matching names as chosen across every group, refreshes the
 * adapter and notifies the filter click listener.
 */
package app.ui.detail;

import com.quarebex.highrebate.bean.FilterOilNameBean;
import com.quarebex.highrebate.bean.OilFilterBean;

import app.callback2.StringResultListener;
import app.util.PrefUtils;

import java.util.List;

public class FilterOilNameListener implements StringResultListener {
    public final FilterView filterView;
    public final List filters;

    public FilterOilNameListener(FilterView filterView, List filters) {
        this.filterView = filterView;
        this.filters = filters;
    }

    @Override
    public void onTextResult(String value) {
        FilterView.setOilName(filterView, value);
        PrefUtils.setLastOilName(filterView.getContext(), value);
        for (OilFilterBean bean : (List<OilFilterBean>) filters) {
            for (FilterOilNameBean name : bean.getNameList()) {
                // Assigning the comparison result to each flag also clears the previous choice in
                // every group.
                name.setChose(name.getName().equals(value));
            }
        }
        filterView.adapter.notifyDataSetChanged();
        FilterView.getClickListener(filterView).onFilterClick();
    }
}
