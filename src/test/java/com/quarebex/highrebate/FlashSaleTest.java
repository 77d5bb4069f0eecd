/*
 * Exercises the flash-sale brand screen and its product detail screen in Robolectric against the
 * fixture JSON that the test server answers from. Each test edits server.data() and then starts an
 * activity through a helper that builds its intent: the brand screen gets a parcelable brand
 * parsed from the fixture's brands array, and the product screen gets an optional long id. Loads
 * arrive asynchronously, so tests wait on the activity's lists before asserting on views. The
 * server reads the data when each request comes in, so a change made after start, as in
 * endedBrandSaleAndFailedPage, affects only later pages.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.save.SaveSalesDetailActivity;
import com.quarebex.highrebate.activity.save.SaveSalesProductDetailActivity;
import com.quarebex.highrebate.bean.SaveSalesBrandBean;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FlashSaleTest extends AppTestCase {

    private SaveSalesBrandBean brand(int index) {
        // Copies the fixture entry by way of JSON text, so a test can change the bean, as the
        // ended-sale test does with its end time, without touching the server's brand.
        return JSON.parseObject(server.data().getJSONArray("brands").getJSONObject(index).toJSONString(), SaveSalesBrandBean.class);
    }

    /** Gives brand 1 twenty more products (22 in all, two pages). */
    private void moreProducts() {
        JSONArray products = server.data().getJSONArray("selfProducts");
        // Each copy of the first product gets its own id, 600 to 619. With the two products the
        // fixture already holds, that makes 22: a full page of 20 and a second page of two.
        for (int i = 0; i < 20; i++) {
            JSONObject p = (JSONObject) products.getJSONObject(0).clone();
            p.put("id", 600 + i);
            p.put("productName", "森马 商品" + i);
            products.add(p);
        }
    }

    private SaveSalesDetailActivity brandSale(SaveSalesBrandBean brand) {
        return start(SaveSalesDetailActivity.class, new Intent(app, SaveSalesDetailActivity.class).putExtra("brandBean", brand));
    }

    private SaveSalesProductDetailActivity product(Long id) {
        Intent intent = new Intent(app, SaveSalesProductDetailActivity.class);
        // A null id leaves the extra out altogether, which drives the no-id path in
        // productDetailWithoutIdOrUnknown.
        if (id != null) intent.putExtra("id", id.longValue());
        return start(SaveSalesProductDetailActivity.class, intent);
    }

    /** J34: the brand header with its countdown and the products page by page; a product opens its detail. */
    @Test
    public void brandSaleShowsHeaderAndPagedProducts() {
        moreProducts();
        SaveSalesDetailActivity sale = brandSale(brand(0));
        waitUntil(() -> sale.datas.size() == 20);
        // Advances the clock past one second so that timed updates such as the countdown have run
        // before the header text is checked.
        idle(1100);
        assertEquals("森马", sale.mHeadView.getTitle());
        assertEquals("森马", sale.mDetailTopView.mConferenceName.getText().toString());
        assertEquals("夏装清仓 低至3折", sale.mDetailTopView.mDetailInfo.getText().toString());
        assertEquals(2, sale.mDetailTopView.mConferenceTags.getChildCount());
        assertTrue(sale.mDetailTopView.mEndTime.getText().toString().startsWith("距结束"));
        assertTrue(sale.mDetailTopView.getWidth() > sale.mProductList.getWidth() / 2);
        // Adapter position 0 holds the header, so the first product sits at 1, and the row clicked
        // at 2 is the second product, id 502.
        View first = sale.mProductList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("森马 纯棉短袖T恤 男款", text(first, R.id.mName));
        assertEquals("39.90", text(first, R.id.mPrice));
        assertEquals("￥129.00", text(first, R.id.mOriginPrice));

        sale.mProductList.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals(SaveSalesProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502, detail.getLongExtra("id", -1));

        // Scrolling far past the end asks for the next page. Reaching 22 items with pageNum 2
        // shows that the two products of page 2 were appended, the last being copy 19.
        sale.mProductList.scrollBy(0, 100000);
        waitUntil(() -> sale.datas.size() == 22);
        assertEquals(2, sale.pageNum);
        assertEquals("森马 商品19", sale.datas.get(21).getProductName());
    }

    /** J34: an ended sale hides its countdown; a failed page steps back. */
    @Test
    public void endedBrandSaleAndFailedPage() {
        moreProducts();
        SaveSalesBrandBean ended = brand(0);
        // An end time one second in the past makes the sale already over when the screen binds it.
        ended.setEndTime(System.currentTimeMillis() - 1000);
        SaveSalesDetailActivity sale = brandSale(ended);
        waitUntil(() -> sale.datas.size() == 20);
        assertEquals(View.GONE, sale.mDetailTopView.mEndTime.getVisibility());
        // Removing the products makes the next page request fail. The test waits for the second
        // answer of that endpoint; pageNum back at 1 with 20 items still listed shows that the
        // failed page was undone without clearing the list.
        server.data().remove("selfProducts");
        sale.mProductList.scrollBy(0, 100000);
        waitForAnswers("/selfInfo/getListByBrandId", 2);
        assertEquals(1, sale.pageNum);
        assertEquals(20, sale.datas.size());
    }

    /** J34: a product still shown while a pull to refresh is pending opens nothing; without a brand the screen leaves and is destroyed. */
    @Test
    public void brandSaleRefreshingOrNoBrand() {
        SaveSalesDetailActivity sale = brandSale(brand(0));
        waitUntil(() -> sale.datas.size() == 2);
        // The refresh is started but not yet answered when the click comes, so the row click must
        // start no activity.
        sale.mRefreshLay.autoRefresh();
        sale.mProductList.getChildAt(1).performClick();
        assertNull(shadowOf(sale).getNextStartedActivity());

        // Starts the screen with no brand extra; it must end itself and show the generic data
        // error.
        assertTrue(SearchTest.startFinishing(SaveSalesDetailActivity.class));
        assertEquals("数据异常，请稍后重试", lastToast());
    }

    /** J35: images, prices, tags, countdown and same-brand strip; the poster is saved and WeChat is missing; enter opens the brand. */
    @Test
    public void productDetailShowsAndSharesItsPoster() {
        SaveSalesProductDetailActivity detail = product(501L);
        waitUntil(() -> detail.images.size() == 2);
        // Lets more than a second pass so that the countdown text is written.
        idle(1100);
        assertEquals("1/2", detail.mImageNum.getText().toString());
        assertEquals(2, detail.mImagePager.getAdapter().getCount());
        assertEquals(2, detail.mDetailList.getAdapter().getCount());
        assertEquals("森马 纯棉短袖T恤 男款", detail.mProductName.getText().toString());
        assertEquals("39.90", detail.mCurrentPrice.getText().toString());
        assertEquals("￥129.00", detail.mOriginalPrice.getText().toString());
        // The discount is 39.90 / 129.00 = 0.3093, shown here to two decimals as 3.09; the share
        // dialog at 128 rounds the same ratio to one decimal, 3.1.
        assertEquals("3.09折", detail.mDiscount.getText().toString());
        assertEquals("森马", detail.mConferenceName.getText().toString());
        assertEquals(2, detail.mConferenceTags.getChildCount());
        assertEquals(2, detail.mProductList.getAdapter().getItemCount());
        assertTrue(detail.mEndTime.getText().toString().startsWith("距结束"));

        click(detail, R.id.mShare);
        assertTrue(detail.shareDialog.isShowing());
        assertEquals("森马 纯棉短袖T恤 男款", detail.shareDialog.mName.getText().toString());
        assertEquals("3.1折", detail.shareDialog.mDiscount.getText().toString());
        assertNotNull(detail.shareDialog.mRQImage.getDrawable());
        // Saving succeeds because the poster was built; sharing then reports that the messaging
        // client is not installed, since none is registered in the test device.
        detail.shareDialog.mSaveLocal.performClick();
        assertEquals("保存成功", lastToast());
        detail.shareDialog.mShareWX.performClick();
        assertEquals("微信客户端未安装", lastToast());
        detail.shareDialog.dismiss();

        // Enter builds a brand bean from the product's brand and opens the brand screen with it.
        detail.mEnterConference.performClick();
        Intent brand = shadowOf(detail).getNextStartedActivity();
        assertEquals(SaveSalesDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("森马", ((SaveSalesBrandBean) brand.getParcelableExtra("brandBean")).getBrandName());
    }

    /** J35: no id or an unknown id give their messages and leave; a poster without data cannot be saved or shared. */
    @Test
    public void productDetailWithoutIdOrUnknown() {
        Activity none = product(null);
        // With no id the screen shows the generic data error and then the not-found message, and
        // finishes.
        waitUntil(() -> "商品不存在".equals(lastToast()));
        assertTrue(ShadowToast.showedToast("数据异常，请稍后重试"));
        assertTrue(none.isFinishing());

        SaveSalesProductDetailActivity unknown = product(999L);
        waitUntil(() -> "商品不存在".equals(lastToast()));
        assertTrue(unknown.isFinishing());
        // The share dialog exists even for an unknown product, but with no poster data saving
        // fails and sharing reports that the poster could not be made.
        unknown.shareDialog.mSaveLocal.performClick();
        assertEquals("保存失败", lastToast());
        unknown.shareDialog.mShareWX.performClick();
        assertEquals("海报生成失败", lastToast());
    }

    /** J35: without a tag price the original price and discount are hidden. */
    @Test
    public void productWithoutTagPriceHidesDiscount() {
        // The fixture product at index 1 is id 502; a zero tag price must hide both the original
        // price and the discount while the current price 49.90 stays.
        server.data().getJSONArray("selfProducts").getJSONObject(1).put("tagPrice", 0);
        SaveSalesProductDetailActivity detail = product(502L);
        waitUntil(() -> detail.images.size() == 1);
        assertEquals(View.GONE, detail.mOriginalPrice.getVisibility());
        assertEquals(View.GONE, detail.mDiscount.getVisibility());
        assertEquals("49.90", detail.mCurrentPrice.getText().toString());
    }
}
