/*
 * Restyles the three sort tabs when a sort index is chosen, then reloads the product list from
 * page 1. The chosen index is stored as the tag on mComprehensive, which gets one set of
 * resources. mSalesVolume and mPrice get another set and have their tags cleared. The reload then
 * runs through loadProducts(0).
 */
package app.callback;

import com.quarebex.highrebate.fragment.ProductListFragment;

import app.callback2.IndexSelectListener;
import app.util.ScreenUtils;

public class SortTabSelectListener implements IndexSelectListener {

    public final ProductListFragment fragment;
    public SortTabSelectListener(final ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        fragment.mComprehensive.setBackgroundResource(2131230890);
        fragment.mComprehensive.setTag(index);

        fragment.mComprehensive.setTextColor(fragment.getContext().getResources().getColor(2131099723));
        ScreenUtils.setCompoundDrawable(fragment.mCtx, fragment.mComprehensive, 2131230892, 2);

        fragment.mSalesVolume.setBackgroundResource(2131230897);
        // Clearing these tags leaves mComprehensive as the only tab that carries a tag.
        fragment.mSalesVolume.setTag(null);
        fragment.mSalesVolume.setTextColor(fragment.getContext().getResources().getColor(2131099714));
        fragment.mPrice.setBackgroundResource(2131230897);
        fragment.mPrice.setTextColor(fragment.getContext().getResources().getColor(2131099714));
        fragment.mPrice.setTag(null);
        ScreenUtils.setCompoundDrawable(fragment.mCtx, fragment.mPrice, 2131230896, 2);

        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.loadProducts(0);
    }
}
