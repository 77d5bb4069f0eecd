/*
 * Builds the filter list for local goods (index 0) or services (any other index) from a string
 * array resource, one unselected bean per name, then marks one default as chosen.
 */
package app.util;

import android.content.Context;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.LocalFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地商品筛选工厂类
 */
public class LocalFilterFactory {

    /**
     * 获取本地商品,筛选条件集合
     */
    public static List<LocalFilterBean> createFilters(Context context, int index) {

        String[] nameArray;
        if (index == 0) {
            nameArray = context.getResources().getStringArray(R.array.local_category);
        } else {
            nameArray = context.getResources().getStringArray(R.array.service_category);
        }

        List<LocalFilterBean> filterArray = new ArrayList<>();

        for (String item : nameArray) {
            LocalFilterBean filterBean = new LocalFilterBean(item, false);
            filterArray.add(filterBean);
        }
        // Index 0 preselects the first entry and other indices the fifth, so the service array
        // needs at least five names or get(4) throws.
        if (index == 0) {
            filterArray.get(0).setChose(true);
        } else {
            filterArray.get(4).setChose(true);
        }
        return filterArray;
    }
}
