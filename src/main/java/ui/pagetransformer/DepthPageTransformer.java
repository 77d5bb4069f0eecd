/*
 * The current page and pages to its left stay at full size. A page to the right fades, is pinned
 * in place and shrinks toward 0.75 as it moves further off.
 */
package ui.pagetransformer;

import android.view.View;

public class DepthPageTransformer extends BasePageTransformer {
    @Override
    public boolean isReverseOrder() {
        return true;
    }

    @Override
    public void applyTransform(View page, float position) {
        if (position <= 0f) {
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1f) {
            // Example: position 0.4 gives 0.75 + 0.25 × 0.6 = 0.9.
            float scale = 0.75f + 0.25f * (1f - Math.abs(position));
            page.setAlpha(1f - position);
            page.setPivotY(0.5f * page.getHeight());
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }

    }
}
