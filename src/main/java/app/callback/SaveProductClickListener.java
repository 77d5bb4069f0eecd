/*
 * Click handler that reloads the SaveProductListFragment list from the start, clearing products
 * and redrawing before pageNum is reset to 1 and refreshData runs with the loading indicator
 * shown.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.base.BaseFragment;
import com.quarebex.highrebate.fragment.SaveProductListFragment;

public class SaveProductClickListener implements View.OnClickListener{
    public final SaveProductListFragment fragment;

    public SaveProductClickListener(final SaveProductListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.products.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.pageNum = 1;
        fragment.refreshData(BaseFragment.SHOW_LOADING);
    }
}
