/*
 * Shows one product's detail page. initData checks the launch extras, sets up the full-screen bars
 * and image pager, and wires three listeners: the collapsing header fades the top bar in, the
 * nested scroll picks a tab, and a tapped recommendation opens another product. refreshData sends
 * the same params in two requests, one for the detail and one for recommendations, and fills
 * images, prices, shop scores and the web detail. detailBean is the shared state that buy and
 * favourite wait for. refreshData's handlers rely on topImagePager and recommendAdapter, which
 * initData creates.
 */
package com.quarebex.highrebate.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.user.member.CommonMemberPrivilegeActivity;
import com.quarebex.highrebate.activity.user.member.PartnerMemberPrivilegeActivity;
import com.quarebex.highrebate.adapter.ProductDetailTopImagePager;
import com.quarebex.highrebate.adapter.holder.ProductDetailRecommendHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.ProductDetailBean;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.CommonWebView;
import com.quarebex.highrebate.widget.NonScrollGridView;

import app.util.ImageLoader2;
import app.util.LoginResultListener;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.UserInfoStore;

import app.adapter2.HolderAdapter;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情页面
 */
@ActivityLayout(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity {

    /**
     * The recommendation click handler puts couponShareUrl, itemId, pid and shareFee under these
     * same names when it opens another product; title is not put there, so a page opened that way
     * falls back to the fetched title.
     */
    @ActivityExtra
    public String couponShareUrl, title, pid, shareFee;
    @ActivityExtra
    public long itemId;
    @BindView
    public ViewPager mImagePager;
    @BindView
    public TextView mProductName, mCurrentPrice, mOriginalPrice, mStoreName, mGoodsScore, mSellerScore, mLogisticsScore, mShare,
            mFavorite, mBuy,mReturn;
    @BindView
    public ImageView mStoreLogo;
    @BindView
    public RelativeLayout mTopTabLay, mBottomLay, mCheckDetail,mTopLay;
    @BindView
    public CheckedTextView mCheckProduct, mCheckProductDetail, mCheckRecommd;
    @BindView
    public ImageView mBack, mCheckDetailImage;
    @BindView
    public AppBarLayout mAppBarLayout;
    @BindView
    public CommonWebView mWebDetail;
    @BindView
    public NonScrollGridView mRecommendList;
    @BindView
    public NestedScrollView mNestedScrollView;
    @BindView
    public LinearLayout mRecommendLay;
    @BindView
    public RelativeLayout mLevelLay;
    @BindView
    public TextView mLevelHintText, mUpLevelLearnMore;
    @BindView
    public ImageView mLevelHintIcon;

    /**
     * Null until the detail request succeeds; buy and favourite do nothing while it is null, and
     * share passes it on as it is.
     */
    public ProductDetailBean detailBean;
    /**
     * Backing list of topImagePager; refreshData clears and refills this same instance and then
     * notifies the pager, so the field must not be reassigned.
     */
    public List<String> images = new ArrayList<>();
    public ProductDetailTopImagePager topImagePager;
    /**
     * Backing list of recommendAdapter, refilled in place by the recommendation request in the
     * same way as images.
     */
    public List<SearchProductBean> recommendDatas = new ArrayList<>();
    public BaseAdapter recommendAdapter;
    /**
     * How far the app bar is collapsed, from 0 (fully expanded) up to 1; each offset change
     * recomputes it. For example, a range of 600 and an offset of -150 give 0.25.
     */
    public float percentage;
    @BindView
    public View mTopBg;

    @Override
    public void initData() {
        // Every request and hand-off on this page needs these three extras, so the page closes at
        // once without them.
        if (TextUtils.isEmpty(couponShareUrl) || itemId == 0 || TextUtils.isEmpty(pid)){
            Toast.makeText(this,"数据异常，请稍后重试",Toast.LENGTH_SHORT).show();
            onBackPressed();
            // Returning here keeps the view setup below from running on a page that is already
            // closing.
            return;
        }

        // The estimated earning line is shown only when the caller passed a share fee.
        if(!TextUtils.isEmpty(shareFee)){
            mReturn.setVisibility(View.VISIBLE);
            mReturn.setText("预估收益￥" + shareFee);
        }else{
            mReturn.setVisibility(View.GONE);
        }
        // The label reflects what is stored locally for this itemId before any detail has come.
        mFavorite.setText(PrefUtils.isFavoriteProduct(mCtx, itemId) ? "已收藏" : "收藏");

        ImmersionBar.with(this)
                .transparentBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        // The image pager takes the full screen height, so the product content starts below the
        // first screen.
        mImagePager.getLayoutParams().height = ScreenUtils.getScreenHeight(this);

        topImagePager = new ProductDetailTopImagePager(this, images);
        mImagePager.setAdapter(topImagePager);
        // The top bar sits under the transparent status bar. Its height is the status bar plus
        // 44dp, and mTopBg is given the same height so the two line up.
        mTopLay.setPadding(0, ImmersionBar.getStatusBarHeight(this) ,  0, 0);
        mTopLay.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this) + ScreenUtils.dp2px(mCtx, 44f);
        mTopBg.getLayoutParams().height = ScreenUtils.dp2px(this, 44f) + ImmersionBar.getStatusBarHeight(this);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Worked case: a range of 600 and an offset of -450 give 0.75, so the bar alpha is
                // (int)(255*0.75)=191, the tabs show at 0.75 alpha, and the gray back icon is used
                // because 0.75 > 0.5.
                percentage = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
                // Fully expanded: transparent background, tabs hidden, first tab selected, white
                // back icon with no vertical padding.
                if (percentage == 0){
                    mTopLay.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mTopTabLay.setVisibility(View.GONE);
                    checkItem(0);
                    mBack.setImageResource(R.drawable.product_detail_back_white);
                    mBack.setPadding(ScreenUtils.dp2px(mCtx, 15f), 0, ScreenUtils.dp2px(mCtx, 15f), 0);
                }else{
                    // The white background grows opaque with collapse, from clear at 0 to solid
                    // white at 1.
                    mTopLay.setBackgroundColor(Color.argb((int) (255 * percentage), 255, 255, 255));
                    mTopTabLay.setVisibility(View.VISIBLE);
                    mTopTabLay.setAlpha(percentage);
                    // Past half collapse the white icon would not show on the lighter bar, so the
                    // gray icon with vertical padding replaces it.
                    if (percentage > 0.5){
                        mBack.setImageResource(R.drawable.back_gray);
                        mBack.setPadding(ScreenUtils.dp2px(mCtx, 15f), ScreenUtils.dp2px(mCtx, 12f), ScreenUtils.dp2px(mCtx, 15f), ScreenUtils.dp2px(mCtx, 12f));
                    }else{
                        mBack.setImageResource(R.drawable.product_detail_back_white);
                        mBack.setPadding(ScreenUtils.dp2px(mCtx, 15f), 0, ScreenUtils.dp2px(mCtx, 15f), 0);
                    }
                }
            }
        });


        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A tab is picked by whether its section is at least partly on screen.
                // Recommendations are tested after the detail, so when both show, tab 2 wins. This
                // listener never selects tab 0; that happens only through the header offset
                // listener or a tap.
                Rect recommendRect = new Rect();
                boolean recommendVisible = mRecommendList.getGlobalVisibleRect(recommendRect);
                Rect detailRect = new Rect();
                // While the web detail is hidden, the toggle row stands in as the detail section.
                boolean detailVisible = mWebDetail.getVisibility() == View.VISIBLE
                        ? mWebDetail.getGlobalVisibleRect(detailRect)
                        : mCheckDetail.getGlobalVisibleRect(detailRect);
                if (detailVisible) checkItem(1);
                if (recommendVisible) checkItem(2);
            }
        });

        recommendAdapter = new HolderAdapter<>(recommendDatas, ProductDetailRecommendHolder.class);
        mRecommendList.setAdapter(recommendAdapter);
        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes recommendDatas directly, as the same list backs the grid's
                // adapter.
                SearchProductBean bean = recommendDatas.get(position);
                // Opens a new instance of this page rather than reloading this one, so the current
                // product stays on the back stack.
                Intent intent = new Intent(mCtx, ProductDetailActivity.class);
                intent.putExtra("couponShareUrl", bean.getCouponShareUrl());
                intent.putExtra("itemId", bean.getItemId());
                intent.putExtra("pid", bean.getPid());
                intent.putExtra("shareFee" , bean.getShareFee());
                startActivity(intent);
            }
        });
        // Logged-in levels 1 to 3 get their own icon and hint, and level 4 hides the row. Any
        // other level leaves the row visible without setting an icon or text. When not logged in,
        // the row's visibility is left as the layout sets it.
        if (UserInfoStore.isLoggedIn()) {
            mLevelLay.setVisibility(View.VISIBLE);
            int level = UserInfoStore.getUser(mCtx).getLevel();
            switch (level) {
                case 1:
                    mLevelHintIcon.setImageResource(R.drawable.bronze_icon);
                    mLevelHintText.setText(R.string.bronze_level_hint);
                    break;
                case 2:
                    mLevelHintIcon.setImageResource(R.drawable.silvery_icon);
                    mLevelHintText.setText(R.string.silvery_level_hint);
                    break;
                case 3:
                    mLevelHintIcon.setImageResource(R.drawable.gold_icon);
                    mLevelHintText.setText(R.string.gold_level_hint);
                    break;
                case 4: //合伙人身份
                    mLevelLay.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The scroll view's top on screen, measured on first use and then cached. A value of 0 means
     * it has not been measured yet, so a scroll view whose top really is 0 gets measured again on
     * every call.
     */
    public int nestedScrollViewTop;

    /**
     * targetScrollY is a screen y coordinate, and the distance scrolled is its gap from the scroll
     * view's top. For example, a top of 200 and a target of 1400 move the content 1200 pixels
     * down. Both fling and smoothScrollBy are given this distance.
     */
    public void scrollByDistance(int targetScrollY) {
        if (nestedScrollViewTop == 0){
            int[] position = new int[2];
            mNestedScrollView.getLocationOnScreen(position);
            nestedScrollViewTop = position[1];
        }
        int dis = targetScrollY - nestedScrollViewTop;
        mNestedScrollView.fling(dis);
        mNestedScrollView.smoothScrollBy(0, dis);
    }

    /**
     * Makes exactly one of the three tabs checked and gives it the rounded white top drawable; the
     * other tabs get the transparent one. Case 2 returns early because it has already set
     * mCheckRecommd, while cases 0 and 1 fall through to the last line to clear it. Any other
     * index changes nothing.
     */
    public void checkItem(int index) {
        switch (index) {
            case 0:
                mCheckProduct.setChecked(true);
                mCheckProductDetail.setChecked(false);
                mCheckRecommd.setChecked(false);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProduct, R.drawable.white_top_round_bg, 3);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProductDetail, R.drawable.layer_list_trans, 3);
                break;
            case 1:
                mCheckProduct.setChecked(false);
                mCheckProductDetail.setChecked(true);
                mCheckRecommd.setChecked(false);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProduct, R.drawable.layer_list_trans, 3);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProductDetail, R.drawable.white_top_round_bg, 3);
                break;
            case 2:
                mCheckProduct.setChecked(false);
                mCheckProductDetail.setChecked(false);
                mCheckRecommd.setChecked(true);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProduct, R.drawable.layer_list_trans, 3);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProductDetail, R.drawable.layer_list_trans, 3);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckRecommd, R.drawable.white_top_round_bg, 3);
                return;
            default:
                return;
        }
        ScreenUtils.setCompoundDrawable(mCtx, mCheckRecommd, R.drawable.layer_list_trans, 3);
    }

    /**
     * Forwards to mShare so both share views behave the same.
     */
    @OnClick
    public void mShareImage() {
        mShare();
    }

    @OnClick
    public void mBack() {
        onBackPressed();
    }

    @OnClick
    public void mShare() {
        // checkLogin reports whether the user is logged in and authorised. Only a true result
        // opens the share page, carrying detailBean and shareFee.
        checkLogin(new LoginResultListener() {
            @Override
            public void onLoginResult(boolean success) {
                if (success) {
                    Intent intent = new Intent(mCtx, CreateProductShareActivity.class);
                    intent.putExtra("detailBean", detailBean);
                    intent.putExtra("shareFee", shareFee);
                    // A title passed in by the caller takes priority over the fetched product
                    // title, which is missing until the detail has come.
                    intent.putExtra("title", TextUtils.isEmpty(title) && detailBean != null ? detailBean.getTitle() : title);
                    startActivity(intent);
                } else {
                    Toast.makeText(mCtx, "请登录并授权之后再分享", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick
    public void mBuy() {
        checkLogin(new LoginResultListener() {
            @Override
            public void onLoginResult(boolean success) {
                // Nothing is bought until the detail has come, as the hand-off needs it.
                if (success && detailBean != null) {
                    // The purchase is reported to the server and its result is ignored. The
                    // product is then saved locally and its coupon link opened. memberId is sent
                    // only when logged in.
                    ApiParams params = new ApiParams()
                            .fluentPut("type", 1)
                            .fluentPut("couponShareUrl", couponShareUrl)
                            .fluentPut("itemId", itemId)
                            .fluentPut("pid", pid).fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
                    if (UserInfoStore.isLoggedIn()) {
                        params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
                    }
                    // saveProductDetail below runs as soon as this request is subscribed, without
                    // waiting for its result.
                    addDisposable(new DataRepository().saveTBDetail(params), new NetSubscriber<String>() {
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onFailure(HttpException e) {

                        }
                    });
                    ScreenUtils.saveProductDetail(mCtx, detailBean);
                }
            }
        });
    }

    /**
     * Keeps or drops the shown product among the favourites (MyFavoriteActivity) as the row the product
     * lists bind, from the extras and the loaded detail (nothing before it has come): this page shows
     * Taobao products (platform 1), and fastjson turns the detail's number strings into the row's
     * numbers, "" into 0.
     */
    @OnClick
    public void mFavorite() {
        // The row needs the detail, so a tap before it has come keeps nothing.
        if (detailBean == null) {
            return;
        }
        // The title comes from what mProductName shows, which is the caller's title or else the
        // fetched one, so the stored row matches the page.
        SearchProductBean product = new JSONObject()
                .fluentPut("couponShareUrl", couponShareUrl).fluentPut("itemId", itemId)
                .fluentPut("pid", pid).fluentPut("shareFee", shareFee)
                .fluentPut("title", mProductName.getText().toString()).fluentPut("platform", 1)
                .fluentPut("pictUrl", detailBean.getPictUrl()).fluentPut("shopTitle", detailBean.getShopTitle())
                .fluentPut("itemPrice", detailBean.getQuanhouJiage()).fluentPut("zkFinalPrice", detailBean.getSize())
                .fluentPut("couponAmount", detailBean.getCouponInfoMoney()).fluentPut("volume", detailBean.getVolume())
                .toJavaObject(SearchProductBean.class);
        // The label and toast treat the result as whether the product is now kept, so a second tap
        // flips both back.
        boolean kept = PrefUtils.toggleFavoriteProduct(mCtx, product);
        mFavorite.setText(kept ? "已收藏" : "收藏");
        Toast.makeText(mCtx, kept ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Scrolls the content to the top and then expands the app bar. Once it is fully expanded, the
     * offset listener sees percentage 0 and checks tab 0 again.
     */
    @OnClick
    public void mCheckProduct() {
        checkItem(0);
        mNestedScrollView.fullScroll(View.FOCUS_UP);
        mNestedScrollView.scrollTo(0, 0);
        mAppBarLayout.setExpanded(true, true);
    }

    /**
     * Collapses the bar and scrolls to the detail toggle row. Its screen position is read at tap
     * time, so the distance reflects the layout as it stands at that moment.
     */
    @OnClick
    public void mCheckProductDetail() {
        checkItem(1);
        mAppBarLayout.setExpanded(false, true);
        scrollView(mCheckDetail);
    }

    /**
     * Works the same way as the detail tab, but aims at the recommendation grid.
     */
    @OnClick
    public void mCheckRecommd() {
        checkItem(2);
        mAppBarLayout.setExpanded(false, true);
        scrollView(mRecommendList);
    }

    /**
     * Toggles the web detail and turns the arrow to 180 degrees while it is open. This also
     * changes which view the scroll listener tests for tab 1.
     */
    @OnClick
    public void mCheckDetail() {
        if (mWebDetail.getVisibility() == View.VISIBLE) {
            mWebDetail.setVisibility(View.GONE);
            mCheckDetailImage.setRotation(0);
        } else {
            mWebDetail.setVisibility(View.VISIBLE);
            mCheckDetailImage.setRotation(180);
        }
    }

    @OnClick
    public void mLevelLay() {
        // The level is read again on each tap, so a level changed since initData sends the user to
        // the matching page.
        Intent intent = new Intent();
        int level = UserInfoStore.getUser(mCtx).getLevel();
        // Level 4 opens the partner page; levels 1–3, and any level without a hint of its own,
        // open the common privilege page.
        switch (level) {
            case 1:
            case 2:
            case 3:
            default:
                intent.setClass(mCtx, CommonMemberPrivilegeActivity.class);
                break;
            case 4: //合伙人身份
                intent.setClass(mCtx, PartnerMemberPrivilegeActivity.class);
                break;

        }
        startActivity(intent);
    }

    @Override
    public void refreshData(int loadMode) {
        // 商品详情
        if (loadMode == SHOW_LOADING) {
            // Only SHOW_LOADING shows the loading indicator. Both requests below share the same
            // params.
            showLoading();
        }
        // The detail and recommendation requests share these params; memberId is added only for a
        // logged-in user.
        ApiParams params = new ApiParams()
                .fluentPut("couponShareUrl", couponShareUrl)
                .fluentPut("itemId", itemId)
                .fluentPut("pid", pid)
                .fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
        if (UserInfoStore.isLoggedIn()) {
            params.fluentPut("memberId", UserInfoStore.getUser(this).getId());
        }
        // A failed detail request closes the page, since nothing else here works without the
        // detail.
        addDisposable(new DataRepository().getProductDetail(params), new NetSubscriber<ProductDetailBean>() {
            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            @Override
            public void onSuccess(ProductDetailBean bean) {
                hideLoading();
                if (bean != null) {
                    detailBean = bean;
                    // smallImages holds the image URLs separated by '|', so "a.jpg|b.jpg" gives
                    // two pages. The split uses an escaped pipe because split takes a regex.
                    List<String> imgList = Arrays.asList(bean.getSmallImages().split("\\|"));
                    images.clear();
                    if (imgList != null && imgList.size() > 0) {
                        images.addAll(imgList);
                    }
                    topImagePager.notifyDataSetChanged();
                    // A title passed in by the caller is shown in preference to the fetched title.
                    mProductName.setText(TextUtils.isEmpty(title) ? bean.getTitle() : title);
                    mCurrentPrice.setText(bean.getQuanhouJiage());
                    // An empty size hides the original price. Otherwise it is struck through and
                    // prefixed by userType: "0" gives 淘宝价, and any other value gives 天猫价. For
                    // example, userType "1" and size "99" read 天猫价￥99.
                    if (!TextUtils.isEmpty(bean.getSize())) {
                        mOriginalPrice.setVisibility(View.VISIBLE);
                        mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        mOriginalPrice.getPaint().setAntiAlias(true);
                        mOriginalPrice.setText(bean.getUserType().equals("0") ? "淘宝价" : "天猫价");
                        mOriginalPrice.append("￥" + bean.getSize());
                    } else {
                        mOriginalPrice.setVisibility(View.GONE);
                    }
                    ImageLoader2.load(mCtx, bean.getShopIcon(), mStoreLogo, R.drawable.icon_default_logo_shape, 2);
                    mStoreName.setText(bean.getShopTitle());
                    // Each score is placed into its string resource and rendered as HTML, so
                    // markup in those strings takes effect.
                    mGoodsScore.setText(Html.fromHtml(getString(R.string.goods_score, bean.getScore1())));
                    mSellerScore.setText(Html.fromHtml(getString(R.string.seller_score, bean.getScore2())));
                    mLogisticsScore.setText(Html.fromHtml(getString(R.string.logistics_score, bean.getScore3())));
                    // The H5 detail loads even while the web view is hidden, so it is ready when
                    // the toggle opens it.
                    mWebDetail.loadUrl(bean.getH5());
                    if (!TextUtils.isEmpty(shareFee)) {
                        mShare.setText("分享赚￥" + shareFee);
                    }
                    // Returns to the top once the content is filled, as the new content can shift
                    // the scroll position.
                    mNestedScrollView.scrollTo(0, 0);
                }
            }
        });
        //相关推荐
        addDisposable(new DataRepository().getRecommandProducts(params), new NetSubscriber<List<SearchProductBean>>() {
            @Override
            public void onFailure(HttpException e) {
                // The loading indicator is dismissed by either the detail response or this
                // failure; a successful recommendation response does not dismiss it.
                hideLoading();
                mRecommendLay.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(List<SearchProductBean> datas) {
                // An empty or null list hides the section but leaves the earlier items in
                // recommendDatas.
                if (datas != null && datas.size() > 0) {
                    mRecommendLay.setVisibility(View.VISIBLE);
                    recommendDatas.clear();
                    recommendDatas.addAll(datas);
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    mRecommendLay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passes the view's current screen y to scrollByDistance, which turns it into a distance from
     * the scroll view's top.
     */
    private void scrollView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        scrollByDistance(location[1]);
    }
}
