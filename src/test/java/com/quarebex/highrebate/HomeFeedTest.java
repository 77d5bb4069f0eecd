/*
 * Robolectric tests that start MainActivity against the test server's endpoint data and wait for
 * the home fragment to fill its sales list, header, tiles and promotion dialog. They then check
 * what is shown and which screen each tap starts. A test that needs other data edits server.data()
 * before the activity is started, which home() or a direct start() does. The main field must be
 * set before opens() or shadowOf(main), because started intents are read from that activity in the
 * order they were started. The helpers row, bannerPage, action and tile find the view to tap.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.AdsWebActivity;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.ThematicActivity;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.coupon.CouponWebActivity;
import com.quarebex.highrebate.activity.fuelcharg.FuelMainActivity;
import com.quarebex.highrebate.activity.mask.MaskDetailActivity;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.activity.user.NewbieTutorialActivity;
import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.widget.dialog.PromotionAdsDialog;
import com.quarebex.highrebate.activity.save.SaveSalesDetailActivity;
import com.quarebex.highrebate.activity.save.SaveSalesProductDetailActivity;
import com.quarebex.highrebate.bean.SaveSalesBrandBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class HomeFeedTest extends AppTestCase {

    /**
     * Set by home() or by a direct start(); opens() and every intent check read the next started
     * activity from it, so it must be assigned before any of them.
     */
    private MainActivity main;

    /**
     * Waits until the sales list holds exactly rows beans, the promotion dialog exists, at least
     * one banner ad is loaded, tiles are laid out and the background has a drawable. The default
     * data gives 2 rows; with 22 brands the first page gives 20.
     */
    private NewMainHomeFragment home(int rows) {
        main = start(MainActivity.class);
        // The fragment is fetched only after this wait, because the condition below reads its
        // fields and would fail on null.
        waitUntil(() -> fragment(main, NewMainHomeFragment.class) != null);
        NewMainHomeFragment home = fragment(main, NewMainHomeFragment.class);
        waitUntil(() -> home.salesBeans.size() == rows && home.promotionDialog != null && home.headerView.bannerAds.size() > 0
                && home.headerView.mDayActive.getChildCount() > 0 && home.mMainBg.getDrawable() != null);
        return home;
    }

    private static View row(NewMainHomeFragment home, int position) {
        // Sales row i sits at adapter position i + 1. Scrolling first makes the holder bound,
        // since findViewHolderForAdapterPosition returns null for a position that is not laid out.
        home.mSalesList.scrollToPosition(position + 1);
        idle(40);
        return home.mSalesList.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    /** J22: the feed shows the background, banners, action icons, tiles, promotion and brand rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeFeedShowsEveryPart() {
        NewMainHomeFragment home = home(2);
        // shownColour samples a drawn pixel, which needs the NATIVE graphics mode set on this
        // test.
        assertEquals(Color.parseColor("#FF5A2D"), shownColour(home.mMainBg));
        assertEquals(View.VISIBLE, home.headerView.mBanner.getVisibility());
        assertEquals(2, home.headerView.bannerAds.size());
        assertEquals(4, home.headerView.mActionList.getAdapter().getItemCount());
        // With the default four action icons the page marker is hidden;
        // actionMarkerFollowsTheScroll shows it appearing once more icons are served.
        assertEquals(View.GONE, home.headerView.mIndicatorLay.getVisibility());
        assertEquals(4, home.headerView.mDayActive.getAdapter().getCount());
        assertTrue(home.promotionDialog.isShowing());
        assertEquals(View.VISIBLE, home.mSmallActive.getVisibility());
        assertTrue(app.getSharedPreferences("setting", 0).getString("start_ads_data", "").contains("开屏广告"));

        View first = row(home, 0);
        assertEquals("森马", text(first, R.id.brand_name_tv));
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.tags_layout)).getChildCount());
        assertTrue(text(first, R.id.mTime).startsWith("距结束"));
        RecyclerView products = first.findViewById(R.id.product_list_rv);
        assertEquals(2, products.getAdapter().getItemCount());
        View card = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("￥39.9", text(card, R.id.current_price_tv));
        assertEquals("￥129", text(card, R.id.price_origin_tv));
        assertEquals("三只松鼠", text(row(home, 1), R.id.brand_name_tv));

        // The dialog is dismissed before the row taps below, whose started activities are then
        // read in order.
        home.promotionDialog.dismiss();
        first.findViewById(R.id.more_layout).performClick();
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveSalesDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(1, ((SaveSalesBrandBean) brand.getParcelableExtra("brandBean")).getId());
        products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_layout).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(SaveSalesProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(502, product.getLongExtra("id", -1));
    }

    /** J22: with more than ten action icons, the page marker moves right as the icons scroll right. */
    @Test
    public void actionMarkerFollowsTheScroll() {
        JSONArray ads = server.data().getJSONArray("ads");
        // Adds eight copies of the first ad with ids 30 to 37, so the four default icons become
        // twelve, which is more than ten.
        for (int i = 0; i < 8; i++) ads.add(((JSONObject) ads.getJSONObject(0).clone()).fluentPut("id", 30 + i));
        NewMainHomeFragment home = home(2);
        assertEquals(View.VISIBLE, home.headerView.mIndicatorLay.getVisibility());
        home.headerView.mActionList.scrollBy(100, 0);
        idle(40);
        float moved = home.headerView.mIndicator.getTranslationX();
        // The marker must have moved right but stay inside its track: its shift is at most the
        // track width minus the marker width.
        assertTrue(moved > 0 && moved <= home.headerView.mIndicatorLay.getWidth() - home.headerView.mIndicator.getWidth());
    }

    /** J22: more brands than a page load page by page; pull to refresh starts over; back-to-top after a screen. */
    @Test
    public void salesPagesRefreshAndBackToTop() {
        JSONArray brands = server.data().getJSONArray("brands");
        // Ids 3 to 22 add twenty brands to the two served ones, giving 22. The first page holds
        // 20, which is why home(20) is used, and the second page brings the last 2.
        for (int i = 3; i <= 22; i++) {
            JSONObject b = (JSONObject) brands.getJSONObject(0).clone();
            b.put("id", i);
            b.put("brandName", "品牌" + i);
            brands.add(b);
        }
        NewMainHomeFragment home = home(20);
        assertEquals(View.GONE, home.mToTop.getVisibility());
        // Scrolling far past the end reaches the last row, which loads the next page and raises
        // pageNum to 2.
        home.mSalesList.scrollBy(0, 100000);
        waitUntil(() -> home.salesBeans.size() == 22);
        assertEquals(2, home.pageNum);
        assertEquals("品牌22", home.salesBeans.get(21).getBrandVo().getBrandName());
        assertEquals(View.VISIBLE, home.mToTop.getVisibility());

        home.mToTop.performClick();
        // Gives the list time to settle at the top before the back-to-top button's visibility is
        // checked.
        idle(200);
        assertEquals(View.GONE, home.mToTop.getVisibility());

        // A refresh starts again from page 1, so the list shrinks back to the first 20 brands,
        // with 森马 first.
        home.mRefreshLay.autoRefresh();
        waitUntil(() -> home.salesBeans.size() == 20);
        assertEquals(1, home.pageNum);
        assertEquals("森马", home.salesBeans.get(0).getBrandVo().getBrandName());

        // With no brands served, the next page brings nothing. The answer count is taken before
        // scrolling, so the wait covers exactly the one new request. Afterwards pageNum stays 1
        // and the list stays at 20.
        server.data().remove("brands");
        int answered = answers("/home/getSelfList");
        home.mSalesList.scrollBy(0, 100000);
        waitForAnswers("/home/getSelfList", answered + 1);
        assertEquals(1, home.pageNum);
        assertEquals(20, home.salesBeans.size());
    }

    /** J22: a bare colour gets its '#'; no start-up ad clears the stored one; empty lists hide their parts. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePartsFollowWhatTheEndpointsSend() {
        // A start-up ad is stored beforehand so the test can show that an endpoint sending none
        // clears it.
        app.getSharedPreferences("setting", 0).edit().putString("start_ads_data", "{\"id\":90}").commit();
        // The colour comes without a leading '#'; it must still be drawn as #00AA00.
        server.data().put("bannerBg", JSONObject.parseObject("{\"type\":1,\"value\":\"00AA00\"}"));
        server.data().put("ads", new JSONArray());
        server.data().put("banners", new JSONArray());
        server.data().remove("promotion");
        main = start(MainActivity.class);
        waitUntil(() -> fragment(main, NewMainHomeFragment.class) != null);
        NewMainHomeFragment home = fragment(main, NewMainHomeFragment.class);
        // No banners and no promotion are served, so this waits on the hidden tiles instead of the
        // conditions home() uses.
        waitUntil(() -> home.salesBeans.size() == 2 && home.mMainBg.getDrawable() != null
                && home.headerView.mDayActive.getVisibility() == View.GONE);
        assertEquals(Color.parseColor("#00AA00"), shownColour(home.mMainBg));
        assertNull(app.getSharedPreferences("setting", 0).getString("start_ads_data", null));
        assertEquals(View.GONE, home.headerView.mActionList.getVisibility());
        // The banner hides on its own schedule, so its state is awaited rather than asserted at
        // once.
        waitUntil(() -> home.headerView.mBanner.getVisibility() == View.GONE);
        // Waiting for the promotion endpoint's one answer keeps the null check below from passing
        // only because the reply had not arrived yet.
        waitForAnswers("/home/getPromotionAd", 1);
        assertEquals(View.GONE, home.mSmallActive.getVisibility());
        assertNull(home.promotionDialog);
    }

    /** J23: the promotion pops once per id; the small entry re-opens it; a new id pops it again. */
    @Test
    public void promotionPopsOncePerId() {
        NewMainHomeFragment home = home(2);
        assertTrue(home.promotionDialog.isShowing());
        // The shown promotion's id, 7, is stored so a refresh with the same id does not pop it
        // again.
        assertEquals(7, app.getSharedPreferences("setting", 0).getInt("last_promotion_ads_id", -1));
        home.promotionDialog.dismiss();
        home.mSmallActive.performClick();
        assertTrue(home.promotionDialog.isShowing());
        home.promotionDialog.dismiss();

        // A refresh builds a new dialog object. Keeping the old reference tells when the new one
        // exists, and with id 7 unchanged it stays hidden.
        PromotionAdsDialog before = home.promotionDialog;
        home.mRefreshLay.autoRefresh();
        waitUntil(() -> home.promotionDialog != before);
        assertFalse(home.promotionDialog.isShowing());

        // With the id changed to 8 the stored id no longer matches, so the next refresh pops the
        // dialog again.
        server.data().getJSONObject("promotion").put("id", 8);
        PromotionAdsDialog second = home.promotionDialog;
        home.mRefreshLay.autoRefresh();
        waitUntil(() -> home.promotionDialog != second);
        assertTrue(home.promotionDialog.isShowing());
    }

    /** J23: promotion image, banner, action icon and tile open the screen of their ad type. */
    @Test
    public void adsOpenTheirScreens() {
        NewMainHomeFragment home = home(2);
        // The promotion's big image starts ThematicActivity with the ad passed as the parcelable
        // extra adsBean.
        AdsBean promo = opens(ThematicActivity.class, () -> home.promotionDialog.mBigImage.performClick()).getParcelableExtra("adsBean");
        assertEquals("{\"id\":1}", promo.getExtParam());
        assertEquals("https://img.example/promo/618-big.png", promo.getImageUrl());
        home.promotionDialog.dismiss();
        AdsBean banner = opens(ThematicActivity.class, () -> bannerPage(home, 0).performClick()).getParcelableExtra("adsBean");
        assertEquals("夏日清凉专题", banner.getTitle());
        // The fourth action icon, position 3, starts the newbie tutorial.
        opens(NewbieTutorialActivity.class, () -> action(home, 3));
        AdsBean tile = opens(AdsWebActivity.class, () -> tile(home, 1)).getParcelableExtra("adsBean");
        assertEquals("https://coupon.example/center", tile.getUrl());
    }

    /** J23: gated ads (types 4, 8, 9, 10) ask for sign-in first; signed in they open fuel, mask shop, invitations and coupon page. */
    @Test
    public void gatedAdsAskForSignInFirst() {
        NewMainHomeFragment home = home(2);
        home.promotionDialog.dismiss();
        // Without sign-in the first icon starts LoginRegisterActivity; after signIn(1) the same
        // tap starts FuelMainActivity.
        opens(LoginRegisterActivity.class, () -> action(home, 0));
        signIn(1);
        opens(FuelMainActivity.class, () -> action(home, 0));
        opens(MaskDetailActivity.class, () -> action(home, 1));
        opens(InviteFriendActivity.class, () -> action(home, 2));
        AdsBean coupon = opens(CouponWebActivity.class, () -> tile(home, 2)).getParcelableExtra("adsBean");
        assertEquals("话费充值", coupon.getTitle());
    }

    /** J23: a Taobao ad opens the Taobao app when it is installed, else the web page. */
    @Test
    public void taobaoAdOpensAppOrWebPage() {
        NewMainHomeFragment home = home(2);
        home.promotionDialog.dismiss();
        // With no Taobao package installed, the second banner starts WebActivity with the https
        // page.
        Intent web = opens(WebActivity.class, () -> bannerPage(home, 1).performClick());
        assertEquals("https://pages.tmall.example/chaoshi", web.getStringExtra("url"));
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        // Once the package is installed, the same tap starts an ACTION_VIEW intent whose data uses
        // the taobao scheme in place of https.
        bannerPage(home, 1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("taobao://pages.tmall.example/chaoshi", view.getDataString());
    }

    /**
     * Compares class names, so a tap that started nothing fails the assertion with null instead of
     * throwing. It returns the intent so callers can read its extras.
     */
    private Intent opens(Class<?> screen, Runnable tap) {
        tap.run();
        idle(40);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static View bannerPage(NewMainHomeFragment home, int position) {
        // The banner's first child is the page container, and position indexes its children
        // directly.
        return ((ViewGroup) home.headerView.mBanner.getChildAt(0)).getChildAt(position);
    }

    private static void action(NewMainHomeFragment home, int position) {
        home.headerView.mActionList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tile(NewMainHomeFragment home, int position) {
        // Tiles are children of mDayActive, so position is a child index and equals the tile's
        // adapter position only while every tile is laid out.
        home.headerView.mDayActive.getChildAt(position).findViewById(R.id.mImage).performClick();
    }

    /** The colour the picture shows at the middle of its top edge, as drawn on screen. */
    private static int shownColour(ImageView v) {
        // The bitmap has the view's size. The sampled pixel is at x = width / 2, y = 1, so a
        // 1080-wide view is read at (540, 1).
        Bitmap shown = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shown));
        return shown.getPixel(v.getWidth() / 2, 1);
    }
}
