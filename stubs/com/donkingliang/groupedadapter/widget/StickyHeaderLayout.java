// Stand-in for GroupedRecyclerViewAdapter's widget.StickyHeaderLayout: a FrameLayout around a RecyclerView with a
// GroupedRecyclerViewAdapter that, while sticky, pins the header of the group at the top of the list over the list.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * One header holder, made on first need, is rebound on each scroll to the group of the first
 * visible row and is hidden when that group has no header; the library's header is also pushed up
 * by the next one, and this one never is.
 */
public class StickyHeaderLayout extends FrameLayout {
    private boolean mSticky = true;
    private RecyclerView mList;
    private BaseViewHolder mHeader;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mList == null && child instanceof RecyclerView) {
            mList = (RecyclerView) child;
            mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateHeader();
                }
            });
        }
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
        updateHeader();
    }

    private void updateHeader() {
        RecyclerView.Adapter<?> adapter = mList == null ? null : mList.getAdapter();
        int group = -1;
        if (mSticky && adapter instanceof GroupedRecyclerViewAdapter && mList.getChildCount() > 0) {
            int first = mList.getChildAdapterPosition(mList.getChildAt(0));
            group = first < 0 ? -1 : ((GroupedRecyclerViewAdapter) adapter).getGroupPositionForPosition(first);
            if (group >= 0 && !((GroupedRecyclerViewAdapter) adapter).hasHeader(group)) group = -1;
        }
        if (group < 0) {
            if (mHeader != null) mHeader.itemView.setVisibility(GONE);
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        if (mHeader == null) {
            mHeader = grouped.createViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(mHeader.itemView);
        }
        mHeader.itemView.setVisibility(VISIBLE);
        grouped.onBindHeaderViewHolder(mHeader, group);
    }
}
