/*
 * Inflates its layout into itself, looks up the child views once and wires the clicks to listeners
 * that screens set later, so a listener set after construction still takes effect. The right text
 * and the right icon share one click handler and are shown one at a time. The progress bar shows
 * only after setProgressEnabled(true), and only while setLoadingProgress gets values under 100.
 */
package com.quarebex.highrebate.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarebex.highrebate.R;

/**
 * The title bar of most screens: a back button, the title, an optional action on the right (text
 * or icon), a bottom line and a page-loading progress bar.
 */
public class HeadView extends RelativeLayout {

    public ImageView mBack;
    public TextView mTitle;
    public TextView mRightText;
    public ImageView mRightIcon;
    public View mLine;
    public ProgressBar mProgress;

    public OnBackBtnListener backBtnListener;
    public OnActionBtnListener actionBtnListener;
    /**
     * false by default, so setLoadingProgress keeps the bar hidden until a screen enables it.
     */
    public boolean progressEnabled;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_head_view, this, true);
        // Fills in white only when the layout XML gave the view no background of its own.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mBack = findViewById(R.id.head_back);
        mTitle = findViewById(R.id.head_title);
        mRightText = findViewById(R.id.head_right_text);
        mRightIcon = findViewById(R.id.head_right_icon);
        mLine = findViewById(R.id.head_line);
        mLine.setBackgroundColor(0xFFE5E5E5);
        mProgress = findViewById(R.id.head_progress);
        // Without a back listener the back button closes the screen.
        mBack.setOnClickListener(v -> {
            // The listener replaces the default close, so a screen that sets one must finish
            // itself if it wants to close.
            if (backBtnListener != null) {
                backBtnListener.onClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // One handler serves both right-side views; with no action listener a click does nothing.
        OnClickListener action = v -> {
            if (actionBtnListener != null) {
                actionBtnListener.onClick();
            }
        };
        mRightText.setOnClickListener(action);
        mRightIcon.setOnClickListener(action);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public String getTitle() {
        // Returns the shown text, which an earlier setTitle(int) may have filled from a resource.
        return mTitle.getText().toString();
    }

    /**
     * @param colorRes a colour resource id, not a colour value
     */
    public void setTitleColor(int colorRes) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightText(int textRes) {
        mRightText.setText(textRes);
        mRightText.setVisibility(VISIBLE);
        // The text and the icon exclude each other: showing one hides the other.
        mRightIcon.setVisibility(GONE);
    }

    public void setRightIcon(int drawableRes) {
        mRightIcon.setImageResource(drawableRes);
        mRightIcon.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
    }

    public void setLeftIcon(int drawableRes) {
        mBack.setImageResource(drawableRes);
    }

    public void setBackBtnImageResource(int drawableRes) {
        // Same as setLeftIcon.
        setLeftIcon(drawableRes);
    }

    public View getViewLine() {
        return mLine;
    }

    /**
     * While enabled, the progress bar shows until a page reaches 100.
     */
    public void setProgressEnabled(boolean enabled) {
        progressEnabled = enabled;
        // Disabling hides the bar at once; enabling shows nothing until the next
        // setLoadingProgress.
        if (!enabled) {
            mProgress.setVisibility(GONE);
        }
    }

    public void setLoadingProgress(int progress) {
        mProgress.setProgress(progress);
        // Example: when enabled, progress 40 shows the bar at 40. Progress 100, or any value while
        // disabled, hides it.
        mProgress.setVisibility(progressEnabled && progress < 100 ? VISIBLE : GONE);
    }

    public void setOnBackBtnListener(OnBackBtnListener listener) {
        this.backBtnListener = listener;
    }

    public void setOnActionBtnListener(OnActionBtnListener listener) {
        this.actionBtnListener = listener;
    }

    public interface OnBackBtnListener {
        void onClick();
    }

    public interface OnActionBtnListener {
        void onClick();
    }
}
