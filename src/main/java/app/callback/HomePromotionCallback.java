/*
 * Shows a server promotion on the home fragment after ending its refresh. A non-null bean builds a
 * new dialog wired to the fragment's ads click listener. It also reveals and fills the small entry
 * image, and pops the dialog only when the stored last promotion id differs. A null bean hides the
 * entry image.
 */
package app.callback;

import android.view.View;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.PromotionAdsBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.dialog.PromotionAdsDialog;

import app.util.ImageLoader2;
import app.util.PrefUtils;

public class HomePromotionCallback extends NetSubscriber<PromotionAdsBean> {
    public final NewMainHomeFragment fragment;

    public HomePromotionCallback(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(PromotionAdsBean bean) {
        fragment.finishRefresh(fragment.mRefreshLay);
        if (bean != null) {
            // A fresh dialog is stored on the fragment on each non-null reply, so the fragment
            // keeps the dialog for the latest promotion.
            fragment.promotionDialog = new PromotionAdsDialog(fragment.mCtx);
            fragment.promotionDialog.setAdsBeanClickListener(fragment.adsClickListener);
            fragment.mSmallActive.setVisibility(View.VISIBLE);
            ImageLoader2.load(fragment.mCtx, bean.getMiniImageUrl(), fragment.mSmallActive, R.drawable.default_image, 2);
            fragment.promotionDialog.setData(bean);
            // pop the dialog up only once for each promotion id
            if (PrefUtils.getLastPromotionAdsId(fragment.mCtx) != bean.getId()) {
                fragment.promotionDialog.show();
                // Saving the id after showing means a later reply with the same id only shows the
                // small entry image. A new id pops the dialog again.
                PrefUtils.setLastPromotionAdsId(fragment.mCtx, bean.getId());
            }
        } else {
            fragment.mSmallActive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(HttpException e) {
        fragment.finishRefresh(fragment.mRefreshLay);
    }
}
