/*
 * Rotates each page 90 degrees per page of offset about its vertical axis. The pivot is the edge
 * next to the current page: the right edge for pages on the left and the left edge for pages on
 * the right.
 */
package ui.pagetransformer;

import android.view.View;

public class RotateYFlipTransformer extends BasePageTransformer {

    @Override
    public boolean isReverseOrder() {
        return true;
    }

    @Override
    public void applyTransform(View page, float position) {
        float rotation = 90f * position;
        float width = page.getWidth();
        float height = page.getHeight();
        page.setPivotX(position < 0 ? width : 0);
        page.setPivotY(height * 0.5f);
        page.setRotationY(rotation);
    }
}
