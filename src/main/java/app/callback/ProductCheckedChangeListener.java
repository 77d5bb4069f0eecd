/*
 * Reacts to any toggle of a compound button, checked or unchecked alike, by emptying the
 * fragment's product list, redrawing, resetting pageNum to 1 and calling loadProducts with
 * argument 0.
 */
package app.callback;

import android.widget.CompoundButton;

import com.quarebex.highrebate.fragment.ProductListFragment;

public class ProductCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    public final ProductListFragment fragment;

    public ProductCheckedChangeListener(final ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.loadProducts(0);
    }
}
