/*
 * Moves the action grid's page indicator in step with the grid's horizontal scroll. The running
 * scroll offset is kept on the banner view between calls.
 */
package app.ui.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

public class ActionScrollListener extends RecyclerView.OnScrollListener {
    public final MainBannerView mainBannerView;

    public ActionScrollListener(MainBannerView mainBannerView) {
        this.mainBannerView = mainBannerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // move the indicator in proportion to the horizontal scroll progress
        float all = mainBannerView.mActionList.computeHorizontalScrollRange() + ScreenUtils.dp2px(mainBannerView.context,
                30f) - ScreenUtils.getScreenWidth(mainBannerView.context);
        // onScrolled reports only the change since the last call, so the total offset is summed on
        // the banner view.
        mainBannerView.scrollX += dx;
        float left = mainBannerView.scrollX / all;
        ViewGroup parent = (ViewGroup) mainBannerView.mIndicator.getParent();
        int totalWidth = parent.getWidth() - mainBannerView.mIndicator.getWidth();
        // Example: a range of 2000, 30dp as 90px and a 1080px screen give a span of 1010. An
        // offset of 505 gives 0.5, which moves the indicator halfway across its parent.
        mainBannerView.mIndicator.setTranslationX(totalWidth * left);
    }
}
