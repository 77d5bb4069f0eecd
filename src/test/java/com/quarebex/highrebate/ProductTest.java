/*
 * Robolectric tests of the product detail screen and the share screen, run against the fake API
 * server's product data. detailIntent builds the extras a search result would pass from the
 * server's product record, and openDetail starts the detail screen and waits until its detail bean
 * has loaded. Tests then read and click views and check the server's tbDetails array, where a buy
 * is stored with type 1 and a share with type 2. tap sends a touch through the window root rather
 * than to a view directly. localPictures replaces the product's picture URLs with temporary PNG
 * files, so the share screen can load real images.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.apiserver.ApiServer;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.search.CreateProductShareActivity;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.activity.user.member.CommonMemberPrivilegeActivity;
import com.quarebex.highrebate.bean.ProductDetailBean;
import app.util.PrefUtils;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

public class ProductTest extends AppTestCase {
    /**
     * Item id of the server product that most tests open.
     */
    static final long ITEM = 600000000001L;

    /** The extras a search result hands to the detail page for this product of the server's data. */
    static Intent detailIntent(ApiServer server, long itemId) {
        // product throws an AssertionError for an unknown id, so a bad id fails the test while the
        // intent is still being built.
        JSONObject p = product(server, itemId);
        // The pid is fixed here; the buy test expects this same value in the saved record.
        return new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("couponShareUrl", p.getString("couponShareUrl"))
                .putExtra("itemId", itemId)
                .putExtra("pid", "mm_1000_2000_3000")
                .putExtra("shareFee", p.getString("shareFee"))
                .putExtra("title", p.getString("title"));
    }

    private static JSONObject product(ApiServer server, long itemId) {
        for (Object o : server.data().getJSONArray("products")) {
            if (((JSONObject) o).getLongValue("itemId") == itemId) return (JSONObject) o;
        }
        throw new AssertionError(itemId);
    }

    private ProductDetailActivity openDetail(Intent intent) {
        ProductDetailActivity a = start(ProductDetailActivity.class, intent);
        // detailBean is set only once the detail answer has arrived, and the checks that follow
        // read views filled from it.
        waitUntil(() -> a.detailBean != null);
        return a;
    }

    /**
     * Buy and share records collect here; tests compare its size before and after an action.
     */
    private JSONArray tbDetails() {
        return server.data().getJSONArray("tbDetails");
    }

    /** Gives the product pictures that load here: PNG files on this machine. */
    private void localPictures(long itemId) throws Exception {
        JSONArray files = new JSONArray();
        // Two files, matching the two images the share screen is expected to list.
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("item", ".png");
            f.deleteOnExit();
            // A blank 64 by 64 RGB image written as PNG, just enough to decode into a bitmap.
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", f);
            files.add(f.getAbsolutePath());
        }
        // The first file becomes the main picture, and both files become smallImages.
        product(server, itemId).put("pictUrl", files.get(0));
        product(server, itemId).put("smallImages", files);
    }

    /** Taps the middle of the view through its window, as a finger does: what draws above it takes the tap. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre of the view in window coordinates: a view at (10, 20) sized 40 by 30 gives x=30,
        // y=35.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart, sent to the root, so whichever view is topmost at
        // that point takes the tap, not necessarily v.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click posted after the up event run.
        idle(100);
    }

    /** J27: the detail page shows the product's images, prices, shop scores, web detail, recommendations and level hint. */
    @Test
    public void productDetail() {
        signIn(2);
        ProductDetailActivity a = openDetail(detailIntent(server, ITEM));
        // Recommendations load after the detail, so the test waits for all three before checking
        // views.
        waitUntil(() -> a.recommendDatas.size() == 3);
        assertEquals(2, a.mImagePager.getAdapter().getCount());
        assertEquals("冰丝凉席三件套 夏季可折叠", text(a, R.id.mProductName));
        assertEquals("89.0", text(a, R.id.mCurrentPrice));
        assertEquals("天猫价￥119.0", text(a, R.id.mOriginalPrice));
        assertEquals("南极人家纺旗舰店", text(a, R.id.mStoreName));
        assertEquals("宝贝描述 4.8", text(a, R.id.mGoodsScore));
        assertEquals("卖家服务 4.8", text(a, R.id.mSellerScore));
        assertEquals("物流服务 4.7", text(a, R.id.mLogisticsScore));
        // The web detail loads a page built from the item id.
        assertEquals("https://h5.taobao.example/item/600000000001.html", shadowOf(a.mWebDetail).getLastLoadedUrl());
        // Both the share button and the return line show the passed shareFee of 6.23.
        assertEquals("分享赚￥6.23", text(a, R.id.mShare));
        assertEquals("预估收益￥6.23", text(a, R.id.mReturn));
        assertEquals(View.VISIBLE, a.mRecommendLay.getVisibility());
        assertEquals(3, a.mRecommendList.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.mLevelLay.getVisibility());
        assertEquals(app.getString(R.string.silvery_level_hint), text(a, R.id.mLevelHintText));

        // For member 2's level, the level row opens the common privileges screen.
        click(a, R.id.mLevelLay);
        assertEquals(CommonMemberPrivilegeActivity.class.getName(), nextStarted(a));
        // The first recommendation opens another detail screen with its own item id and share fee.
        a.mRecommendList.performItemClick(a.mRecommendList.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(600000000002L, next.getLongExtra("itemId", 0));
        assertEquals("1.50", next.getStringExtra("shareFee"));
    }

    /** J27 branches: missing extras, an unknown product, a Taobao-shop product without a rebate for a partner member; the first screen's back arrow, seen over the picture, takes its tap. */
    @Test
    public void productDetailBranches() {
        assertTrue(SearchTest.startFinishing(ProductDetailActivity.class));
        assertEquals("数据异常，请稍后重试", lastToast());

        // Item id 1 is absent from the server data, so the screen toasts and finishes.
        ProductDetailActivity unknown = start(ProductDetailActivity.class, detailIntent(server, ITEM).putExtra("itemId", 1L));
        waitUntil(unknown::isFinishing);
        assertEquals("商品不存在", lastToast());

        signIn(1);
        // Member 1 with an empty shareFee: the return line and the level row are both hidden.
        ProductDetailActivity a = openDetail(detailIntent(server, 600000000002L).putExtra("shareFee", ""));
        assertEquals("淘宝价￥29.9", text(a, R.id.mOriginalPrice));
        assertEquals(View.GONE, a.mReturn.getVisibility());
        assertEquals(View.GONE, a.mLevelLay.getVisibility());
        // Each click on check-detail toggles the web detail's visibility.
        click(a, R.id.mCheckDetail);
        assertEquals(View.VISIBLE, a.mWebDetail.getVisibility());
        click(a, R.id.mCheckDetail);
        assertEquals(View.GONE, a.mWebDetail.getVisibility());
        // The top bar starts transparent over the picture, so tap() checks that the back arrow
        // still takes a touch there.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.mTopLay.getBackground()).getColor());
        tap(a.mBack);
        assertTrue(a.isFinishing());
    }

    /** J27: a member of a level without its own hint opens the common privileges from the level row. */
    @Test
    public void levelRowOfOtherLevel() {
        // The level is changed in the server's member record before sign-in, so the app reads
        // level 0.
        member(3).put("level", 0);
        signIn(3);
        ProductDetailActivity a = openDetail(detailIntent(server, ITEM));
        click(a, R.id.mLevelLay);
        assertEquals(CommonMemberPrivilegeActivity.class.getName(), nextStarted(a));
    }

    /** J28: buying from the first screen signs in to Taobao, binds it to the member, records the buy (type 1), keeps the product and opens its coupon page. */
    @Test
    public void buy() {
        signIn(2);
        ProductDetailActivity a = openDetail(detailIntent(server, ITEM));
        // The buy button is also hit through the window, as a finger would hit it.
        tap(a.mBuy);
        waitUntil(() -> tbDetails().size() == 1);
        JSONObject d = tbDetails().getJSONObject(0);
        assertEquals(1, d.getIntValue("type"));
        // The buy record stores itemId as a Long, while the share record stores it as a String.
        assertEquals(ITEM, d.get("itemId"));
        assertEquals(2, d.getIntValue("memberId"));
        assertEquals("mm_1000_2000_3000", d.getString("pid"));
        assertEquals("https://uland.taobao.example/coupon/edetail?e=1", d.getString("couponShareUrl"));
        // The product is kept in the settings prefs as JSON under "product_detail".
        ProductDetailBean kept = JSON.parseObject(PrefUtils.getSettingPrefs(app).getString("product_detail", null), ProductDetailBean.class);
        assertEquals("600000000001", kept.getTaoId());
        assertEquals("冰丝凉席三件套 夏季可折叠", kept.getTitle());
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://uland.taobao.example/coupon/edetail?e=1", web.getStringExtra("url"));
    }

    /** J28 gate: signed out, buying asks for a sign-in first and goes on once it is done. */
    @Test
    public void buyAfterSignIn() {
        ProductDetailActivity a = openDetail(detailIntent(server, ITEM));
        click(a, R.id.mBuy);
        // Signed out, buy opens the sign-in screen instead of buying.
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(a));
        signIn(3);
        // The "login_success_check" event resumes the pending buy, which is saved once under
        // member 3.
        EventBus.getDefault().post(new Object(), "login_success_check");
        waitForAnswers("/member/saveTBDetail", 1);
        assertEquals(1, answers("/member/saveTBDetail"));
        assertEquals(1, tbDetails().size());
        assertEquals(3, tbDetails().getJSONObject(0).getIntValue("memberId"));
    }

    /** J29: share opens the share screen; a gallery image picked over the poster, or the QR poster with its text, goes to WeChat and the share is recorded (type 2). */
    @Test
    public void shareProduct() throws Exception {
        localPictures(ITEM);
        signIn(2);
        ProductDetailActivity d = openDetail(detailIntent(server, ITEM));
        click(d, R.id.mShare);
        // The share screen starts asynchronously, so the test peeks without consuming before
        // following it.
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        CreateProductShareActivity s = (CreateProductShareActivity) follow(d);
        assertEquals("冰丝凉席三件套 夏季可折叠", text(s, R.id.mName));
        assertEquals("【券后价】89.0元", text(s, R.id.mCurrentPrice));
        assertEquals("【原价】119.0元", text(s, R.id.mOriginalPrice));
        assertEquals("【用我省钱再返】6.23元", text(s, R.id.mReturn));
        assertEquals("【用我省钱邀请口令】QB0002", text(s, R.id.mInviteCode));
        assertEquals(2, s.mImageList.getAdapter().getCount());
        waitUntil(() -> s.mRQImage.getDrawable() instanceof BitmapDrawable);
        ImageView photo = s.mImageList.getChildAt(1).findViewById(R.id.mImage);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertTrue(s.posterView.mName.getWidth() > 0);

        // The picture choice is exclusive: after these two clicks only the second gallery image is
        // checked.
        click(s, R.id.mRQImage);
        photo.performClick();
        assertFalse(s.mRQCheck.isChecked());
        assertTrue(s.shareImageBeans.get(1).isCheck());
        assertEquals(R.drawable.check_value_select, shadowOf(((ImageView) s.mImageList.getChildAt(1).findViewById(R.id.mRQCheck)).getDrawable()).getCreatedFromResId());
        // Without WeChat installed, sharing stops at a toast, but s.bitmap is already the chosen
        // photo's bitmap.
        click(s, R.id.mShareImage);
        assertEquals("微信客户端未安装", lastToast());
        assertSame(((BitmapDrawable) photo.getDrawable()).getBitmap(), s.bitmap);

        // Registers a package under WeChat's name with the shadow package manager, so the app
        // finds WeChat installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // Checking the QR poster unchecks the photo, and sharing now uses the poster's bitmap and
        // opens the share dialog.
        click(s, R.id.mRQImage);
        assertTrue(s.mRQCheck.isChecked());
        assertFalse(s.shareImageBeans.get(1).isCheck());
        click(s, R.id.mShareImage);
        assertSame(((BitmapDrawable) s.mRQImage.getDrawable()).getBitmap(), s.bitmap);
        assertTrue(s.shareDialog.isShowing());
        // Choosing a friend records the share as type 2 and closes the dialog.
        s.shareDialog.findViewById(R.id.tv_wechat_friend).performClick();
        waitUntil(() -> tbDetails().size() == 1);
        JSONObject t = tbDetails().getJSONObject(0);
        assertEquals(2, t.getIntValue("type"));
        assertEquals("600000000001", t.get("itemId"));
        assertEquals(2, t.getIntValue("memberId"));
        assertFalse(s.shareDialog.isShowing());
    }

    /** J27-J29: on a recommendation (no title passed) before its detail has come, share opens the share screen, which has no product; buy and favourite do nothing. */
    @Test
    public void actionsBeforeDetail() {
        signIn(2);
        ProductDetailActivity a = openDetail(detailIntent(server, ITEM));
        waitUntil(() -> a.recommendDatas.size() == 3);
        click(a, R.id.mShare);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Consumes the share screen's start, so the next start read is the recommendation's.
        shadowOf(a).getNextStartedActivity();
        a.mRecommendList.performItemClick(a.mRecommendList.getChildAt(0), 0, 0);
        // Built with create, start and resume only, and never waited on, so this screen has no
        // detail yet.
        ProductDetailActivity r = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(a).getNextStartedActivity()).create().start().resume().get();
        r.mShare.performClick();
        // Share still opens the share screen, while buy and favourite start nothing and the
        // favourite label is unchanged.
        assertEquals(CreateProductShareActivity.class.getName(), nextStarted(r));
        r.mBuy.performClick();
        r.mFavorite.performClick();
        assertNull(nextStarted(r));
        assertEquals("收藏", r.mFavorite.getText().toString());
    }

    /** J29 texts and checks: the invite line starts hidden as its box; copy the text with its optional lines, copy the Tao code, nothing picked, no product. */
    @Test
    public void shareTexts() {
        signIn(2);
        // size and couponInfoMoney are empty, so the copied text has no lines for them.
        ProductDetailBean bean = JSON.parseObject("{title:'毛巾',quanhouJiage:'24.9',size:'',couponInfoMoney:'',"
                + "smallImages:'a.jpg|b.jpg',taokouling:'￥T1￥',taoId:'600000000004',pid:'mm_1_2_3'}", ProductDetailBean.class);
        CreateProductShareActivity s = start(CreateProductShareActivity.class, new Intent(app, CreateProductShareActivity.class)
                .putExtra("detailBean", bean).putExtra("shareFee", "3.74"));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(View.GONE, s.mInviteCode.getVisibility());
        assertEquals(View.GONE, s.mLine2.getVisibility());
        click(s, R.id.mShareText);
        String text = "毛巾\n\n【现价】24.9元\n【用我省钱再返】3.74元\n--------------------\n复制口令（￥T1￥） 去【tao寳】抢购";
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The copied text is also stored where PrefUtils.getToken reads it.
        assertEquals(text, PrefUtils.getToken(app));
        assertEquals("复制成功", lastToast());

        // These toggles hide the return line and show the invite line together with its separator.
        s.mShowReturn.performClick();
        s.mShowInviteCode.performClick();
        assertEquals(View.GONE, s.mReturn.getVisibility());
        assertEquals(View.VISIBLE, s.mInviteCode.getVisibility());
        assertEquals(View.VISIBLE, s.mLine2.getVisibility());
        click(s, R.id.mShareText);
        assertEquals("毛巾\n\n【现价】24.9元\n--------------------\n【用我省钱邀请口令】QB0002\n--------------------\n复制口令（￥T1￥） 去【tao寳】抢购",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy code copies only the final command line.
        click(s, R.id.mCopyCode);
        assertEquals("复制口令（￥T1￥） 去【tao寳】抢购", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // With no image checked, sharing toasts and records nothing.
        click(s, R.id.mShareImage);
        assertEquals("请勾选需要分享的图片", lastToast());
        assertEquals(0, tbDetails().size());

        // With no extras the share screen toasts and finishes.
        CreateProductShareActivity none = start(CreateProductShareActivity.class);
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(none.isFinishing());
    }
}
