/*
 * Glide helpers that load an image URL into an ImageView with rounded corners, a placeholder shown
 * while loading and on error, and a rounded thumbnail built from that placeholder. Both load
 * methods pass the URL through ScreenUtils.ensureHttps and turn the dp radius into pixels before
 * building RoundedCornersTransformation; loadRounded also sets that transformation's mode.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class ImageLoader2 {

    public static void load(Context act, String imageUrl, ImageView target,
                            int defaultImage, int radius) {
        int dp = ScreenUtils.dp2px(act, radius);
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .error(defaultImage)
                .transform(new RoundedCornersTransformation(dp));
        RequestBuilder<Drawable> request = Glide.with(act)
                .load(ScreenUtils.ensureHttps(imageUrl))
                .apply(options);
        // The thumbnail shows the placeholder resource, rounded with the same radius, until the
        // full image arrives.
        request.thumbnail(buildRequest(act, defaultImage, dp));
        request.into(target);
    }

    public static void loadRounded(Context context, String fullUrl, ImageView targetView,
                                   int placeholderRes, int cornerDp, int cornerMode) {
        int pixels = ScreenUtils.dp2px(context, cornerDp);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(pixels);
        // Mode 0 center-crops before rounding; any other value fits the image inside the bounds.
        transformation.setMode(cornerMode);

        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .transform(transformation);
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(ScreenUtils.ensureHttps(fullUrl))
                .apply(options);
        request.thumbnail(buildRequest(context, placeholderRes, pixels));
        request.into(targetView);
    }

    /**
     * 以占位图资源构建带圆角的缩略图请求
     */
    public static RequestBuilder<Drawable> buildRequest(Context ctx, int placeholderRes, int roundedPx) {
        // Loads the drawable resource itself rather than a URL, so each loader's thumbnail is its
        // own placeholder.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new RoundedCornersTransformation(roundedPx));
        return Glide.with(ctx)
                .load(placeholderRes)
                .apply(options);
    }
}
