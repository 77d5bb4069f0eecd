/*
 * Binds map POI search results to rows, showing each item's title and its snippet as the detail
 * address.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;

import java.util.List;

public class ChargeAddressAdapter extends BaseAdapter<PoiItem, BaseViewHolder> {
    public Context context;

    public ChargeAddressAdapter(Context context, List<PoiItem> data) {
        super(R.layout.charge_address_list_item, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PoiItem item) {
        // The title and snippet are read directly from the AMap PoiItem on every bind, so recycled
        // rows show no stale text.
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_detail_address,item.getSnippet());
    }
}
