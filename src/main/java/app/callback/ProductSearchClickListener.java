/*
 * Search button handler that restarts the product list: it empties products, redraws, sets pageNum
 * to 1 and calls loadProducts with argument 0.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.fragment.ProductListFragment;

public class ProductSearchClickListener implements View.OnClickListener{
    public final ProductListFragment fragment;

    public ProductSearchClickListener(final ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.loadProducts(0);
    }
}
