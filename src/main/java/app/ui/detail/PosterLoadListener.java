/*
 * Listens for the poster image load. When the image is ready, it schedules a PosterLoadRunnable on
 * the QR image view 800 ms later. A failed load does nothing.
 */
package app.ui.detail;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PosterLoadListener implements RequestListener<Drawable> {
    public final ProductDetailItemView holder;

    public PosterLoadListener(ProductDetailItemView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
            isFirstResource) {
        // give the image time to be drawn before taking the snapshot
        holder.mRQImage.postDelayed(new PosterLoadRunnable(this), 800);
        // Returning false in both callbacks lets Glide go on delivering the result to the target
        // as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
