package com.quarebex.highrebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import app.callback2.IndexSelectListener;

/**
 * The drop-down of sort options under the "综合" tab of the product list. A choice is highlighted,
 * reported with its index (1 = comprehensive, 2 = by rebate rate) and closes the drop-down.
 */
public class SearchFilterPopwindow extends PopupWindow {

    public static final int COLOR_NORMAL = Color.parseColor("#333333");
    public static final int COLOR_CHOSEN = Color.parseColor("#FF4E4E");

    public LinearLayout mOptions;
    public IndexSelectListener listener;

    public SearchFilterPopwindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.widget_search_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOptions = (LinearLayout) getContentView();
        mOptions.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            TextView option = (TextView) mOptions.getChildAt(i);
            option.setOnClickListener(v -> {
                choose(option);
                if (listener != null) {
                    listener.onIndexSelected(Integer.parseInt((String) option.getTag()));
                }
                dismiss();
            });
        }
        // The comprehensive sort is the one in force when the list opens.
        choose((TextView) mOptions.getChildAt(0));
    }

    public void setOnClickListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    public void choose(TextView chosen) {
        clearChose();
        chosen.setTextColor(COLOR_CHOSEN);
    }

    public void clearChose() {
        for (int i = 0; i < mOptions.getChildCount(); i++) {
            ((TextView) mOptions.getChildAt(i)).setTextColor(COLOR_NORMAL);
        }
    }
}
