/*
 * Hosts a ViewPager of top product images whose height is 40% of screen width. The adapter is
 * built once in the constructor around imageUrls, and setDatas replaces that list's contents in
 * place and notifies the adapter, so the same list instance stays shared with it.
 */
package app.ui.detail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.ProductDetailTopImagePager;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@ViewLayout(R.layout.item_product_detail_image)
public class ProductTopImageView extends BaseView {


    public List<String> imageUrls = new ArrayList<>();
    @BindView
    public ViewPager mViewPager;
    public ProductDetailTopImagePager adapter;

    public ProductTopImageView(Context context) {
        super(context, null);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.4);
        adapter = new ProductDetailTopImagePager(getContext(), imageUrls);
        mViewPager.setAdapter(adapter);
    }


    public void setDatas(List<String> datas) {
        // Clearing then adding keeps the list object the adapter holds; a null argument throws
        // after the clear.
        imageUrls.clear();
        imageUrls.addAll(datas);
        adapter.notifyDataSetChanged();
    }
}
