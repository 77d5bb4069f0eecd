/*
 * Pages through a list of image URLs in a ViewPager, building a fresh InviteView for each page and
 * removing it when the pager destroys that page. setPrimaryItem records the page currently shown
 * so callers can reach it through getGuideItemView.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.detail.InviteView;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendAdapter extends PagerAdapter {
    public Context context;
    public List<String> datas = new ArrayList<>();
    /**
     * Null until the pager first reports a primary item; after that it tracks the page shown.
     */
    public InviteView guideItemView;

    public InviteFriendAdapter(Context context, List lists) {
        this.context = context;
        datas = lists;
    }

    public InviteView getGuideItemView() {
        return guideItemView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by the view itself, since instantiateItem returns the very view it
        // added.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InviteView mInviteView = new InviteView(context);
        mInviteView.setImageUrl(datas.get(position));
        container.addView(mInviteView);
        return mInviteView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        guideItemView = (InviteView) object;
        super.setPrimaryItem(container, position, object);
    }

}
