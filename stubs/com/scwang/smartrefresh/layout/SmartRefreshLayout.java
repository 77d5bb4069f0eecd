// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a vertical layout around its content view, with the default
// header above it and the default footer below it. Pulling down at the top of the content, or autoRefresh(), starts a
// refresh; reaching the end of the content (scrolling there or pulling up) starts loading more while load-more is
// enabled and there is more data. The finish... calls end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The header here is resized in place and snaps open or shut with no animation or bounce, and the
 * content shrinks rather than moving down; the library animates the header and slides the content
 * with it.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mTarget; // the scrolling view inside the content
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true, mFooterFollow, mNoMoreData, mRefreshing, mLoading;
    private int mHeaderHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mDrag; // 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) (100 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUp();
    }

    private void setUp() {
        if (mTarget != null || getChildCount() == 0) return;
        View content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mTarget = findScrollable(content);
        if (mTarget == null) mTarget = content;
        // With no creator set, this stub has no header or footer and a pull only tracks the touch;
        // the library falls back to a default header and footer of its own.
        if (sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            mHeader.getView().setVisibility(GONE);
        }
        if (sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooter.getView().setVisibility(GONE);
        }
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) loadMoreAtEnd();
                }
            });
        } else {
            getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (mTarget.isShown() && mTarget.canScrollVertically(-1)) loadMoreAtEnd();
            });
        }
    }

    private static View findScrollable(View v) {
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            mDrag = dragDirection(ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0) mDrag = dragDirection(dy);
                if (mDrag > 0) showHeader((int) Math.max(0, Math.min(dy, mHeaderHeight)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mDrag > 0) {
                    showHeader(0);
                    if (released && dy >= mHeaderHeight / 2f) autoRefresh();
                } else if (mDrag < 0 && released) {
                    loadMoreAtEnd();
                }
                mDrag = 0;
                break;
        }
        return true;
    }

    private int dragDirection(float dy) {
        if (mRefreshing || mLoading || mTarget == null) return 0;
        if (dy > mTouchSlop && !mTarget.canScrollVertically(-1)) return 1;
        if (dy < -mTouchSlop && mEnableLoadMore && !mTarget.canScrollVertically(1)) return -1;
        return 0;
    }

    private void showHeader(int height) {
        if (mHeader == null) return;
        View v = mHeader.getView();
        v.getLayoutParams().height = height;
        v.setVisibility(height > 0 ? VISIBLE : GONE);
        v.requestLayout();
    }

    private void loadMoreAtEnd() {
        if (mEnableLoadMore && mLoadMoreListener != null && !mNoMoreData && !mLoading && !mRefreshing
                && !mTarget.canScrollVertically(1)) {
            mLoading = true;
            updateFooter();
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        updateFooter();
        return this;
    }

    private void updateFooter() {
        if (mFooter == null) return;
        mFooter.setNoMoreData(mNoMoreData);
        mFooter.getView().setVisibility(mLoading || (mNoMoreData && mFooterFollow && mEnableLoadMore) ? VISIBLE : GONE);
    }

    /** Starts a refresh (header shown, onRefresh called); false when one is already running or loading more. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        mRefreshing = true;
        showHeader(mHeaderHeight);
        // onRefresh runs at once inside this call, whereas in the library it follows the header's
        // opening animation.
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        // The header closes here as soon as this is called; the library's finishRefresh() closes
        // it after a short delay with an animation.
        mRefreshing = false;
        showHeader(0);
        return setNoMoreData(false);
    }

    public RefreshLayout finishRefreshWithNoMoreData() {
        mRefreshing = false;
        showHeader(0);
        return setNoMoreData(true);
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return setNoMoreData(false);
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        return setNoMoreData(true);
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        updateFooter();
        return this;
    }

    /** Keeps the footer (in its "no more data" state) shown below the content after the last page. */
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mFooterFollow = enabled;
        updateFooter();
        return this;
    }

    public RefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        if (mRefreshing) showHeader(mHeaderHeight);
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }
}
