/*
 * Binds sale products to horizontally scrolled cards, each with a square image, a name, a price
 * and an optional struck-through tag price. Tapping a card opens SaveSalesProductDetailActivity
 * with the product's id. The isSaveDetail flag picks the card width: three cards per screen width
 * in detail mode and two and a half otherwise. Set it before binding.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.save.SaveSalesProductDetailActivity;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.SaveSalesProductBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class MainSalesHozAdapter extends BaseAdapter<SaveSalesProductBean, BaseViewHolder> {

    public Context context;

    public MainSalesHozAdapter(Context context, List<SaveSalesProductBean> data) {
        super(2131493008, data);
        this.context = context;
    }

    /**
     * False by default, which gives the two-and-a-half-card width.
     */
    public boolean isSaveDetail;

    public void setSaveDetail(boolean saveDetail) {
        isSaveDetail = saveDetail;
    }

    @Override
    public void convert(BaseViewHolder helper, SaveSalesProductBean item) {
        LinearLayout layout = helper.getView(R.id.root_layout);
        ImageView imageView = helper.getView(R.id.icon_iv);
        TextView titleTv = helper.getView(R.id.title_tv);
        TextView priceTv = helper.getView(R.id.current_price_tv);
        TextView originPriceTv = helper.getView(R.id.price_origin_tv);
        int width;
        if (isSaveDetail) {
            // Example on a 1080px screen at density 3: (1080 - 150) / 3.0 = 310px per card.
            width = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 50)) / 3.0);
        } else {
            // On the same screen: (1080 - 240) / 2.5 = 336px per card.
            width = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 80)) / 2.5);
        }

        layout.getLayoutParams().width = width;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        imageView.getLayoutParams().height = width;
        // The image takes the card width for both sides, which makes it square.
        params.width = width;

        String pictureUrl =item.getPictureUrls();
        // When several comma-separated URLs are given, only the first is loaded.
        if (pictureUrl.contains(",")) {
             pictureUrl = pictureUrl.split(",")[0];
        }
        ImageLoader2.load(context, pictureUrl, imageView, 2131230873, 2);

        titleTv.setText(item.getProductName());
        priceTv.setText("￥" + ScreenUtils.formatDecimal(item.getPrice()));
        // A tag price of zero or below hides the original price, which also resets a recycled card
        // that showed one.
        if (item.getTagPrice() > 0) {
            originPriceTv.setVisibility(View.VISIBLE);
            originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originPriceTv.getPaint().setAntiAlias(true);//抗锯齿
            originPriceTv.setText("￥" + ScreenUtils.formatDecimal(item.getTagPrice()));
        } else {
            originPriceTv.setVisibility(View.GONE);
        }

        // The bean is stored on the card so the click handler reads it from the clicked view.
        layout.setTag(item);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveSalesProductBean bean = (SaveSalesProductBean) view.getTag();
                Intent intent = new Intent(context, SaveSalesProductDetailActivity.class);
                // Only the product id goes into the intent, under the key id.
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
            }
        });
    }
}
