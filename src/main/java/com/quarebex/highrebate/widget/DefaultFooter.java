/*
 * Builds its two child views in code. setNoMoreData switches between the loading state and the end
 * state by toggling the spinner and the text.
 */
package com.quarebex.highrebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The app's load-more footer of every SmartRefreshLayout: a spinner with "正在加载..." while the next
 * page loads, "没有更多数据了" after the last one.
 */
public class DefaultFooter extends LinearLayout implements RefreshFooter {

    public ProgressBar mProgress;
    public TextView mText;

    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 14 dp converted to pixels for the current screen; at density 2 this is 28 px, used as
        // the top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        LayoutParams progressParams = new LayoutParams(size, size);
        // Half the padding, so there are 7 dp between the spinner and the text.
        progressParams.rightMargin = padding / 2;
        addView(mProgress, progressParams);
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#999999"));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mText);
        // Starts in the loading state so the footer never shows empty text.
        setNoMoreData(false);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mProgress.setVisibility(noMoreData ? GONE : VISIBLE);
        mText.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        // Returning true tells the layout that the footer shows the end state itself.
        return true;
    }
}
