/*
 * Base for ViewPager page transformers. On each call a page is first reset to a neutral state,
 * then the subclass applies its effect, then an optional extras hook runs. The reset clears
 * rotation, scale and pivots and sets the opacity from the distance to the current page, so
 * subclasses only change what their effect needs.
 */
package ui.pagetransformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    /**
     * Returns the larger of two floats; on a tie it returns first.
     */
    public static final float max(float first, float second) {
        return first < second ? second : first;
    }

    @Override
    public void transformPage(View view, float position) {
        this.applyBaseTransform(view, position);
        this.applyTransform(view, position);
        this.transformExtras(view, position);
    }

    // Whether pages outside the visible range are made transparent
    public boolean isFadeEnabled() {
        return true;
    }

    public void transformExtras(View view, float position) {
    }

    // When true, the page is not shifted back against the pager's scroll
    public boolean isReverseOrder() {
        return false;
    }

    public void applyBaseTransform(View view, float position) {
        float width = view.getWidth();
        view.setRotationX(0.0F);
        view.setRotationY(0.0F);
        view.setRotation(0.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setPivotX(0.0F);
        view.setPivotY(0.0F);
        view.setTranslationY(0.0F);
        // Example: width 1080 and position 0.5 give a translation of -540, which cancels half a
        // page of the pager's own offset.
        view.setTranslationX(this.isReverseOrder() ? 0.0F : -width * position);
        if (this.isFadeEnabled()) {
            // A page at exactly -1 or 1 counts as outside and becomes fully transparent; anything
            // strictly between stays opaque.
            view.setAlpha(!(position <= -1.0F) && !(position >= 1.0F) ? 1.0F : 0.0F);
        } else {
            view.setAlpha(1.0F);
        }

    }

    public abstract void applyTransform(View view, float position);
}
