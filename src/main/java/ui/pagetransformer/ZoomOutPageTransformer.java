/*
 * Pages on the right shrink about their centre to no less than half size and are moved a quarter
 * of their offset back toward the centre. Pages on the left keep full size and are pushed further
 * left; for example, position 0.2 gives scale 0.8.
 */
package ui.pagetransformer;

import android.view.View;

public class ZoomOutPageTransformer extends BasePageTransformer {
    @Override
    public void applyTransform(View page, float position) {
        float height = page.getHeight();
        float width = page.getWidth();
        float scale = max( position < 0 ? 1f : Math.abs(1f - position), 0.5f);

        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        page.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }
}
