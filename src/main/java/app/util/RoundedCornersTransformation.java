/*
 * Glide bitmap transformation that first scales the image to the output size, by center crop or
 * fit center depending on mode, and then draws it through a BitmapShader into a pooled ARGB_8888
 * bitmap shaped as a rounded rectangle.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedCornersTransformation extends BitmapTransformation {


    public float radiusPx;
    public int mode = 0;

    public RoundedCornersTransformation(int radiusDp) {
        // The argument is multiplied by system display density; e.g. 6 at density 3 gives an 18px
        // radius.
        this.radiusPx = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public final Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels only inside the shape drawn, so the round rect alone
        // decides what is kept and the corners stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap;
        // Mode 0 goes through TransformationUtils.centerCrop and any other mode through TransformationUtils.fitCenter, before the corners are rounded.
        if (mode == 0) {
            bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        } else {
            bitmap = TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        }
        // roundBitmap returns null only if the scaling step returned null.
        return roundBitmap(pool, bitmap);
    }
}
