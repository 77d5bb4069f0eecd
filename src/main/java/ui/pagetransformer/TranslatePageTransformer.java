/*
 * Pages on the left slide normally, while pages on the right are held in place underneath them.
 */
package ui.pagetransformer;

import android.view.View;

public class TranslatePageTransformer extends BasePageTransformer {
    @Override
    public void applyTransform(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
