package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import d.d.a.b_2;
import d.d.a.g.e_2;
import d.d.a.h_2;

public class ImageLoader2 {

    /**
     * The URL passes through ensureHttps before loading. defaultImage is set twice on the options
     * and is also requested through buildRequest, with the same corner value.
     */
    public static void load(Context act, String imageUrl, ImageView target,
                            int defaultImage, int radius) {
        int dp = ScreenUtils.dp2px(act, radius);
        e_2 options = new e_2()
                .c(defaultImage)
                .a(defaultImage)
                .a(new RoundedCornersTransformation(dp));
        h_2<Drawable> request = b_2.e(act)
                .a(ScreenUtils.ensureHttps(imageUrl))
                .a(options);
        request.a(buildRequest(act, defaultImage, dp));
        request.a(target);
    }

    /**
     * Same as load, except the caller also chooses the cornerMode given to
     * RoundedCornersTransformation.
     */
    public static void loadRounded(Context context, String fullUrl, ImageView targetView,
                                   int placeholderRes, int cornerDp, int cornerMode) {
        int pixels = ScreenUtils.dp2px(context, cornerDp);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(pixels);
        transformation.setMode(cornerMode);

        e_2 options = new e_2()
                .c(placeholderRes)
                .a(placeholderRes)
                .a(transformation);
        h_2<Drawable> request = b_2.e(context)
                .a(ScreenUtils.ensureHttps(fullUrl))
                .a(options);
        request.a(buildRequest(context, placeholderRes, pixels));
        request.a(targetView);
    }

    /**
     * 以占位图资源构建带圆角的缩略图请求
     */
    public static h_2<Drawable> buildRequest(Context ctx, int placeholderRes, int roundedPx) {
        e_2 options = new e_2()
                .c()
                .a(new RoundedCornersTransformation(roundedPx));
        return b_2.e(ctx)
                .a(Integer.valueOf(placeholderRes))
                .a(options);
    }
}
