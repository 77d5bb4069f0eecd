package app.callback;

import android.graphics.Color;

import androidx.core.widget.NestedScrollView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.fragment.MainUserFragment;

public class MainUserScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final MainUserFragment fragment;

    public MainUserScrollListener(MainUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        System.out.println("scrollY:" + scrollY);
        // Scrolled share of the maximum: scrollY 150 with a maximum of 300 gives 0.5, so alpha is
        // (int)127.5 = 127. Past the maximum it stays at 1.
        float percent = Math.min(1f, (float) (scrollY) / v.getMaxScrollAmount());
        // fade the top bar in as the page scrolls
        if (percent >= 0 && percent <= 1) {
            // At exactly 0 the theme colour is used, not fully transparent red. Values below 0
            // leave the colour unchanged.
            if (percent == 0) {
                fragment.mTopLay.setBackgroundColor(fragment.getResources().getColor(R.color.app_theme_color));
            } else {
                fragment.mTopLay.setBackgroundColor(Color.argb((int) (255 * percent), 231, 0, 0));
            }
        }
    }
}
