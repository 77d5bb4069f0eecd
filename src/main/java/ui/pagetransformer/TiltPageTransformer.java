/*
 * Tilts pages about their top centre by 15 degrees per page of offset, opposite in sign to
 * position, while the pager's slide stays in place.
 */
package ui.pagetransformer;

import android.view.View;

public class TiltPageTransformer extends BasePageTransformer {
    @Override
    public boolean isReverseOrder() {
        return true;
    }

    @Override
    public void applyTransform(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0);
        page.setTranslationX(0);
        page.setRotation(-15 * position);
    }
}
