/*
 * Scales each page about its centre by one minus its distance from the current page, so position
 * -0.25 gives 0.75. Pages more than one page away get alpha 0.
 */
package ui.pagetransformer;

import android.view.View;

public class ZoomFadePageTransformer extends BasePageTransformer {
    @Override
    public void applyTransform(View page, float position) {
        float scale;
        if (position < 0)
            scale = position + 1.0f;
        else
            scale = Math.abs(1.0f - position);

        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setAlpha(position < -1f || position > 1f ? 0.0f : 1f - (scale - 1f));
    }
}
