package app.callback;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import d.d.a.g.a.h_2;
import d.d.a.g.d_2;

/**
 * Attached to the start-up ad image load in NewMainHomeAdsSubscriber. Both callbacks return false
 * and do nothing else.
 */
public class AdsImageLoadListener implements d_2<Drawable> {

    public final NewMainHomeAdsSubscriber subscriber;

    public AdsImageLoadListener(NewMainHomeAdsSubscriber subscriber) {
        this.subscriber = subscriber;
    }


    @Override
    public boolean a(GlideException e, Object model, h_2<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
