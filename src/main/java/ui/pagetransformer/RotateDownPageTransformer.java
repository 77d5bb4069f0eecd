/*
 * Swings pages about their bottom centre by 18.75 degrees per page of offset; for example,
 * position 0.4 gives -15 × 0.4 × -1.25 = 7.5 degrees.
 */
package ui.pagetransformer;

import android.view.View;

public class RotateDownPageTransformer extends BasePageTransformer {
    @Override
    public boolean isReverseOrder() {
        return true;
    }

    @Override
    public void applyTransform(View page, float position) {
        float width = page.getWidth();
        float height = page.getHeight();
        float rotation = -15f * position;

        page.setPivotX(width * 0.5f);
        page.setPivotY(height);
        page.setRotation(rotation * -1.25f);
    }
}
