/*
 * Enlarges pages about their centre as they move away, using a scale of 1 plus the distance, while
 * alpha falls to 1 minus the distance. For example, position 0.5 gives scale 1.5 and alpha 0.5. At
 * exactly -1 the page is shifted one width left.
 */
package ui.pagetransformer;

import android.view.View;

public class ZoomSlideAlphaTransformer extends BasePageTransformer {

    @Override
    public void applyTransform(View page, float position) {
        float scale = Math.abs(position) + 1;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setAlpha(position < -1f || position > 1f ? 0.0f : 1f - (scale - 1f));
        if (position == -1) {
            page.setTranslationX((float) (page.getWidth() * -1));
        }
    }
}
