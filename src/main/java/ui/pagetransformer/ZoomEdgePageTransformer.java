/*
 * Shrinks each page toward its outer edge at mid-height. The scale falls linearly from 1 at the
 * centre to 0 one page away; for example, position 0.3 gives 0.7.
 */
package ui.pagetransformer;

import android.view.View;

public class ZoomEdgePageTransformer extends BasePageTransformer  {
    @Override
    public void applyTransform(View page, float position) {
            float scale;
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setPivotY(page.getHeight() / 2.0f);

            if (position < 0)
                scale = position + 1.0f;
            else
                scale = 1.0f - position;

            page.setScaleX(scale);
            page.setScaleY(scale);
    }
}
