/*
 * Glide request listener that NewMainHomeAdsSubscriber attaches when it loads the start-up ad
 * image; it keeps a reference to that subscriber.
 */
package app.callback;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

public class AdsImageLoadListener implements RequestListener<Drawable> {

    public final NewMainHomeAdsSubscriber subscriber;

    public AdsImageLoadListener(NewMainHomeAdsSubscriber subscriber) {
        this.subscriber = subscriber;
    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its default failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide hand the drawable to the target as usual.
        return false;
    }
}
