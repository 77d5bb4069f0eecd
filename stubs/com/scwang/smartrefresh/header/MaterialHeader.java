// Stand-in for SmartRefreshHeader 1.x's MaterialHeader: a header showing a spinning progress circle.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Colours the spinner; the first colour is used. */
    public MaterialHeader setColorSchemeResources(int... colorIds) {
        // SmartRefreshLayout's MaterialHeader cycles its spinner through every colour given, while
        // this stub ignores all colours after the first.
        if (colorIds.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorIds[0])));
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
