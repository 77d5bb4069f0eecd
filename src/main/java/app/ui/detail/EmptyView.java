/*
 * Provides a full-screen empty-state view whose image, hint, button text and button click are all
 * set through one call.
 */
package app.ui.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import app.util.ScreenUtils;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_main_empty)
public class EmptyView extends BaseView {
    @BindView
    public TextView mEmptyBt;
    @BindView
    public TextView mEmptyHint;
    @BindView
    public ImageView mEmptyImage;
    @BindView
    public LinearLayout mMainEmpty;

    public EmptyView(Context context) {
        super(context, null);
        // The minimum height is the screen height, so the empty state fills the screen even when
        // its content is short.
        mMainEmpty.setMinimumHeight(ScreenUtils.getScreenHeight(context));
    }

    /**
     * All three ints are resource ids. The button text and the click listener go on the same text
     * view.
     */
    public void setEmptyView(int imageRes,int hintRes,int btnResId,View.OnClickListener clickListener) {
        mEmptyImage.setImageResource(imageRes);
        mEmptyHint.setText(hintRes);
        mEmptyBt.setText(btnResId);
        mEmptyBt.setOnClickListener(clickListener);
    }
}
