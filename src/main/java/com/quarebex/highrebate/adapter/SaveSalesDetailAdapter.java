/*
 * Binds sale-product beans to a detail row that shows a square product image, name, price and a
 * struck-through tag price. The image view's size is recomputed from the screen width on every
 * bind. Only the first of possibly several comma-separated picture URLs is loaded.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.SaveSalesProductBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class SaveSalesDetailAdapter extends BaseAdapter<SaveSalesProductBean, BaseViewHolder> {


    public Context context;

    public SaveSalesDetailAdapter(Context context, List data) {
        super(R.layout.item_sales_detail_list, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SaveSalesProductBean item) {

        ImageView mImage = helper.getView(R.id.mProductImage);
        ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
        // Width and height both become half of the screen width minus 45dp, giving a square; e.g.
        // a 1080px screen at 3x density gives (1080 - 135) / 2 = 472px.
        layoutParams.width = layoutParams.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px
                (context, 45)) / 2;

        TextView mName = helper.getView(R.id.mName);
        TextView mPrice = helper.getView(R.id.mPrice);
        TextView mOriginPrice = helper.getView(R.id.mOriginPrice);

        String imagePath = item.getPictureUrls();
        // A value such as "a,b" loads only "a"; a value without a comma is used whole.
        if (item.getPictureUrls().contains(",")) {
            imagePath = item.getPictureUrls().split(",")[0];
        }
        ImageLoader2.load(context, imagePath, mImage, R.drawable.placeholder_product, 2);
        mName.setText(item.getProductName());

        mPrice.setText(ScreenUtils.formatPrice(item.getPrice()));
        // The tag price appears only when it is positive. The paint flags are set on each bind,
        // and setFlags replaces all flags with strike-through plus anti-aliasing.
        if (item.getTagPrice() > 0) {
            mOriginPrice.setVisibility(View.VISIBLE);
            mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mOriginPrice.getPaint().setAntiAlias(true);
            mOriginPrice.setText("￥" + ScreenUtils.formatPrice(item.getTagPrice()));
        } else {
            mOriginPrice.setVisibility(View.GONE);
        }
    }
}
