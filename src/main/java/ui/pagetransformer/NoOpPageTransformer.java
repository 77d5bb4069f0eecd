/*
 * Leaves pages in the pager's ordinary slide, because isReverseOrder stops the base class from
 * cancelling the pager's offset.
 */
package ui.pagetransformer;

import android.view.View;

public class NoOpPageTransformer extends BasePageTransformer {
    @Override
    public boolean isReverseOrder() {
        return true;
    }

    @Override
    public void applyTransform(View page, float position) {
    }
}
