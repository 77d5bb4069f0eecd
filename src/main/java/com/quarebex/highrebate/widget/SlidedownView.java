package com.quarebex.highrebate.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A drop-down panel over a parent area: its content slides down from the top of the parent over a
 * dimmed background, and slides back up when hidden (also by a tap on the dimmed part). The callback
 * hears when the panel starts opening or closing and whether it is displayed.
 */
public class SlidedownView {

    public static final long DURATION = 200;

    public final FrameLayout mContainer;
    public final RelativeLayout parent;
    public View contentView;
    public onLifecallBack callback;
    public boolean isDisplay;

    public SlidedownView(Context context, RelativeLayout parent) {
        this.parent = parent;
        mContainer = new FrameLayout(context);
        mContainer.setBackgroundColor(0x80000000);
        mContainer.setVisibility(View.GONE);
        mContainer.setOnClickListener(v -> HideView());
        parent.addView(mContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View content) {
        mContainer.removeAllViews();
        contentView = content;
        content.setClickable(true);
        mContainer.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(onLifecallBack callback) {
        this.callback = callback;
    }

    public void ToggleView() {
        if (isDisplay) {
            HideView();
        } else {
            showView();
        }
    }

    public void HideView() {
        if (!isDisplay) {
            return;
        }
        isDisplay = false;
        if (callback != null) {
            callback.start(false);
        }
        contentView.animate().cancel();
        contentView.animate().translationY(-parent.getHeight()).setDuration(DURATION)
                .withEndAction(() -> mContainer.setVisibility(View.GONE)).start();
        if (callback != null) {
            callback.isDisplay(false);
        }
    }

    public void showView() {
        isDisplay = true;
        if (callback != null) {
            callback.start(true);
        }
        mContainer.bringToFront();
        mContainer.setVisibility(View.VISIBLE);
        contentView.animate().cancel();
        contentView.setTranslationY(-parent.getHeight());
        contentView.animate().translationY(0).setDuration(DURATION).start();
        if (callback != null) {
            callback.isDisplay(true);
        }
    }

    public interface onLifecallBack {
        void isDisplay(boolean isDisplay);

        void start(boolean isOpening);
    }
}
