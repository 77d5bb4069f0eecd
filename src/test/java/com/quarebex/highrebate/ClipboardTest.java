package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.search.NewSearchResultActivity;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.activity.search.SearchHistoryActivity;
import com.quarebex.highrebate.activity.user.login.InputPhoneNumberActivity;
import com.quarebex.highrebate.widget.dialog.ClipboardDialog;
import app.util.PrefUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ClipboardTest extends AppTestCase {

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
        idle(100);
    }

    private static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    /** J30: an invite code copied while signed out shows the inviter, whose dialog leads to registration under them. */
    @Test
    public void inviteCodeLeadsToRegistration() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        copy("快来用我省钱 ㊖QB0001㊖");
        waitUntil(() -> a.inviteCodeDialog.isShowing());
        assertEquals("橙子", text(a.inviteCodeDialog.mName));
        assertEquals("邀请口令：QB0001", text(a.inviteCodeDialog.mInviteCode));
        assertEquals("快来用我省钱 ㊖QB0001㊖", PrefUtils.getToken(app));
        a.inviteCodeDialog.mGotoRegister.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InputPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals(1L, next.getLongExtra("inviteUserId", 0));
        assertFalse(a.inviteCodeDialog.isShowing());
    }

    /** J30: a copied product link shows the first product found; buy records it (type 1) and opens its coupon page, check opens its detail. */
    @Test
    public void productLinkOffersBuyAndCheck() {
        signIn(2);
        NewSearchResultActivity a = start(NewSearchResultActivity.class,
                new Intent(app, NewSearchResultActivity.class).putExtra("content", "毛巾"));
        copy("【淘宝】冰丝凉席 https://item.taobao.com/item.htm?id=600000000001");
        assertEquals(app.getString(R.string.check_clip_bord), lastToast());
        ClipboardDialog dialog = a.clipboardDialog;
        waitUntil(dialog::isShowing);
        assertEquals("冰丝凉席三件套 夏季可折叠", text(dialog.mProductName));
        assertEquals("30.00元券", text(dialog.mCouponName));
        assertEquals("返现￥6.23", text(dialog.mReturn));
        assertEquals("购买省¥36.23", text(dialog.mNowBuy));
        dialog.mNowBuy.performClick();
        JSONArray saved = server.data().getJSONArray("tbDetails");
        waitUntil(() -> saved.size() == 1);
        JSONObject d = saved.getJSONObject(0);
        assertEquals(1, d.getIntValue("type"));
        assertEquals("600000000001", d.get("itemId"));
        assertEquals(2, d.getIntValue("memberId"));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://uland.taobao.example/coupon/edetail?e=1", web.getStringExtra("url"));

        copy("https://item.taobao.com/item.htm?id=600000000002");
        waitUntil(dialog::isShowing);
        assertEquals("家用收纳箱 大号加厚塑料", text(dialog.mProductName));
        assertEquals("购买省¥1.50", text(dialog.mNowBuy));
        dialog.mSearchNow.performClick();
        idle(100);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(600000000002L, detail.getLongExtra("itemId", 0));
        assertEquals("https://s.click.taobao.example/t?e=2", detail.getStringExtra("couponShareUrl"));
    }

    /** J30: other new text offers a search for it. */
    @Test
    public void otherTextOffersSearch() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        copy("夏天的凉席");
        assertEquals(app.getString(R.string.check_clip_bord), lastToast());
        idle(500);
        ClipboardDialog dialog = a.clipboardDialog;
        assertEquals("夏天的凉席", text(dialog.mClipBordContent));
        assertEquals("立即搜索", text(dialog.mNowBuy));
        dialog.mNowBuy.performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("夏天的凉席", search.getStringExtra("content"));
    }

    /**
     * J30 rules: repeated text and the app's own copies (marked as handled before the clipboard reports them)
     * are ignored, as is an invite code while signed in; an unknown invite code or a link that finds nothing
     * shows no product.
     */
    @Test
    public void ignoredAndNotFound() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        copy("夏天的凉席");
        idle(500);
        a.clipboardDialog.dismiss();
        ShadowToast.reset();
        copy("夏天的凉席");
        PrefUtils.setToken(app, "我的订单号 2020");
        copy("我的订单号 2020");
        idle(500);
        assertNull(lastToast());
        assertFalse(a.clipboardDialog.isShowing());

        copy("㊖NOPE㊖");
        waitForAnswers("/member/invitate", 1);
        assertFalse(a.inviteCodeDialog.isShowing());
        signIn(2);
        copy("㊖QB0001㊖");
        idle(300);
        assertFalse(a.inviteCodeDialog.isShowing());
        assertEquals("我的订单号 2020", PrefUtils.getToken(app));

        copy("https://item.taobao.com/item.htm?id=999");
        waitUntil(() -> app.getString(R.string.not_search_product).equals(lastToast()));
        assertFalse(a.clipboardDialog.isShowing());
    }
}
