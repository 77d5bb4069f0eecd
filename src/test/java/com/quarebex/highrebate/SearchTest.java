package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarebex.highrebate.activity.search.NewSearchResultActivity;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.activity.search.SearchHistoryActivity;
import com.quarebex.highrebate.activity.search.SearchResultActivity;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.fragment.ProductListFragment;
import com.quarebex.highrebate.fragment.SaveProductListFragment;
import app.config.PreferenceKeys;
import app.util.PrefUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends AppTestCase {

    /**
     * Adds n Taobao products "好物 i" (i from 1) whose price, sales and rebate each order them differently:
     * the most sales is i=4, the lowest price i=21, the highest price i=13, the highest rebate i=10;
     * only even i have a coupon.
     */
    private void addProducts(int n) {
        JSONArray products = server.data().getJSONArray("products");
        for (int i = 1; i <= n; i++) {
            JSONObject p = JSON.parseObject(products.getJSONObject(0).toJSONString());
            p.put("itemId", 700000000000L + i);
            p.put("title", "好物 " + i);
            p.put("itemPrice", i * 8 % 21 + 1);
            p.put("volume", i * 5 % 21 * 100 + 50);
            p.put("shareFee", (i * 2 % 21) + ".00");
            p.put("couponAmount", i % 2 == 0 ? 5 : 0);
            products.add(p);
        }
    }

    private static List<String> titles(List<SearchProductBean> list) {
        List<String> r = new ArrayList<>();
        for (SearchProductBean b : list) r.add(b.getTitle());
        return r;
    }

    private static List<String> chips(SearchHistoryActivity a) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < a.mHistoryList.getChildCount(); i++) r.add(text(a.mHistoryList.getChildAt(i), R.id.tagName));
        return r;
    }

    private static void search(SearchHistoryActivity a, String keyword) {
        a.mInputText.setText(keyword);
        click(a, R.id.mSearch);
    }

    /**
     * Creates the screen without its extras and, as the system does once it has finished, destroys it
     * before answers arrive; whether it finished itself.
     */
    static boolean startFinishing(Class<? extends Activity> type) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type).create();
        boolean finishing = c.get().isFinishing();
        c.destroy();
        return finishing;
    }

    /** Whether the list shows its "no result" view and no rows, once laid out. */
    private static boolean showsEmpty(RecyclerView list) {
        idle(100);
        return list.getChildCount() == 1 && list.getChildAt(0) == ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView();
    }

    /** Scrolls the list to its end, as a user does to load the next page. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        idle(300);
    }

    /** J24: searches are remembered newest first, shown as chips after coming back, reused by a tap, cleared. */
    @Test
    public void searchHistory() {
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        assertEquals(View.GONE, a.mHistoryLay.getVisibility());
        search(a, " 凉席 ");
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("凉席", result.getStringExtra("content"));
        assertEquals(0, result.getIntExtra("searchType", -1));
        a.mTabLayout.getTabAt(1).select();
        search(a, "口罩");
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("searchType", -1));
        comeBack(a);
        assertEquals(View.VISIBLE, a.mHistoryLay.getVisibility());
        assertEquals(List.of("口罩", "凉席"), chips(a));

        a.mHistoryList.getChildAt(1).performClick();
        assertEquals("凉席", shadowOf(a).getNextStartedActivity().getStringExtra("content"));
        comeBack(a);
        assertEquals(List.of("凉席", "口罩"), chips(a));

        click(a, R.id.mClearHistory);
        assertEquals(View.GONE, a.mHistoryLay.getVisibility());
        assertEquals(0, a.mHistoryList.getChildCount());
    }

    /** J24 rules: a blank keyword starts nothing; the history keeps the 20 newest searches. */
    @Test
    public void searchHistoryRules() {
        List<String> old = new ArrayList<>();
        for (int i = 0; i < 20; i++) old.add("k" + i);
        PrefUtils.getEditor(app).putString(PreferenceKeys.searchHistory, JSON.toJSONString(old)).commit();
        SearchHistoryActivity a = start(SearchHistoryActivity.class);
        assertEquals(20, chips(a).size());
        search(a, "   ");
        assertNull(shadowOf(a).getNextStartedActivity());
        search(a, "new");
        List<String> kept = JSON.parseArray(PrefUtils.getSettingPrefs(app).getString(PreferenceKeys.searchHistory, ""), String.class);
        assertEquals(20, kept.size());
        assertEquals("new", kept.get(0));
        assertEquals("k18", kept.get(19));
    }

    /** J25: both tabs show their results for the query, a tab that finds nothing shows its empty view; a result opens the product detail with its extras. */
    @Test
    public void keywordSearch() {
        addProducts(3);
        Intent intent = new Intent(app, NewSearchResultActivity.class).putExtra("content", "好物");
        NewSearchResultActivity a = start(NewSearchResultActivity.class, intent);
        ProductListFragment all = fragment(a, ProductListFragment.class);
        SaveProductListFragment own = fragment(a, SaveProductListFragment.class);
        waitUntil(() -> all.products.size() == 3);
        assertEquals(List.of("好物 1", "好物 2", "好物 3"), titles(all.products));
        assertEquals(2, a.mTabLayout.getTabCount());
        assertEquals(0, a.mViewPager.getCurrentItem());
        idle(200);
        View row = all.mProductList.getChildAt(1);
        assertEquals("好物 2", text(row, R.id.mName));
        assertEquals("返现￥4.00", text(row, R.id.mRebate));

        a.mInputText.setText("森马");
        click(a, R.id.mSearch);
        waitForAnswers("/tb/getSearchReuslt", 4);
        assertEquals(List.of("森马 纯棉短袖T恤 男款", "森马 休闲短裤 女款"), titles(own.products));
        assertTrue(all.products.isEmpty());
        assertTrue(showsEmpty(all.mProductList));

        a.mInputText.setText("好物");
        click(a, R.id.mSearch);
        waitForAnswers("/tb/getSearchReuslt", 6);
        assertEquals(3, all.products.size());
        assertTrue(showsEmpty(own.mProductList));
        idle(200);
        all.mProductList.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(700000000002L, detail.getLongExtra("itemId", 0));
        assertEquals("好物 2", detail.getStringExtra("title"));
        assertEquals("mm_1000_2000_3000", detail.getStringExtra("pid"));
        assertEquals("4.00", detail.getStringExtra("shareFee"));
        assertEquals("https://uland.taobao.example/coupon/edetail?e=1", detail.getStringExtra("couponShareUrl"));
    }

    /** J25 rules: sorts by sales, price up and down and rebate, the coupon-only filter, and paging with load more. */
    @Test
    public void keywordSearchSortFilterPaging() {
        addProducts(21);
        NewSearchResultActivity a = start(NewSearchResultActivity.class,
                new Intent(app, NewSearchResultActivity.class).putExtra("content", "好物"));
        ProductListFragment f = fragment(a, ProductListFragment.class);
        waitUntil(() -> f.products.size() == 20);
        assertEquals("好物 1", f.products.get(0).getTitle());
        scrollToEnd(f.mProductList);
        waitUntil(() -> f.products.size() == 21);
        assertEquals("好物 21", f.products.get(20).getTitle());
        assertEquals(2, f.pageNum);

        f.mSalesVolume.performClick();
        f.mProductList.scrollBy(0, -1000);
        waitUntil(() -> f.products.size() == 20 && f.products.get(0).getTitle().equals("好物 4"));
        f.mPrice.performClick();
        waitUntil(() -> f.products.size() == 20 && f.products.get(0).getTitle().equals("好物 21"));
        f.mPrice.performClick();
        waitUntil(() -> f.products.size() == 20 && f.products.get(0).getTitle().equals("好物 13"));
        f.mComprehensive.performClick();
        f.filterPopup.getContentView().findViewById(R.id.filter_rebate_rate).performClick();
        waitUntil(() -> f.products.size() == 20 && f.products.get(0).getTitle().equals("好物 10"));
        assertFalse(f.filterPopup.isShowing());

        f.mComprehensive.performClick();
        f.filterPopup.getContentView().findViewById(R.id.filter_comprehensive).performClick();
        waitUntil(() -> f.products.size() == 20 && f.products.get(0).getTitle().equals("好物 1"));
        f.mSwitchCoupon.setChecked(true);
        waitUntil(() -> f.products.size() == 10);
        for (SearchProductBean b : f.products) assertTrue(b.getCouponAmount() > 0);
    }

    /** J25 checks: no query closes the screen with the code's message; an empty box asks for a query. */
    @Test
    public void keywordSearchChecks() {
        Activity none = start(NewSearchResultActivity.class);
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(none.isFinishing());

        NewSearchResultActivity a = start(NewSearchResultActivity.class,
                new Intent(app, NewSearchResultActivity.class).putExtra("content", "口罩").putExtra("searchType", 1));
        assertEquals(1, a.mViewPager.getCurrentItem());
        a.mInputText.setText("");
        click(a, R.id.mSearch);
        assertEquals("请输入搜索内容", lastToast());
    }

    /** J26: the legacy list, started with its content, loads pages from its own endpoint and records the search; a row still shown while a refresh is pending opens nothing. */
    @Test
    public void legacySearchResult() {
        addProducts(21);
        SearchResultActivity a = start(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("content", "好物"));
        waitUntil(() -> a.productBeans.size() == 20);
        assertEquals("好物 1", a.productBeans.get(0).getTitle());
        idle(200);
        assertEquals("淘宝 好物 1", text(a.mRecommendList.getChildAt(0), R.id.mName));
        scrollToEnd(a.mRecommendList);
        waitUntil(() -> a.productBeans.size() == 21);
        assertEquals(2, a.pageNum);
        assertEquals("[\"好物\"]", PrefUtils.getSettingPrefs(app).getString(PreferenceKeys.searchHistory, ""));

        a.mInputText.setText("凉席");
        click(a, R.id.mSearch);
        waitUntil(() -> a.productBeans.size() == 1);
        assertEquals("冰丝凉席三件套 夏季可折叠", a.productBeans.get(0).getTitle());
        a.mRefreshLay.autoRefresh();
        a.mRecommendList.getChildAt(0).performClick();
        assertNull(nextStarted(a));

        assertTrue(startFinishing(SearchResultActivity.class));
        assertEquals(app.getString(R.string.tips_searchkey_null), lastToast());
    }
}
