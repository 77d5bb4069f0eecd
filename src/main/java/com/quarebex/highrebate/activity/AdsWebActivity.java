/*
 * Loads an ad's URL in a web view and, on coupon pages, lets a logged-in user look up rebate data
 * for the page being shown, then share the product or buy it. initData loads the AdsBean URL and
 * registers this activity for load callbacks. onLoadTitle marks each coupon page by saving its URL
 * in currentUrl, clearing mBuy's tag and showing the search cover. mSearch sends currentUrl to the
 * server, and a result with a share fee is kept as mBuy's tag. mShare and mBuy read that tag, so
 * their product path depends on a search with a share fee since the last coupon page. Back presses
 * step through web history before leaving.
 */
package com.quarebex.highrebate.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.search.CreateProductShareActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.ProductDetailBean;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.CommonWebView;
import com.quarebex.highrebate.widget.HeadView;

import app.util.LoginResultListener;
import app.util.ScreenUtils;
import app.util.PrefUtils;
import app.util.UserInfoStore;

import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

@ActivityLayout(R.layout.activity_ads_web)
public class AdsWebActivity extends BaseActivity implements CommonWebView.OnWebViewLoadingListener {

    @BindView
    public HeadView mHeadView;
    @BindView
    public CommonWebView mWebView;
    @BindView
    public RelativeLayout mCoverLay;
    @BindView
    public LinearLayout mSearchResult;
    @BindView
    public TextView mShare;
    @BindView
    public TextView mBuy;
    @BindView
    public TextView mSearch;

    /**
     * Injected from the launching intent's extras; initData closes the screen when it is absent.
     */
    @ActivityExtra
    public AdsBean adsBean;
    /**
     * URL of the last coupon page seen, set only in onLoadTitle and sent as itemURL by mSearch; it
     * stays null until a coupon page loads.
     */
    public String currentUrl;

    @Override
    public void initData() {
        // Without an ad there is nothing to load, so the screen shows a toast and backs out,
        // returning before any listener is attached.
        if (adsBean == null) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            // The web view has loaded nothing yet, so the overridden onBackPressed falls through
            // to the default and leaves the activity.
            onBackPressed();
            return;
        }
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onClick() {
                AdsWebActivity.this.onBackPressed();
            }
        });
        mWebView.loadUrl(adsBean.getUrl());
        mWebView.setOnWebViewLoadingListener(this);
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @OnClick
    public void mSearch() {
        // The request runs only when checkLogin reports a logged-in user; otherwise this click
        // does nothing further.
        checkLogin(new LoginResultListener() {
            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    showLoading();
                    // The query pairs the saved coupon page URL with the device id, member id, a
                    // fixed deviceType of 2 and the page title taken from the header.
                    addDisposable(new DataRepository().getTBDetailByURL(new ApiParams()
                                    .fluentPut("itemURL", currentUrl)
                                    .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx))
                                    .fluentPut("memberId", UserInfoStore.getUser(mCtx).getId())
                                    .fluentPut("deviceType", 2)
                                    .fluentPut("title", mHeadView.getTitle())),
                            new NetSubscriber<SearchProductBean>() {
                                @Override
                                public void onSuccess(SearchProductBean bean) {
                                    hideLoading();
                                    // Any successful reply swaps the search button for the result
                                    // bar, even when the bean is null or has no share fee.
                                    mSearchResult.setVisibility(View.VISIBLE);
                                    mSearch.setVisibility(View.GONE);
                                    if (bean != null) {
                                        if (!TextUtils.isEmpty(bean.getShareFee())) {
                                            mShare.setVisibility(View.VISIBLE);
                                            mShare.setText( "分享赚￥"+bean.getShareFee());
                                            // Savings shown on the buy button: coupon plus share fee
                                            float sumFee = bean.getCouponAmount();
                                            if (!TextUtils.isEmpty(bean.getShareFee())) {

                                                // For example, a coupon amount of 5 and a share fee
                                                // of "3.5" give 8.5 on the buy button. A fee string
                                                // that is not a number makes Float.valueOf throw.
                                                sumFee += Float.valueOf(bean.getShareFee());
                                            }
                                            mBuy.setText("购买省￥" + ScreenUtils.formatPrice(sumFee));
                                            // The tag is set only on this path, so mBuy takes its
                                            // product branch and mShare has a bean to read.
                                            mBuy.setTag(bean);
                                        } else {

                                            // No share fee: the tag stays as onLoadTitle cleared
                                            // it, so mBuy falls back to opening the current page.
                                            mShare.setVisibility(View.GONE);
                                            mBuy.setText("立即下单省￥0");
                                        }
                                    } else {

                                        mBuy.setText("立即下单省￥0");
                                        mShare.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error) {
                                    // On failure the search button stays visible, so the user can
                                    // search again.
                                    hideLoading();
                                    Toast.makeText(mCtx, error.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

    @OnClick
    public void mShare() {
        // The bean comes from a search that returned a share fee, the only case in which mSearch
        // makes the share button visible.
        final SearchProductBean bean = (SearchProductBean) mBuy.getTag();
        showLoading();
        ApiParams params = new ApiParams().fluentPut("couponShareUrl", bean.getCouponShareUrl())
                .fluentPut("itemId", bean.getItemId())
                .fluentPut("pid", bean.getPid())
                .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
        // The member id is added only for a logged-in user; the other fields come from the search
        // result.
        if (UserInfoStore.isLoggedIn()) {

            params.fluentPut("memberId", UserInfoStore.getUser(this).getId());
        }
        addDisposable(new DataRepository().getProductDetail(params), new NetSubscriber<ProductDetailBean>() {
            @Override
            public void onSuccess(ProductDetailBean result) {
                hideLoading();
                if (result != null) {

                    Intent intent = new Intent(mCtx, CreateProductShareActivity.class);
                    intent.putExtra("detailBean", result);
                    intent.putExtra("shareFee", bean.getShareFee());
                    // The search result's title wins, and the fetched detail's title is used only
                    // when the search title is empty.
                    intent.putExtra("title", TextUtils.isEmpty(bean.getTitle()) ? result.getTitle() : bean.getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpException error) {
                hideLoading();
                Toast.makeText(mCtx, error.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                // A failed fetch also navigates back, which steps back in web history if there is
                // any before leaving the screen.
                onBackPressed();
            }
        });
    }

    @OnClick
    public void mBuy() {

        // A tag here means a search returned a share fee. This branch stores the product, opens
        // its coupon link and reports it.
        if (mBuy.getTag() != null) {

            // A minimal product detail is built from the search result and stored locally through
            // ScreenUtils.saveProductDetail before it is reported.
            SearchProductBean bean = (SearchProductBean) mBuy.getTag();
            ProductDetailBean detailBean = new ProductDetailBean();
            detailBean.setPid(bean.getPid());
            detailBean.setTaoId(String.valueOf(bean.getItemId()));
            detailBean.setCouponShareUrl(bean.getCouponShareUrl());
            detailBean.setTitle(bean.getTitle());
            ScreenUtils.saveProductDetail(mCtx, detailBean);

            // The type is fixed at 1, and itemId is sent as the string form of the numeric item
            // id.
            ApiParams params = new ApiParams().fluentPut("type", 1)
                    .fluentPut("couponShareUrl", detailBean.getCouponShareUrl())
                    .fluentPut("itemId", detailBean.getTaoId())
                    .fluentPut("pid", detailBean.getPid())
                    .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
            if (UserInfoStore.isLoggedIn()) {

                params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
            }
            // Fire-and-forget report: both the reply and any error are ignored.
            addDisposable(new DataRepository().saveTBDetail(params), new NetSubscriber<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFailure(HttpException error) {
                }
            });
        } else {

            // Open the page in the Taobao app when installed, otherwise in the in-app browser
            Intent intent = new Intent();
            // Both open the page shown now, not the ad's original URL.
            String url = mWebView.getUrl();
            if (ScreenUtils.isAppInstalled(mCtx, "com.taobao.taobao")) {

                if (url.contains("https:")) {
                    url = url.replace("https:", "");
                }
                if (url.contains("http:")) {
                    url = url.replace("http:", "");
                }
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("taobao:" + url));
            } else {
                // Without the app, the current page opens in WebActivity under the "url" extra.
                intent.setClass(mCtx, WebActivity.class);
                intent.putExtra("url", url);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigates through the web view's history first and leaves the activity only when no
        // earlier page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadTitle(String title) {

        mHeadView.setTitle(title);
        // Each coupon page resets the search button and the result bar, and records its own URL
        // for the next search.
        if (ScreenUtils.isCouponPage(mCtx, mWebView.getUrl())) {
            mBuy.setTag(null);
            mSearchResult.setVisibility(View.GONE);
            mSearch.setText("搜券查收益");
            currentUrl = mWebView.getUrl();
            mSearch.setVisibility(View.VISIBLE);
            // The cover holding the search controls appears only on coupon pages and is hidden on
            // every other page.
            mCoverLay.setVisibility(View.VISIBLE);
        } else {
            mCoverLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadProgress(int pro) {

        // Progress display is switched on with every progress callback, then given the new value.
        mHeadView.setProgressEnabled(true);
        mHeadView.setLoadingProgress(pro);
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure() {

    }
}
