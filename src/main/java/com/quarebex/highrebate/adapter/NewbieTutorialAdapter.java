/*
 * Shows a sequence of tutorial pages, one per integer. Each page draws the drawable resource named
 * page_ plus that integer and places an animated pointer over a spot in it. Sizes derive from the
 * screen height less 44dp and the status bar, and from the screen width. The pointer's margins are
 * fixed fractions of those sizes per page. The context must be an Activity, since it is cast to
 * one to read the status bar height.
 */
package com.quarebex.highrebate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;

import app.util.ScreenUtils;

import java.util.List;

public class NewbieTutorialAdapter extends BaseAdapter<Integer, BaseViewHolder> {

    public Context context;

    public NewbieTutorialAdapter(Context context, List<Integer> data) {
        super(2131493053, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer item) {
        ImageView imageView = helper.getView(R.id.newbie_iv);
        ImageView animIv = helper.getView(R.id.newbie_anim_iv);
        // Example: a 2340px screen height at density 3 with an 80px status bar gives 2340 - 132 -
        // 80 = 2128px.
        int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 44) - ImmersionBar.getStatusBarHeight((Activity) context);
        int width = ScreenUtils.getScreenWidth(context);
        // The page image takes 85.67% of that height and 76.66% of the width, which is 1823px by
        // 827px on that screen at 1080px wide.
        imageView.getLayoutParams().height = (int) (height * 0.8567);
        imageView.getLayoutParams().width = (int) (width * 0.7666);
        // Item 3, for example, looks up the drawable named page_3 by name.
        imageView.setImageResource(ScreenUtils.getResourceId(context, "page_" + item, "drawable"));
        int topMargin = 0;
        int leftMargin = 0;

        // Each page has its own pointer spot as fractions of the available width and height. For
        // page 0 on the example screen that is 1080 * 0.3906 = 421px from the left and 2128 *
        // 0.7150 = 1521px from the top. Items outside 0 to 7 leave both margins at 0.
        switch (item){
            case 0:
                leftMargin=(int)(width*0.3906);
                topMargin=(int)(height*0.7150);
                break;
            case 1:
                leftMargin=(int)(width*0.3853);
                topMargin=(int)(height*0.5494);
                break;
            case 2:
                leftMargin=(int)(width*0.5400);
                topMargin=(int)(height*0.4315);
                break;
            case 3:
                leftMargin=(int)(width*0.6200);
                topMargin=(int)(height*0.7948);
                break;
            case 4:
                leftMargin=(int)(width*0.4786);
                topMargin=(int)(height*0.5838);
                break;
            case 5:
                leftMargin=(int)(width*0.6460);
                topMargin=(int)(height*0.8109);
                break;
            case 6:
                leftMargin=(int)(width*0.5960);
                topMargin=(int)(height*0.2908);
                break;
            case 7:
                leftMargin=(int)(width*0.4253);
                topMargin=(int)(height*0.5164);
                break;
        }

        // 设置边距icon在图片中的位置
        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) animIv.getLayoutParams();
        lp.topMargin = topMargin;

        ((RelativeLayout.LayoutParams) animIv.getLayoutParams()).leftMargin = leftMargin;
        // The pointer's drawable must be an AnimationDrawable or the cast fails. The animation is
        // started on every bind.
        AnimationDrawable drawable = (AnimationDrawable) animIv.getDrawable();
        drawable.start();
    }
}
