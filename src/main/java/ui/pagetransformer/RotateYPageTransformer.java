/*
 * Rotates pages about the vertical axis by -90 degrees per page of offset, hinged on the edge that
 * faces the current page.
 */
package ui.pagetransformer;

import android.view.View;

public class RotateYPageTransformer extends BasePageTransformer {
    @Override
    public boolean isReverseOrder() {
        return true;
    }

    @Override
    public void applyTransform(View page, float position) {
        float rotation = 90f * position;
        page.setPivotX(position > 0 ? 0 : page.getWidth());
        page.setPivotY(0);
        page.setRotationY(-rotation);
    }
}
