package app.ui.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ActionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MainBannerView bannerView;

    public ActionItemClickListener(MainBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click is ignored when no ads listener is set. The position indexes actionAds, the list
        // the action adapter shows.
        if (MainBannerView.getAdsBeanClickListener(bannerView) != null) {
            MainBannerView.getAdsBeanClickListener(this.bannerView).onAdsClick(bannerView.actionAds.get(position));
        }
    }
}
