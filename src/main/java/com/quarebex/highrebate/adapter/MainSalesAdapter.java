/*
 * Binds brand sale rows. Each row shows the brand logo and name, as many of the brand's
 * comma-separated tags as fit on one line, a nested horizontal list of the brand's products, and a
 * countdown to the brand's end time. Every holder created is kept in newViewHolders so
 * cancleAllTime can stop each holder's countdown timer and then forget the holders.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.holder.MainSalesHolder;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.HomeSaveSalesBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainSalesAdapter extends BaseAdapter<HomeSaveSalesBean, MainSalesHolder> {

    public Context context;
    /**
     * Every holder this adapter created, in creation order. It is cleared only by cancleAllTime.
     */
    public List<MainSalesHolder> newViewHolders = new ArrayList<>();

    public MainSalesAdapter(Context context, List data) {
        super(2131493009, data);
        this.context = context;
    }

    @Override
    public void convert(MainSalesHolder helper, HomeSaveSalesBean item) {
        ImageLoader2.loadRounded(context, item.getBrandVo().getBrandLogoUrl(), helper.getView(R.id.brand_icon_iv), 2131230873, 2, 1);
        helper.setText(R.id.brand_name_tv, item.getBrandVo().getBrandName());
        LinearLayout tagLayout = helper.getView(R.id.tags_layout);
        TextPaint paint = new TextPaint();
        paint.setTextSize(context.getResources().getDimension(2131165680));
        // Tags come from one comma-separated string; a string with no comma gives a single tag.
        List tags = Arrays.asList(item.getBrandVo().getTags().split(","));
        int width = 0;
        int index = 0;
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                width += ScreenUtils.dp2px(context, 10);
                // Each tag costs 10dp of padding plus its measured text width, and every tag after
                // the first adds a 4dp gap.
                width=i>0?width + ScreenUtils.dp2px(context, 4):width;
                String tag = (String) tags.get(i);
                width += paint.measureText(tag);
                index++;
                // The tag that pushes the total past the screen width minus 193dp is not counted,
                // so index ends as the number of tags that fit whole. Example: a 1080px screen at
                // density 3 leaves 1080 - 579 = 501px. Tags of 150px text cost 180, then 192 each,
                // so the running total goes 180, 372, 564, and only two tags are shown.
                if (width > ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 193)) {
                    index--;
                    break;
                }

            }

        }

        // When not even the first tag fits, the layout is emptied so a recycled row keeps none of
        // its old tags.
        if (index==0) {
            tagLayout.removeAllViews();
        } else {
            ScreenUtils.addTags(context, tagLayout, tags.subList(0, index));
        }
        RecyclerView recyclerView = helper.getView(R.id.product_list_rv);
        // The nested list gets its layout manager and adapter only once. A recycled row keeps that
        // adapter and just swaps in this item's products.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new MainSalesHozAdapter(context, item.getProductVos()));
        } else {
            ((BaseAdapter) recyclerView.getAdapter()).setNewData(item.getProductVos());
        }
        // Seconds left until the brand's end time, passed to the holder as is. The value is
        // negative once the end time has passed.
        long time = (item.getBrandVo().getEndTime() - System.currentTimeMillis()) / 1000;
        helper.setTime(time);
        helper.addOnClickListener(R.id.more_layout);
    }

    @Override
    public MainSalesHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        MainSalesHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // Kept so that cancleAllTime can reach the timer of every holder made, bound or not.
        newViewHolders.add(holder);
        return holder;
    }

    public void cancleAllTime() {
        for (MainSalesHolder item : newViewHolders) {
            if (item.getDownTimer() != null) {
                item.getDownTimer().cancel();
            }
        }

        // After clearing, holders made earlier are no longer tracked, so later calls cannot reach
        // their timers.
        newViewHolders.clear();
    }
}
