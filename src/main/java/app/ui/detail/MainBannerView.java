/*
 * Builds the home header: an auto-playing banner, a paged grid of action ads and a grid of daily
 * activity ads. setBannerData fills the banner. setAdsData splits one ad list by position into the
 * action and daily lists. Banner and action clicks go to the single AdsClickListener, and the
 * daily grid adapter receives that same listener. The scrollX field is shared with
 * ActionScrollListener to move the page indicator.
 */
package app.ui.detail;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.MainActionAdapter;
import com.quarebex.highrebate.adapter.holder.MainDayActiveHolder;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.util.GlideImageLoader;
import com.quarebex.highrebate.widget.NonScrollGridView;

import app.callback2.AdsClickListener;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import frame.ui.kit.BaseView;
import app.adapter2.HolderAdapter;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_main_banner)
public class MainBannerView extends BaseView implements OnBannerListener {
    @BindView
    public Banner mBanner;
    @BindView
    public NonScrollGridView mDayActive;
    @BindView
    public RecyclerView mActionList;
    @BindView
    public FrameLayout mIndicatorLay;
    @BindView
    public View mIndicator;

    /**
     * These lists are cleared and refilled in place, never replaced. OnBannerClick and
     * ActionItemClickListener index into bannerAds and actionAds by the clicked position.
     */
    public List<AdsBean> bannerAds = new ArrayList<>();
    public List<AdsBean> actionAds = new ArrayList<>();
    public List<AdsBean> dayActiveAds = new ArrayList<>();

    /**
     * May be null, in which case banner and action clicks are ignored. The daily grid takes the
     * value this field holds when setAdsData runs, so set the listener before loading ads.
     */
    public AdsClickListener adsBeanClickListener;
    public BaseAdapter dayActiveAdapter;
    public MainActionAdapter actionAdapter;
    public Context context;

    /**
     * Running horizontal offset of the action grid in pixels. ActionScrollListener adds to it on
     * each scroll.
     */
    public float scrollX = 0f;

    public MainBannerView(Context context) {
        super(context, null);
        this.context = context;
        setupViews();
    }

    public static AdsClickListener getAdsBeanClickListener(MainBannerView bannerView) {
        return bannerView.adsBeanClickListener;
    }

    public final void setupViews() {
        // Banner height is the screen width less 30dp, scaled by a fixed factor. On a 1080px
        // screen at 3x density, (1080 - 90) * 0.43437 gives 430px.
        mBanner.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30f)) * 0.43437);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setOnBannerListener(this);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setDelayTime(3500);
        actionAdapter = new MainActionAdapter(context, actionAds);
        actionAdapter.setOnItemClickListener(new ActionItemClickListener(this));
        // Two rows of five columns page horizontally, and the snap helper stops on whole pages, so
        // one page holds ten action ads.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 5, PagerGridLayoutManager.HORIZONTAL);
        mActionList.setLayoutManager(layoutManager);
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(mActionList);
        mActionList.setAdapter(actionAdapter);
        mActionList.addOnScrollListener(new ActionScrollListener(this));
    }

    @Override
    public void OnBannerClick(int position) {
        AdsBean bean = bannerAds.get(position);
        if (adsBeanClickListener != null) {
            adsBeanClickListener.onAdsClick(bean);
        }
    }

    public void setAdsBeanClickListener(AdsClickListener adsBeanClickListener) {
        this.adsBeanClickListener = adsBeanClickListener;
    }

    public void setAdsData(List<AdsBean> ads) {
        actionAds.clear();
        dayActiveAds.clear();
        // Null or empty input hides all three ad sections. Entries whose position is neither 1 nor
        // 2 are dropped.
        if (ads != null && ads.size() > 0) {
            // position 1: action grid, position 2: daily activities
            for (AdsBean bean : ads) {
                if (bean.getPosition() == 1) {
                    actionAds.add(bean);
                } else if (bean.getPosition() == 2) {
                    dayActiveAds.add(bean);
                }
            }
            if (actionAds.size() > 0) {
                mActionList.setVisibility(VISIBLE);
                actionAdapter.notifyDataSetChanged();
                // More than ten action ads need a second page, so only then is the indicator
                // shown.
                if (actionAds.size() > 10) {
                    mIndicatorLay.setVisibility(VISIBLE);
                } else {
                    mIndicatorLay.setVisibility(GONE);
                }
            } else {
                mActionList.setVisibility(GONE);
                mIndicatorLay.setVisibility(GONE);
            }
            if (dayActiveAds.size() > 0) {
                mDayActive.setVisibility(VISIBLE);
                // A new adapter is built on each call, with the listener current at that moment.
                dayActiveAdapter = new HolderAdapter<>(dayActiveAds, MainDayActiveHolder.class, adsBeanClickListener);
                mDayActive.setAdapter(dayActiveAdapter);
            } else {
                mDayActive.setVisibility(GONE);
            }
        } else {
            mActionList.setVisibility(GONE);
            mIndicatorLay.setVisibility(GONE);
            mDayActive.setVisibility(GONE);
        }
    }

    public void setBannerData(List<AdsBean> banner) {
        if (banner != null && banner.size() > 0) {
            mBanner.setVisibility(VISIBLE);
            // Only a non-empty list replaces bannerAds. A null or empty one stops auto-play and
            // hides the banner, but leaves the old entries in place.
            bannerAds.clear();
            bannerAds.addAll(banner);
            mBanner.setImages(bannerAds);
            mBanner.start();
        } else {
            mBanner.stopAutoPlay();
            mBanner.setVisibility(GONE);
        }
    }

    public void setChangeListener(ViewPager.OnPageChangeListener changeListener) {
        mBanner.setOnPageChangeListener(changeListener);
    }
}
