package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.AdsWebActivity;
import com.quarebex.highrebate.activity.ThematicActivity;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.coupon.CouponWebActivity;
import com.quarebex.highrebate.activity.search.CreateProductShareActivity;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.ProductDetailBean;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class AdPagesTest extends AppTestCase {

    private static AdsBean ad(int type, String title, String url, String extParam) {
        AdsBean ad = new AdsBean();
        ad.setType(type);
        ad.setTitle(title);
        ad.setUrl(url);
        ad.setExtParam(extParam);
        return ad;
    }

    private <T extends Activity> T open(Class<T> type, AdsBean ad) {
        Intent intent = new Intent(app, type);
        if (ad != null) intent.putExtra("adsBean", ad);
        return start(type, intent);
    }

    /** The web engine has shown this page with this title. */
    private static void visit(WebView web, String url, String title) {
        web.loadUrl(url);
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    }

    /** J31: a topic shows its header images, title and products; a product opens its detail. */
    @Test
    public void topicShowsImagesTitleAndProducts() {
        ThematicActivity topic = open(ThematicActivity.class, ad(5, "专题", "", "{\"id\":1}"));
        waitUntil(() -> topic.productBeans.size() == 2);
        idle(100);
        assertEquals("夏日清凉专题", topic.mHeadView.getTitle());
        assertEquals(View.VISIBLE, topic.thematicTopView.getVisibility());
        assertEquals(2, topic.thematicTopView.mViewPager.getAdapter().getCount());
        View second = topic.mProductList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("一次性医用口罩 50只装", text(second, R.id.mName));

        second.performClick();
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(600000000003L, detail.getLongExtra("itemId", 0));
        assertEquals("mm_1000_2000_3000", detail.getStringExtra("pid"));
        assertEquals(topic.productBeans.get(1).getShareFee(), detail.getStringExtra("shareFee"));
        assertEquals(topic.productBeans.get(1).getCouponShareUrl(), detail.getStringExtra("couponShareUrl"));
    }

    /** J31: an unknown topic shows the server's message and no products; no topic at all closes the screen. */
    @Test
    public void unknownTopicShowsServerMessage() {
        ThematicActivity unknown = open(ThematicActivity.class, ad(5, "专题", "", "{\"id\":99}"));
        waitUntil(() -> "专题不存在".equals(lastToast()));
        assertEquals(0, unknown.productBeans.size());
        assertTrue(SearchTest.startFinishing(ThematicActivity.class));
    }

    /** J32: on a product page "search coupon" signs in to Taobao, looks the product up; buy reports it and opens its coupon in Taobao, share opens the poster. */
    @Test
    public void couponPageLookupBuyAndShare() {
        signIn(2);
        AdsWebActivity page = open(AdsWebActivity.class, ad(1, "领券中心", "https://coupon.example/center", ""));
        assertEquals("https://coupon.example/center", shadowOf(page.mWebView).getLastLoadedUrl());
        visit(page.mWebView, "https://detail.m.tmall.com/item.htm?id=600000000001", "天猫商品");
        assertEquals("天猫商品", page.mHeadView.getTitle());
        assertEquals(View.VISIBLE, page.mCoverLay.getVisibility());

        page.mSearch.performClick();
        waitUntil(() -> page.mSearchResult.getVisibility() == View.VISIBLE);
        assertEquals("分享赚￥6.23", page.mShare.getText().toString());
        assertEquals("购买省￥36.23", page.mBuy.getText().toString());

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        page.mBuy.performClick();
        waitUntil(() -> server.data().getJSONArray("tbDetails").size() == 1);
        JSONObject report = server.data().getJSONArray("tbDetails").getJSONObject(0);
        assertEquals(1, report.getIntValue("type"));
        assertEquals("600000000001", report.getString("itemId"));
        assertEquals(2, report.getIntValue("memberId"));
        assertTrue(app.getSharedPreferences("setting", 0).getString("product_detail", "").contains("600000000001"));
        Intent coupon = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals("taobao://uland.taobao.example/coupon/edetail?e=1", coupon.getDataString());

        page.mShare.performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateProductShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("6.23", share.getStringExtra("shareFee"));
        assertEquals("600000000001", ((ProductDetailBean) share.getParcelableExtra("detailBean")).getTaoId());

        visit(page.mWebView, "https://detail.m.tmall.com/item.htm?id=600000000002", "下一个商品");
        assertEquals(View.GONE, page.mSearchResult.getVisibility());
        assertEquals(View.VISIBLE, page.mSearch.getVisibility());
        assertNull(page.mBuy.getTag());
    }

    /** J32: other pages hide the search; no match saves nothing and buy opens the page shown; back walks the pages. */
    @Test
    public void adPageWithoutMatchOrCouponPage() {
        Activity none = open(AdsWebActivity.class, null);
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(none.isFinishing());

        signIn(1);
        AdsWebActivity page = open(AdsWebActivity.class, ad(3, "红包", "https://eleme.example/hongbao", ""));
        visit(page.mWebView, "https://eleme.example/hongbao", "红包");
        assertEquals(View.GONE, page.mCoverLay.getVisibility());
        visit(page.mWebView, "https://detail.tmall.com/item.htm?id=1", "别的商品");
        page.mSearch.performClick();
        waitUntil(() -> page.mSearchResult.getVisibility() == View.VISIBLE);
        assertEquals("立即下单省￥0", page.mBuy.getText().toString());
        assertEquals(View.GONE, page.mShare.getVisibility());
        page.mBuy.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://detail.tmall.com/item.htm?id=1", web.getStringExtra("url"));

        page.onBackPressed();
        assertEquals(1, shadowOf(page.mWebView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** J33: the recharge page loads its URL with the signed query; links go to the system or carry a Referer; back/close. */
    @Test
    public void rechargePageSignsItsQuery() {
        CouponWebActivity page = open(CouponWebActivity.class, ad(9, "话费充值", "https://recharge.example/h5",
                "{\"agentId\":1001,\"secret\":\"recharge-secret\",\"productNo\":30}"));
        ShadowWebView web = shadowOf(page.mWebView);
        assertEquals("https://recharge.example/h5?agentId=1001&productNo=30&sign=7e893eba74b126ea6464daf9523f6336",
                web.getLastLoadedUrl());
        web.pushEntryToHistory(web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page.mWebView, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        shadowOf(app).checkActivities(true);
        client.shouldOverrideUrlLoading(page.mWebView, "weixin://wap/pay?prepayid=1");
        assertEquals("未安装相应的客户端", lastToast());

        client.shouldOverrideUrlLoading(page.mWebView, "https://wx.tenpay.com/pay?step=1");
        assertEquals("http://api.bjzc.ejiaofei.cn/", web.getLastAdditionalHttpHeaders().get("Referer"));
        client.shouldOverrideUrlLoading(page.mWebView, "https://wx.tenpay.com/pay?step=2");
        assertEquals("https://wx.tenpay.com/pay?step=1", web.getLastAdditionalHttpHeaders().get("Referer"));
        web.pushEntryToHistory("https://wx.tenpay.com/pay?step=2");

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.ibtn_close.performClick();
        assertTrue(page.isFinishing());
    }
}
