/*
 * Shows one sale product loaded by its id extra: a square image pager with a page counter, the
 * name and prices, a brand block, a horizontal list of the brand's other products, a list of
 * detail images and a countdown to the sale end. The success path of refreshData uses
 * topImagePager and shareDialog, which initData creates, so initData has to have run first. The
 * collapsing app bar's offset drives the top bar's opacity, the tab row and the back icon. Tab
 * clicks, the app bar and the scroll view all go through checkItem to mark which tab is checked.
 */
package com.quarebex.highrebate.activity.save;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextPaint;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.adapter.MainSalesHozAdapter;
import com.quarebex.highrebate.adapter.ProductDetailTopImagePager;
import com.quarebex.highrebate.adapter.holder.ProductDetailImageHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.HomeSaveSalesBean;
import com.quarebex.highrebate.bean.SaveSalesProductDetailBean;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.NonScrollListView;
import com.quarebex.highrebate.widget.dialog.SaveSalesShareDialog;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

import app.adapter2.HolderAdapter;
import app.inject.annotation.OnClick;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ActivityLayout(2131492921)
public class SaveSalesProductDetailActivity extends BaseActivity {

    @BindView
    public RelativeLayout mTopLay;
    @BindView
    public ImageView mBack;
    @BindView
    public View mTopBg;
    @BindView
    public RelativeLayout mTopTabLay;
    @BindView
    public CheckedTextView mCheckProduct;
    @BindView
    public CheckedTextView mCheckProductDetail;
    @BindView
    public RecyclerView mProductList;
    @BindView
    public TextView mEndTime;
    @BindView
    public NonScrollListView mDetailList;
    @BindView
    public NestedScrollView mNestedScrollView;
    @BindView
    public ViewPager mImagePager;
    @BindView
    public TextView mImageNum;
    @BindView
    public AppBarLayout mAppBarLayout;
    @BindView
    public RelativeLayout mPageLay;
    @BindView
    public ImageView mConferenceImage;
    @BindView
    public TextView mConferenceName;
    @BindView
    public LinearLayout mConferenceTags;
    @BindView
    public TextView mEnterConference;
    @BindView
    public TextView mProductName;
    @BindView
    public TextView mCurrentPrice;
    @BindView
    public TextView mOriginalPrice;
    @BindView
    public TextView mDiscount;
    @BindView
    public TextView mItemEndTime;

    @ActivityExtra
    public long id = -1;


    /**
     * Fraction of the app bar that is collapsed, from 0 (fully expanded) to 1 (fully collapsed),
     * recomputed on every offset change.
     */
    public float percentage;
    /**
     * Handed to the pager adapter when it is created, then cleared and refilled in place on each
     * load before notifyDataSetChanged.
     */
    public List<String> images = new ArrayList<>();
    public ProductDetailTopImagePager topImagePager;
    /**
     * Shared by the share, buy-now and share-image clicks, and given the product data on each
     * successful load.
     */
    public SaveSalesShareDialog shareDialog;

    @Override
    public void initData() {
        if (id == -1) {
            // Leaves the page with a toast and returns before any bar, pager or listener setup is
            // done.
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        ImmersionBar.with(this).transparentBar().fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // Sets the image area's height to the screen width, so the pager is square.
        mPageLay.getLayoutParams().height = ScreenUtils.getScreenWidth(this);
        topImagePager = new ProductDetailTopImagePager(this, images);
        mImagePager.setAdapter(topImagePager);
        mImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so the second of 5 images shows "2/5".
                mImageNum.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The bar is set full-screen with fitsSystemWindows(false), so this padding pushes the top
        // bar's content below the status bar.
        mTopLay.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // The background and the top bar both get 44dp plus the status bar height, so the
        // background covers the whole bar.
        mTopBg.getLayoutParams().height = ScreenUtils.dp2px(this, 44) + ImmersionBar.getStatusBarHeight(this);
        mTopLay.getLayoutParams().height = ImmersionBar.getStatusBarHeight(this) + ScreenUtils.dp2px(mCtx, 44);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset is 0 when expanded and grows negative while collapsing; an offset
                // of -300 over a range of 600 gives 0.5.
                percentage = (float) Math.abs(verticalOffset) / scrollRange;
                if (percentage == 0) {
                    // Fully expanded: restores the expanded look, hides the tab row and checks the
                    // product tab again.
                    mTopLay.setBackgroundColor(getResources().getColor(2131099916));
                    mTopTabLay.setVisibility(View.GONE);
                    mBack.setImageResource(2131231073);
                    mBack.setPadding(ScreenUtils.dp2px(mCtx, 15), 0, ScreenUtils.dp2px(mCtx, 15), 0);
                    checkItem(0);
                } else {
                    // The white background's alpha follows the collapse; at 0.5 it is (int)(127.5)
                    // = 127.
                    mTopLay.setBackgroundColor(Color.argb((int) (255 * percentage), 255, 255, 255));
                    mTopTabLay.setVisibility(View.VISIBLE);
                    mTopTabLay.setAlpha(percentage);
                    // Only beyond halfway is the back icon swapped and given vertical padding; at
                    // exactly 0.5 the expanded icon stays.
                    if (percentage > 0.5) {
                        mBack.setImageResource(2131231072);
                        mBack.setPadding(ScreenUtils.dp2px(mCtx, 15), ScreenUtils.dp2px(mCtx, 12), ScreenUtils.dp2px(mCtx, 15), ScreenUtils.dp2px(mCtx, 12));
                    } else {
                        mBack.setImageResource(2131231073);
                        mBack.setPadding(ScreenUtils.dp2px(mCtx, 15), 0, ScreenUtils.dp2px(mCtx, 15), 0);
                    }
                }
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect rect=new Rect();
                // Checks the detail tab whenever any part of the detail list is visible after a
                // scroll. The product tab is checked again only when the app bar returns to offset
                // 0 or the product tab is clicked.
                if(mDetailList.getGlobalVisibleRect(rect)){
                    checkItem(1);
                }
            }
        });
        shareDialog = new SaveSalesShareDialog(this);

    }

    @Override
    public void refreshData(int loadMode) {
        // Both callbacks hide the loading view before doing anything else.
        showLoading();
        addDisposable(new DataRepository().getSaveProductDetailById(String.valueOf(id)),
                new NetSubscriber<SaveSalesProductDetailBean>() {
                    @Override
                    public void onSuccess(SaveSalesProductDetailBean bean) {
                        hideLoading();
                        if (bean != null) {
                            // Picture URLs arrive as one comma-separated string, so "a.jpg,b.jpg"
                            // gives two entries. The same list feeds both the top pager and the
                            // detail list.
                            List<String> pictureUrls = Arrays.asList(bean.getProductVo().getPictureUrls().split(","));
                            //将商品图片转为数组来源
                            images.clear();
                            images.addAll(pictureUrls);
                            topImagePager.notifyDataSetChanged();
                            // Resets the counter text to the first image, since onPageSelected
                            // only updates it when the page changes.
                            mImageNum.setText("1/" + images.size());
                            mDetailList.setAdapter(new HolderAdapter(pictureUrls, ProductDetailImageHolder.class));
                            mProductName.setText(bean.getProductVo().getProductName());//商品名
                            mCurrentPrice.setText(ScreenUtils.formatPrice(bean.getProductVo().getPrice()));//当前价格
                            // Original price and discount show only for a positive tag price,
                            // which also keeps the discount division from dividing by zero.
                            if (bean.getProductVo().getTagPrice() > 0) {
                                mOriginalPrice.setVisibility(View.VISIBLE);
                                mOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                mOriginalPrice.getPaint().setAntiAlias(true);
                                mOriginalPrice.setText("￥" + ScreenUtils.formatPrice(bean.getProductVo().getTagPrice()));//原价

                                mDiscount.setVisibility(View.VISIBLE);
                                // Price over tag price times ten gives the discount on a ten-point
                                // scale; a price of 60 with a tag price of 100 gives 0.6 × 10 = 6.
                                mDiscount.setText(ScreenUtils.formatDecimal(bean.getProductVo().getPrice() / bean.getProductVo().getTagPrice() * 10) + "折");//折扣
                            } else {
                                mOriginalPrice.setVisibility(View.GONE);
                                mDiscount.setVisibility(View.GONE);
                            }
                            shareDialog.setData(bean.getProductVo());
                            setBrandData(bean);
                            // Remaining milliseconds until the brand sale's end timestamp,
                            // measured against the device clock.
                            setEndTime(bean.getSelfListVo().getBrandVo().getEndTime() - System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        hideLoading();
                        Toast.makeText(mCtx, exception.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                        // A failed load shows the error message and leaves the page.
                        onBackPressed();
                    }
                });
    }

    /**
     * Takes the view's absolute Y on screen and scrolls the nested scroll view by that view's
     * distance from the scroll view's own top.
     */
    private void scrollView(View view){
        int[] location=new int[2];
        view.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        scrollByDistance(location[1]);
    }

    public int nestedScrollViewTop;//NestedScrollView在屏幕中的Y坐标

    public void scrollByDistance(int distance){
        // A value of 0 counts as not yet measured, so the scroll view's screen position is read
        // once and then reused.
        if (nestedScrollViewTop==0) {//为了只取一次，TOP的值不变，只需要求一次即可
            int[] location=new int[2];
            mNestedScrollView.getLocationOnScreen(location);
            nestedScrollViewTop=location[1];
        }

        // A detail list at Y 1200 under a scroll view whose top is at 200 gives a scroll of 1000
        // px.
        int scrollY=distance-nestedScrollViewTop;//需要滚动的距离
        mNestedScrollView.fling(scrollY);

        mNestedScrollView.smoothScrollBy(0, scrollY);
    }


    /**
     * Fills the brand logo, name and tags, the horizontal product list and the enter button from
     * the same listing bean.
     */
    private void setBrandData(SaveSalesProductDetailBean bean) {
        ImageLoader2.load(mCtx, bean.getSelfListVo().getBrandVo().getBrandLogoUrl(), mConferenceImage, 2131230873, 2);
        mConferenceName.setText(bean.getSelfListVo().getBrandVo().getBrandName());
        TextPaint tp = new TextPaint();
        tp.setTextSize(getResources().getDimension(2131165680));
        List<String> tags = Arrays.asList(bean.getSelfListVo().getBrandVo().getTags().split(","));
        // Counts how many tags fit on one row. Each tag adds 10dp of padding, a 4dp gap after the
        // first, and its measured text width. The first tag that pushes the total past the screen
        // width minus 163dp is dropped, and the loop stops there.
        int count = 0;
        if (tags != null && tags.size() > 0) {
            int width = 0;
            for (int i = 0; i < tags.size(); i++) {
                width += ScreenUtils.dp2px(mCtx, 10);
                if (i > 0) {
                    width += ScreenUtils.dp2px(mCtx, 4);
                }
                width += tp.measureText(tags.get(i));
                count++;
                if (width > ScreenUtils.getScreenWidth(mCtx) - ScreenUtils.dp2px(mCtx, 163)) {
                    count--;
                    break;
                }
            }
        }
        // If even the first tag does not fit, the container is emptied rather than shown with no
        // tags.
        if (count == 0) {
            mConferenceTags.removeAllViews();
        } else {
            ScreenUtils.addTags(mCtx, mConferenceTags, tags.subList(0, count));
        }
        // The first load creates the horizontal layout manager and adapter; later loads only swap
        // in the new product list.
        if (mProductList.getAdapter() == null) {
            mProductList.setLayoutManager(new LinearLayoutManager(mCtx, LinearLayoutManager.HORIZONTAL, false));
            MainSalesHozAdapter adapter = new MainSalesHozAdapter(mCtx, bean.getSelfListVo().getProductVos());
            adapter.setSaveDetail(true);
            mProductList.setAdapter(adapter);
        } else {
            ((BaseAdapter) mProductList.getAdapter()).setNewData(bean.getSelfListVo().getProductVos());
        }
        // Stores the listing bean on the view, so the click handler reads the bean from the latest
        // load.
        mEnterConference.setTag(bean.getSelfListVo());
        mEnterConference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSaveSalesBean saveSalesBean = (HomeSaveSalesBean) v.getTag();
                Intent intent = new Intent(mCtx, SaveSalesDetailActivity.class);
                intent.putExtra("brandBean", saveSalesBean.getBrandVo());
                startActivity(intent);
            }
        });
    }

    /**
     * Kept in a field so that a later load or onDestroy can cancel the running countdown.
     */
    public CountDownTimer downTimer;

    /**
     * Ticks once a second and updates both countdown labels. On finish, only mEndTime gets the end
     * text. A countdown of an earlier load is cancelled first.
     */
    private void setEndTime(long time) {
        if (downTimer != null) {
            downTimer.cancel();
        }
        downTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The same remaining time is formatted twice: as plain text for the header, and
                // with the true flag as HTML for the item label.
                mEndTime.setText(ScreenUtils.formatCountDown(mCtx, millisUntilFinished, false));
                mItemEndTime.setText(Html.fromHtml(ScreenUtils.formatCountDown(mCtx, millisUntilFinished, true)));
            }

            @Override
            public void onFinish() {
                // Shows the fixed end-of-sale text once the countdown reaches zero.
                mEndTime.setText("特卖结束");
            }
        };
        downTimer.start();
    }

    @OnClick
    public void mBack() {
        onBackPressed();
    }

    @OnClick
    public void mShare() {
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @OnClick
    public void mCheckProduct() {
        checkItem(0);
        // Scrolls the content to the top and expands the app bar. Once the offset reaches 0, the
        // offset listener also checks the product tab.
        mNestedScrollView.fullScroll(View.FOCUS_UP);
        mNestedScrollView.scrollTo(0, 0);
        mAppBarLayout.setExpanded(true, true);
    }

    @OnClick
    public void mCheckProductDetail() {
        checkItem(1);
        // Collapses the app bar first, then scrolls the content by the detail list's current
        // distance from the scroll view's top.
        mAppBarLayout.setExpanded(false, true);
        scrollView(mDetailList);
    }



    @OnClick
    public void mBuyNow() {
        // Buying opens the same share dialog as the share action, and only if initData has created
        // it.
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @OnClick
    public void mShareImage() {
        mShare();
    }

    /**
     * Only positions 0 and 1 are handled; any other value changes nothing. The checked tab gets
     * one drawable and the other tab gets the second, so the two tabs always show opposite states.
     */
    public void checkItem(int position) {
        switch (position) {
            case 0:
                mCheckProduct.setChecked(true);
                mCheckProductDetail.setChecked(false);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProduct, 2131230880, 3);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProductDetail, 2131230882, 3);
                break;
            case 1:
                mCheckProduct.setChecked(false);
                mCheckProductDetail.setChecked(true);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProduct, 2131230882, 3);
                ScreenUtils.setCompoundDrawable(mCtx, mCheckProductDetail, 2131230880, 3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels and drops the countdown so its ticks stop updating this activity's views after
        // it is destroyed.
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }
}
