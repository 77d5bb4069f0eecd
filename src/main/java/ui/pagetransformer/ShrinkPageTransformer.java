package ui.pagetransformer;

import android.view.View;

public class ShrinkPageTransformer extends BasePageTransformer {
    @Override
    public void applyTransform(View page, float position) {
        if (position >= -1 && position <= 1) {
            // Modify the default slide transition to shrink the page as well
            final float height = page.getHeight();
            final float width = page.getWidth();
            // Scale never drops below 0.85. Position 0.1 gives 0.9, and anything past 0.15 gives
            // 0.85.
            final float scale = Math.max(0.85f, 1 - Math.abs(position));

            // Scale the page down (between 0.85 and 1)
            final float min = 0.85f;
            final float factor = 1 - min;
            final float vertMargin = height * (1 - scale) / 2;
            final float horzMargin = width * (1 - scale) / 2;
            //Center vertically
            page.setPivotY(0.5f * height);
            page.setPivotX(0.5f * width);
            if (position < 0) {
                // Pulls the shrunk page back toward the centre by its horizontal margin minus half
                // its vertical margin.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between 0.85 and 1)
            page.setScaleX(scale);
            page.setScaleY(scale);

            // Maps scale 0.85..1 to alpha 0.5..1; scale 0.925 gives 0.75.
            page.setAlpha(0.5f + (((scale - min) / factor) * 0.5f));
        }
    }
}
