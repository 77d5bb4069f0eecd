/*
 * Opens SaveSalesDetailActivity for the home list row whose child view was tapped, passing that
 * row's brand value as the "brandBean" extra.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.quarebex.highrebate.activity.save.SaveSalesDetailActivity;
import com.quarebex.highrebate.bean.HomeSaveSalesBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NewMainHomeItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final NewMainHomeFragment fragment;

    public NewMainHomeItemClickListener(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter and cast to HomeSaveSalesBean, so every item the
        // adapter holds must be of that type.
        HomeSaveSalesBean bean = (HomeSaveSalesBean) adapter.getItem(position);
        Intent intent = new Intent(fragment.mCtx, SaveSalesDetailActivity.class);
        intent.putExtra("brandBean", bean.getBrandVo());
        fragment.startActivity(intent);
    }
}
