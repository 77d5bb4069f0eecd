/*
 * Holds the station filter panel and the current choices: gas type, oil name and sort key. One
 * list view shows either the fuel groups from setData or the local filters from setLocalData, and
 * each call replaces the adapter. The listeners those calls attach update the choices through the
 * static setters, then call the FilterClickListener. Its owner reads the new values through the
 * getters.
 */
package app.ui.detail;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.holder.FuelNumberHolder;
import com.quarebex.highrebate.adapter.holder.LocalFilterHolder;
import com.quarebex.highrebate.bean.FilterOilNameBean;
import com.quarebex.highrebate.bean.LocalFilterBean;
import com.quarebex.highrebate.bean.OilFilterBean;
import com.quarebex.highrebate.widget.NonScrollListView;

import app.util.PrefUtils;

import java.util.List;

import frame.ui.kit.BaseView;
import app.adapter2.HolderAdapter;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_station_filter)
public class FilterView extends BaseView {
    @BindView
    public NonScrollListView mFilterList;
    @BindView
    public ScrollView mScrollView;
    public FilterClickListener clickListener;

    public BaseAdapter adapter;
    public List<LocalFilterBean> localFilters;
    public List<OilFilterBean> oilFilters;


    /**
     * Defaults stay until a list tap changes them. The constructor replaces oilName with the
     * stored last oil name.
     */
    public int gasType=5;
    public String oilName="92#";
    public String sort = "DISTANCE";


    public FilterView(Context context) {
        super(context, null);
        oilName = PrefUtils.getLastOilName(context);
    }

    // accessors used by the list listeners
    public static int setGasType(FilterView filterView, int gasType) {
        filterView.gasType = gasType;
        return gasType;
    }

    public static FilterClickListener getClickListener(FilterView filterView) {
        return filterView.clickListener;
    }

    public static String setSort(FilterView filterView, String sort) {
        filterView.sort = sort;
        return sort;
    }

    public static String setOilName(FilterView filterView, String oilName) {
        filterView.oilName = oilName;
        return oilName;
    }

    public int getGasType(){
        return gasType;
    }
    public String getOilName(){
        return oilName;
    }
    public String getSort(){
        return sort;
    }

    public void setClickListener(FilterClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setData(List<OilFilterBean> oilFilters){
        // Rows are marked chosen by comparing against the stored name, so the previous choice
        // shows as selected when the list is rebuilt.
        String oilName = PrefUtils.getLastOilName(getContext());
        for (OilFilterBean b:oilFilters){
            for (String n:b.getOilNames()){
                // Each oil name string of a group is wrapped as a name bean in that group's name
                // list. FilterOilNameListener later updates the chosen flags in these lists.
                b.getNameList().add(new FilterOilNameBean(n,n.equals(oilName)));
            }
        }
        this.oilFilters = oilFilters;
        adapter = new HolderAdapter<>(this.oilFilters, FuelNumberHolder.class,new FilterOilNameListener(this,oilFilters));
        mFilterList.setAdapter(adapter);
    }

    public void setLocalData(List<LocalFilterBean> filters){
        this.localFilters = filters;
        // This adapter gets no result listener. Taps go to the item click listener set below,
        // which receives the same list.
        adapter = new HolderAdapter<>(this.localFilters, LocalFilterHolder.class);
        mFilterList.setAdapter(adapter);
        mFilterList.setOnItemClickListener(new FilterItemClickListener(this,filters));
    }

    public interface FilterClickListener{
        void onFilterClick();
    }
}
