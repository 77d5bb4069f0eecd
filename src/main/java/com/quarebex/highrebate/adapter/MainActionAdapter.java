/*
 * Binds AdsBean items to cells sized so that five of them fill the screen width less 30dp. Each
 * cell holds a square icon loaded from the item's image URL and the item's title.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.AdsBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class MainActionAdapter extends BaseAdapter<AdsBean, BaseViewHolder> {

    public Context context;

    public MainActionAdapter(Context context, List data) {
        super(2131493006, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AdsBean item) {
        LinearLayout layout = helper.getView(R.id.linear_layout);
        // Example: on a 1080px-wide screen at density 3, 30dp is 90px, so each cell is (1080 - 90)
        // / 5 = 198px wide.
        layout.getLayoutParams().width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30)) / 5;
        ImageView imageView = helper.getView(R.id.action_icon_iv);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width and height both become 11.73% of the screen width, so a 1080px screen gives a
        // 126px square. params and getLayoutParams are the same object here.
        imageView.getLayoutParams().height = params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.1173);
        ImageLoader2.load(context, item.getImageUrl(), helper.getView(R.id.action_icon_iv), 2131230873, 0);
        helper.setText(R.id.action_title_tv, item.getTitle());
    }
}
