/*
 * Opens SaveSalesProductDetailActivity for a tapped row of the fragment's product list. The
 * position indexes fragment.products directly. Only the item's itemId is passed on, under the
 * extra key "id" rather than the "itemId" key that ProductItemClickListener uses.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarebex.highrebate.activity.save.SaveSalesProductDetailActivity;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.fragment.SaveProductListFragment;

public class SaveProductItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SaveProductListFragment fragment;

    public SaveProductItemClickListener(final SaveProductListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchProductBean bean = fragment.products.get(position);
        Intent intent = new Intent(fragment.mCtx, SaveSalesProductDetailActivity.class);
        intent.putExtra("id", bean.getItemId());
        fragment.startActivity(intent);
    }
}
