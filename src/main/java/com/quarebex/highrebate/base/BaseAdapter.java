/*
 * Extends BaseQuickAdapter with an empty view that is installed lazily. Every constructor
 * registers an observer, and each kind of data change calls executeEmptyView. When headers or
 * footers exist, the first change is skipped. Later changes install a screen-height empty layout
 * once, but only if none is set and mEnableEmptyView is true. Taps on that view go to an optional
 * EmptyViewClickListener.
 */
package com.quarebex.highrebate.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;

import app.util.ScreenUtils;

import java.util.List;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public boolean mFirst = true;
    public boolean mEnableEmptyView = true;

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        init();
    }

    public BaseAdapter(List<T> data) {
        super(data);
        init();
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
        init();
    }

    private void init() {
        registerAdapterDataObserver(new ShowEmptyDataObserver());
    }

    private class ShowEmptyDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            executeEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            executeEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            executeEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            executeEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            executeEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            executeEmptyView();
        }

    }

    private void executeEmptyView() {
        // With one header and mFirst true, show is false; with no headers or footers, show is true
        // even on the first change. mFirst is cleared after every call, so only the first
        // notification is affected.
        boolean show = getFooterLayoutCount() + getHeaderLayoutCount() > 0 ? !mFirst : true;
        // Once an empty view is set, getEmptyView is non-null and nothing more is inflated.
        // Turning mEnableEmptyView off later does not remove a view already set.
        if (getEmptyView() == null && show && mEnableEmptyView) {
            View emptyView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.layout_default_empty, null);
            emptyView.setMinimumHeight(ScreenUtils.getScreenHeight(MyApplication.getInstance()));
            // The listener field is read on each click, so setEmptyViewListener takes effect even
            // after the view exists.
            emptyView.setOnClickListener(v -> {
                if(mEmptyViewClickListener != null)
                    mEmptyViewClickListener.onEmptyViewClick(v);
            });
            setEmptyView(emptyView);
        }
        mFirst = false;
    }

    public EmptyViewClickListener mEmptyViewClickListener;

    public void setEmptyViewListener(EmptyViewClickListener listener) {
        mEmptyViewClickListener = listener;
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClick(View v);
    }

    public void setEnableEmptyView(boolean enable) {
        mEnableEmptyView = enable;
    }

}
