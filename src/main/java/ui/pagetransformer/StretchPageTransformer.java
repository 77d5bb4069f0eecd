/*
 * Squeezes each page horizontally toward its outer edge; for example, position -0.25 gives scaleX
 * 0.75, pivoted on the left.
 */
package ui.pagetransformer;

import android.view.View;

public class StretchPageTransformer extends BasePageTransformer  {
    @Override
    public void applyTransform(View page, float position) {
        float width = page.getWidth();
        page.setPivotX(position < 0 ? 0 : width);
        page.setScaleX(position < 0 ? 1f +  position : 1f - position);
    }
}
