/*
 * Builds the home screen: a scrolling sales list with a banner header, a search bar sized to sit
 * under the status bar, a tintable background image, a back-to-top button and a promotion popup.
 * initData sizes the views and connects the adapter, header, scroll and refresh handlers, passing
 * this fragment to each. refreshData then starts five separate requests, for ads, banners, the
 * sales page, the background and promotion data. Each callback receives the fragment instance and
 * can reach its public views and fields. The status bar is set up in two places: once through
 * initImmersionBar, and again each time the fragment becomes visible.
 */
package com.quarebex.highrebate.fragment;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.search.SearchHistoryActivity;
import com.quarebex.highrebate.adapter.MainSalesAdapter;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.ImmersionBaseFragment;
import com.quarebex.highrebate.bean.HomeSaveSalesBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.widget.dialog.PromotionAdsDialog;

import app.callback.NewMainHomeAdsClickListener;
import app.callback.NewMainHomeScrollListener;
import app.callback.NewMainHomeRefreshListener;
import app.callback.NewMainHomeAdsSubscriber;
import app.callback.HomeAdsCallback;
import app.callback.HomeBannerCallback;
import app.callback.HomePromotionCallback;
import app.callback.HomeSalesSubscriber;
import app.callback.NewMainHomeItemClickListener;
import app.callback2.AdsClickListener;
import app.ui.detail.MainBannerView;
import app.util.UserInfoStore;
import app.util.ScreenUtils;
import app.util.PrefUtils;

import app.inject.annotation.OnClick;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * The three page-change callbacks below are empty. Implementing the interface lets initData
 * register this fragment as the banner header's change listener.
 */
@FragmentLayout(R.layout.fragment_home)
public class NewMainHomeFragment extends ImmersionBaseFragment implements ViewPager.OnPageChangeListener {
    @BindView
    public ImageView mMainBg, mToTop, mSmallActive;
    @BindView
    public LinearLayout mMainTopSearchLay;
    @BindView
    public TextView mSearchHint;
    @BindView
    public RecyclerView mSalesList;
    @BindView
    public SmartRefreshLayout mRefreshLay;

    /**
     * The banner header is placed above the sales rows through the adapter's header slot.
     */
    public MainBannerView headerView;
    public MainSalesAdapter adapter;
    public PromotionAdsDialog promotionDialog;
    public AdsClickListener adsClickListener;
    public List<HomeSaveSalesBean> salesBeans = new ArrayList<>();
    /**
     * Paging state read only by loadSalesData. pageNum starts at 1 and is not changed within this
     * class.
     */
    public int pageSize = 20, pageNum = 1;
    public LinearLayoutManager layoutManager;

    // Gives the listener classes access to the attached activity
    public static BaseActivity getAttachActivity(NewMainHomeFragment fragment) {
        return fragment.mAttachActivity;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.font_Color_white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public void initData() {
        mMainBg.getLayoutParams().height = ScreenUtils.getMainBgHeight(mCtx);
        // The search bar is made taller by exactly the status-bar height and padded at the top by
        // the same amount, so its content keeps a 60 dp area below the status bar. For example, if
        // dp2px returns 180 and the status bar is 72 px, the bar is 252 px tall with 72 px of top
        // padding.
        mMainTopSearchLay.getLayoutParams().height = ScreenUtils.dp2px(mCtx, 60) + ImmersionBar.getStatusBarHeight(this);
        mMainTopSearchLay.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // Kept in a field so the same instance goes to the header below and can be reused by other
        // code holding the fragment.
        adsClickListener = new NewMainHomeAdsClickListener(this);
        // Html.fromHtml renders the markup inside the string resource, so styling in
        // hot_search_tip shows in the hint.
        mSearchHint.setText(Html.fromHtml(getString(R.string.hot_search_tip)));
        headerView = new MainBannerView(mCtx);
        headerView.setChangeListener(this);
        headerView.setAdsBeanClickListener(adsClickListener);
        //saleAdapter
        adapter = new MainSalesAdapter(mCtx, salesBeans);
        adapter.setHeaderView(headerView);
        adapter.setEnableEmptyView(false);
        adapter.setOnItemChildClickListener(new NewMainHomeItemClickListener(this));

        layoutManager = new LinearLayoutManager(mCtx, RecyclerView.VERTICAL, false);
        // Draws the line_divider_10dp drawable between rows of the vertical list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mCtx, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_10dp));
        mSalesList.addItemDecoration(itemDecoration);
        mSalesList.setLayoutManager(layoutManager);
        mSalesList.setAdapter(adapter);

        mSalesList.addOnScrollListener(new NewMainHomeScrollListener(this));
        mRefreshLay.setOnRefreshLoadMoreListener(new NewMainHomeRefreshListener(this));
    }

    @Override
    public void refreshData(int loadMode) {
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // The five requests start one after another without waiting, so their callbacks can run in
        // any order. The loading overlay is shown only when loadMode is SHOW_LOADING.
        addDisposable(new DataRepository().getAdsDatas(),
                new NewMainHomeAdsSubscriber(this));
        addDisposable(new DataRepository().getBanners(),
                new HomeAdsCallback(this));
        loadSalesData();
        addDisposable(new DataRepository().getHomeMainBg(),
                new HomeBannerCallback(this));
        addDisposable(new DataRepository().getHomePromotionAdsBean(),
                new HomePromotionCallback(this));
    }

    /**
     * Rebuilds the bg_main vector from resources on each call and tints that new copy, so a new
     * tint replaces the previous one rather than stacking on it.
     */
    public void setMainBgTint(int color) {
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.bg_main, null);
        drawable.setTint(color);
        mMainBg.setImageDrawable(drawable);
    }

    /**
     * Public and separate from refreshData, so it can be called alone to request the sales page at
     * the current pageNum. memberId is added only for a logged-in user.
     */
    public void loadSalesData() {
        ApiParams params = new ApiParams().fluentPut("pageSize", pageSize).fluentPut("pageNum", pageNum)
                .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
        }
        addDisposable(new DataRepository().getHomeSaveSales(params),
                new HomeSalesSubscriber(this));
    }

    @OnClick
    public void mMainTopSearchLay() {
        startActivity(new Intent(mCtx, SearchHistoryActivity.class));
    }

    @OnClick
    public void mSmallActive() {
        // Does nothing until promotionDialog has been assigned.
        if (promotionDialog != null) {
            promotionDialog.show();
        }
    }

    @OnClick
    public void mToTop() {
        // Jumps to adapter position 0 at once, without a smooth scroll.
        mSalesList.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        // Cancels the adapter's timers before the base teardown. The null check covers the case
        // where initData never ran and adapter was never created.
        if (adapter != null) {
            adapter.cancleAllTime();
        }
        super.onDestroy();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Unlike initImmersionBar, this sets fitsSystemWindows to false. The space under the
        // status bar then comes from the top padding that initData gives the search bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
