/*
 * Sets item insets for a two-column grid so each outer edge and the gap between columns are 15dp
 * and every item has an 8.5dp bottom gap, with an optional header row.
 */
package com.quarebex.highrebate.widget.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

/**
 * 两列网格的分割线
 */
public class CommonGridItemDecoration extends RecyclerView.ItemDecoration {

    public boolean hasHead = false;

    public CommonGridItemDecoration() {
    }

    public CommonGridItemDecoration(boolean hasHead) {
        this.hasHead = hasHead;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每个item的宽度 = （屏幕 - 3*spaceSize）/2
        int spaceSize = ScreenUtils.dp2px(parent.getContext(), 15.0F);
        //横向间隔都为spaceSize
        int verticalSpaceSize = ScreenUtils.dp2px(parent.getContext(), 8.5f);
        int position;
        if (hasHead) {
            //带头部时第0项为头部，不设置间隔
            if (parent.getChildAdapterPosition(view) == 0) {
                return;
            } else {
                position = parent.getChildAdapterPosition(view);
            }
        }else{
            // Without a header, positions shift by one, so adapter 0 counts as 1, is odd and lands
            // in the left column; with a header, adapter 1 is the first odd item.
            position = parent.getChildAdapterPosition(view)+1;
        }
        //能被2整除时left = spaceSize/2，right = spaceSize，否则left = spaceSize，right = spaceSize/2
        if (position % 2 == 0) {
            // Halves use integer division: if spaceSize is 45 px, the column gap is 22 + 22 = 44
            // px while the edges stay 45.
            outRect.left = spaceSize / 2;
            outRect.right = spaceSize;
        } else {
            outRect.left = spaceSize;
            outRect.right = spaceSize / 2;
        }
        //第一行的top为spaceSize
        if (position == 1 || position == 2) {
            outRect.top = spaceSize;
        }
        //每项底部的间隔为verticalSpaceSize
        outRect.bottom = verticalSpaceSize;
    }
}
