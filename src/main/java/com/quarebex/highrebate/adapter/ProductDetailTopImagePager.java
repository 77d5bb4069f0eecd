/*
 * Pages through image URLs in a ViewPager. It creates one ImageView per page, loads that page's
 * URL into it, and removes it when the pager destroys the page.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailTopImagePager extends PagerAdapter {

    /**
     * The caller's list rather than a copy. After the caller changes its size,
     * notifyDataSetChanged must be called so the pager sees the new count.
     */
    public List<String> images = new ArrayList<>();
    public Context context;
    public ProductDetailTopImagePager(Context context, List<String> list) {
        images = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity match works because instantiateItem returns the very view it added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        ImageLoader2.load(context,images.get(position),imageView, 2131230873, 0);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
