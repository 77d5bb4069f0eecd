/*
 * Flips pages about their vertical centre line by 180 degrees per page of offset. Any page more
 * than half a page away is hidden; from there on the rotation passes ±90 and alpha drops to 0.
 */
package ui.pagetransformer;

import android.view.View;

public class FlipYPageTransformer extends BasePageTransformer {
    @Override
    public void transformExtras(View page, float position) {
        super.transformExtras(page, position);
        page.setVisibility((position > -0.5f && position < 0.5f) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void applyTransform(View page, float position) {
        float rotation = 180f * position;
        page.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        page.setPivotX(0.5f * page.getWidth());
        page.setPivotY(0.5f * page.getHeight());
        page.setRotationY(rotation);
    }
}
