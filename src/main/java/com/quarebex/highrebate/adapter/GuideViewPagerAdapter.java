/*
 * Supplies a fixed four-page guide pager in which each page is a new GuideView given its position.
 * Pages are created when needed and removed on destroy, and the view itself serves as the page
 * key.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.detail.GuideView;

/**
 * 引导页viewpage的适配器类
 * 
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	public Context context;

	public GuideViewPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is fixed, so setPosition only ever receives 0 to 3.
		return 4;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GuideView gview = new GuideView(context);
		gview.setPosition(position);
		// The view is added at index 0 and fills the container. Returning the same view lets
		// isViewFromObject match it by equals.
		container.addView(gview, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return gview;
	}



	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view.equals(o);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes exactly the view instantiateItem returned, because that view is the page object.
		container.removeView((View) object);
	}
}
