package com.quarebex.highrebate.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarebex.highrebate.bean.AdsBean;
import com.youth.banner.loader.ImageLoader;

import app.util.ScreenUtils;

/**
 * Fills each home banner page: the banner's items are AdsBeans, loaded by their imageUrl.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(ScreenUtils.ensureHttps(((AdsBean) path).getImageUrl())).into(imageView);
    }
}
