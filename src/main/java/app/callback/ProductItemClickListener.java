/*
 * Opens ProductDetailActivity for a tapped row of the product list. The row position indexes the
 * fragment's products list directly, so that list has to be the one backing the adapter. Five
 * fields of the chosen item are handed to the activity as intent extras under fixed string keys.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.fragment.ProductListFragment;

public class ProductItemClickListener implements BaseQuickAdapter.OnItemClickListener{

    public final ProductListFragment fragment;

    public ProductItemClickListener(final ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchProductBean bean = fragment.products.get(position);
        Intent intent = new Intent(fragment.mCtx, ProductDetailActivity.class);
        intent.putExtra("couponShareUrl", bean.getCouponShareUrl());
        intent.putExtra("itemId", bean.getItemId());
        intent.putExtra("pid", bean.getPid());
        intent.putExtra("shareFee", bean.getShareFee());
        intent.putExtra("title", bean.getTitle());
        fragment.startActivity(intent);
    }

}
