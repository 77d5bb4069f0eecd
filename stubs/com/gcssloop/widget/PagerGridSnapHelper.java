// Stand-in for gcssloop's pager-layoutmanager PagerGridSnapHelper: makes a RecyclerView laid out by a
// PagerGridLayoutManager settle on whole pages (a fling turns one page in its direction).
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps to the first item of the nearest page; a positive-velocity fling targets the next page,
 * any other the page the offset lies in.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int d = lm.distanceToPage(lm.getPosition(targetView));
        return lm.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        if (lm.getItemCount() == 0 || lm.pageLength() <= 0) return null;
        int page = Math.round(lm.offset() / (float) lm.pageLength());
        return lm.findViewByPosition(page * lm.perPage());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        if (lm.getItemCount() == 0 || lm.pageLength() <= 0) return RecyclerView.NO_POSITION;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.offset() / lm.pageLength() + (velocity > 0 ? 1 : 0);
        return Math.min(page, lm.pageCount() - 1) * lm.perPage();
    }
}
