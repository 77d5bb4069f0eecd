// Stand-in for gcssloop's pager-layoutmanager PagerGridLayoutManager: lays items out in pages of rows x columns,
// page after page along the orientation (items fill a page row by row). Without an exact height, the height is
// rows times the first item's height.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each position maps to a page (index / (rows × columns)) and to a cell in that page (row = cell /
 * columns, column = cell % columns). Pages lie one page length apart and are shifted back by
 * mOffset, which scrolling keeps between 0 and the start of the last page; every scroll lays out
 * again each item of the pages in view. Example: 2 rows, 3 columns, horizontal, 600 px wide, no
 * padding, offset 0: item 7 is page 1, cell 1, so its left edge is 200 + 600 = 800.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = 1;

    private final int mRows, mColumns, mOrientation;
    private int mOffset; // scrolled distance along the orientation

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    int perPage() {
        return mRows * mColumns;
    }

    /** Length of one page along the orientation. */
    int pageLength() {
        return mOrientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int pageCount() {
        return (getItemCount() + perPage() - 1) / perPage();
    }

    int offset() {
        return mOffset;
    }

    private int itemWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / mColumns;
    }

    private int itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / mRows;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec), height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            first.measure(View.MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / mColumns, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = first.getMeasuredHeight() * mRows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mOffset = Math.max(0, Math.min(mOffset, (pageCount() - 1) * pageLength()));
        fill(recycler);
    }

    /** Lays out every item of the pages that are (partly) on screen. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int page = pageLength();
        if (getItemCount() == 0 || page <= 0) return;
        int firstPage = mOffset / page, lastPage = Math.min(pageCount() - 1, (mOffset + page - 1) / page);
        int w = itemWidth(), h = itemHeight();
        for (int p = firstPage; p <= lastPage; p++) {
            for (int i = p * perPage(); i < Math.min(getItemCount(), (p + 1) * perPage()); i++) {
                int index = i - p * perPage();
                int left = getPaddingLeft() + index % mColumns * w, top = getPaddingTop() + index / mColumns * h;
                if (mOrientation == HORIZONTAL) left += p * page - mOffset;
                else top += p * page - mOffset;
                View view = recycler.getViewForPosition(i);
                addView(view);
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                layoutDecorated(view, left, top, left + w, top + h);
            }
        }
        for (RecyclerView.ViewHolder scrap : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(scrap.itemView); // pages no longer on screen
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(mOffset + delta, (pageCount() - 1) * pageLength()));
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation != HORIZONTAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? pageCount() * pageLength() : 0;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? pageLength() : 0;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? 0 : pageCount() * pageLength();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? 0 : mOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? 0 : pageLength();
    }

    /** Distance from the current scroll position to the start of the page holding the position. */
    int distanceToPage(int position) {
        return position / perPage() * pageLength() - mOffset;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float d = Math.signum(distanceToPage(targetPosition));
        return mOrientation == HORIZONTAL ? new PointF(d, 0) : new PointF(0, d);
    }
}
