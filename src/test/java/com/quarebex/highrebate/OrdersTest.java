/*
 * Robolectric tests of the orders tab and of finding and claiming an order, run against the fake
 * API server held by the base test case. Each test signs in a member, opens the main screen and
 * calls ordersTab to switch to the orders tab and collect its four OrderListFragment lists in tab
 * order. The tests then wait on each list's orders field and read rows back through Rows.at.
 * addOrder appends order records to the server's shared data before a load, so the next request
 * returns them. The claim tests drive SearchOrderActivity into SearchOrderResultActivity and then
 * check the server's data for the order's new owner.
 */
package com.quarebex.highrebate;

import static com.quarebex.highrebate.Rows.at;
import static com.quarebex.highrebate.Rows.shown;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.order.SearchOrderActivity;
import com.quarebex.highrebate.activity.order.SearchOrderResultActivity;
import com.quarebex.highrebate.fragment.MainOrderFragment;
import com.quarebex.highrebate.fragment.OrderListFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

public class OrdersTest extends AppTestCase {
    /** Opens the orders tab of the main screen; its four lists, in tab order. */
    private OrderListFragment[] ordersTab(MainActivity main) {
        click(main, R.id.main_tab_order_lay);
        // The tab switch is asynchronous, so the fragment is looked up only after waiting, and it
        // is null until it is attached.
        waitUntil(() -> fragment(main, MainOrderFragment.class) != null);
        MainOrderFragment tab = fragment(main, MainOrderFragment.class);
        // Waits until all four lists exist and the last is resumed, so the cast and the indexing
        // below never meet a missing entry.
        waitUntil(() -> tab.fragments.size() == 4 && tab.fragments.get(3).isResumed());
        // Pins the title order, so that indices 0 to 3 mean all, waiting, settled and invalid
        // throughout the tests.
        assertEquals(asList("全部", "待结算", "已结算", "已失效"), Rows.titles(tab.mTabLayout));
        OrderListFragment[] lists = new OrderListFragment[4];
        for (int i = 0; i < 4; i++) lists[i] = (OrderListFragment) tab.fragments.get(i);
        return lists;
    }

    /**
     * Builds an ordered fastjson record whose item title is "商品" plus the number, so a row can be
     * matched to its order (order 200100 shows 商品200100). The record is only seen by requests made
     * after it is added.
     */
    private void addOrder(String no, long member, int status, String statusText, long paid) {
        JSONObject o = new JSONObject(true);
        o.fluentPut("orderNo", no).fluentPut("memberId", member).fluentPut("orderStatusNum", status)
                .fluentPut("orderStatus", statusText).fluentPut("itemTitle", "商品" + no).fluentPut("sellerShopTitle", "小店")
                .fluentPut("payPrice", "10.00").fluentPut("memberFee", 1).fluentPut("orderPaidTime", paid);
        server.data().getJSONArray("orders").add(o);
    }

    /** J36: the orders tab lists the member's orders under all, waiting, settled and invalid. */
    @Test
    public void ordersTabListsOrdersByStatus() {
        signIn(2);
        MainActivity main = start(MainActivity.class);
        OrderListFragment[] tabs = ordersTab(main);
        // Expected counts for member 2: three orders under all and one under each status.
        waitUntil(() -> tabs[0].orders.size() == 3 && tabs[1].orders.size() == 1 && tabs[2].orders.size() == 1
                && tabs[3].orders.size() == 1);

        // The first row of the all list is the invalid order: grey status text, and its income and
        // settle-time rows are hidden.
        View invalid = at(tabs[0].mDataList, 0);
        assertEquals("2020/06/20 16:01:00付款", text(invalid, R.id.order_time_tv));
        assertEquals("已失效", text(invalid, R.id.order_status_tv));
        assertEquals(0xFF999999, ((TextView) invalid.findViewById(R.id.order_status_tv)).getCurrentTextColor());
        assertEquals("纯棉毛巾 4条装 家用洗脸", text(invalid, R.id.product_name_tv));
        assertEquals("店铺：洁丽雅官方店", text(invalid, R.id.apm_tv));
        assertEquals("付款金额：¥24.90", text(invalid, R.id.price_tv));
        assertFalse(shown(invalid, R.id.cost_tv));
        assertFalse(shown(invalid, R.id.earning_time_tv));
        assertEquals("一次性医用口罩 50只装", text(at(tabs[0].mDataList, 1), R.id.product_name_tv));

        assertEquals("一次性医用口罩 50只装", text(at(tabs[1].mDataList, 0), R.id.product_name_tv));
        View settled = at(tabs[2].mDataList, 0);
        assertEquals("已结算", text(settled, R.id.order_status_tv));
        // A settled row differs: red status, and the income line and settle time are both shown.
        assertEquals(0xFFE70000, ((TextView) settled.findViewById(R.id.order_status_tv)).getCurrentTextColor());
        assertEquals("收入：￥6.23", text(settled, R.id.cost_tv));
        assertEquals("2020/07/01 16:00:00结算", text(settled, R.id.earning_time_tv));
        assertTrue(shown(settled, R.id.earning_time_tv));
        assertEquals("冰丝凉席三件套 夏季可折叠", text(settled, R.id.product_name_tv));
        assertEquals("纯棉毛巾 4条装 家用洗脸", text(at(tabs[3].mDataList, 0), R.id.product_name_tv));
    }

    /** J36: pages of 20 load on scrolling, the empty view reloads, pulling refreshes, a sign-in reloads. */
    @Test
    public void ordersPageRefreshAndReload() {
        // 21 waiting orders for member 4, one more than a page of 20. Paid times fall one second
        // per order, so i=0 gives 200100 (the newest) and i=20 gives 2001020.
        for (int i = 0; i < 21; i++) addOrder("20010" + i, 4, 2, "待结算", 1590000000000L - i * 1000L);
        signIn(4);
        MainActivity main = start(MainActivity.class);
        OrderListFragment[] tabs = ordersTab(main);
        // Only the first page of 20 is loaded, while the settled and invalid lists have nothing
        // and show their empty view.
        waitUntil(() -> tabs[1].orders.size() == 20 && tabs[2].emptyView.isShown() && tabs[3].emptyView.isShown());
        assertEquals("暂无订单", text(tabs[2].emptyView, R.id.mEmptyHint));
        assertEquals("商品200100", text(at(tabs[1].mDataList, 0), R.id.product_name_tv));

        // Scrolling to the end asks for the next page, which holds just the one remaining order,
        // at index 20.
        Rows.scrollToEnd(tabs[1].mDataList);
        waitUntil(() -> tabs[1].orders.size() == 21);
        assertEquals("商品2001020", text(at(tabs[1].mDataList, 20), R.id.product_name_tv));

        // Status 1 lands in the settled list; the empty view's button reloads that list alone.
        addOrder("3001", 4, 1, "已结算", 1590000000000L);
        tabs[2].emptyView.findViewById(R.id.mEmptyBt).performClick();
        waitUntil(() -> tabs[2].orders.size() == 1);
        assertEquals("商品3001", text(at(tabs[2].mDataList, 0), R.id.product_name_tv));

        addOrder("3002", 4, 3, "已失效", 1590000000000L);
        // autoRefresh starts a pull-to-refresh on the invalid list, which then picks up the order
        // added just before.
        tabs[3].mRefreshLay.autoRefresh();
        waitUntil(() -> tabs[3].orders.size() == 1);
        assertEquals("商品3002", text(at(tabs[3].mDataList, 0), R.id.product_name_tv));

        // Switching to member 2 and posting "login_success" must reload every list with that
        // member's orders.
        signIn(2);
        EventBus.getDefault().post(new Object(), "login_success");
        waitUntil(() -> tabs[0].orders.size() == 3 && tabs[1].orders.size() == 1);
        assertEquals("已失效", text(at(tabs[0].mDataList, 0), R.id.order_status_tv));
    }

    /** J36: scrolling the orders while a sign-in or a pull reloads them shows the reloaded rows. */
    @Test
    public void ordersScrolledWhileReloading() {
        // Ten orders, fewer than a page, so no further page exists.
        for (int i = 0; i < 10; i++) addOrder("20010" + i, 4, 2, "待结算", 1590000000000L - i * 1000L);
        signIn(4);
        MainActivity main = start(MainActivity.class);
        OrderListFragment[] tabs = ordersTab(main);
        waitUntil(() -> tabs[0].orders.size() == 10);
        EventBus.getDefault().post(new Object(), "login_success");
        while (!tabs[0].orders.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask(); // the event, not the answer
        // Scrolling in the middle of the reload must still end with exactly the ten reloaded rows,
        // newest first.
        tabs[0].mDataList.scrollBy(0, 1000);
        waitUntil(() -> tabs[0].orders.size() == 10);
        assertEquals("商品200100", text(at(tabs[0].mDataList, 0), R.id.product_name_tv));

        // The same check during a pull-to-refresh.
        tabs[0].mRefreshLay.autoRefresh();
        tabs[0].mDataList.scrollBy(0, 1000);
        waitUntil(() -> tabs[0].orders.size() == 10);
        assertEquals("商品200100", text(at(tabs[0].mDataList, 0), R.id.product_name_tv));
    }

    /** J37: an order found by its number is claimed; the main screen comes back and its orders reload. */
    @Test
    public void findAndClaimOrder() {
        signIn(2);
        MainActivity main = start(MainActivity.class);
        OrderListFragment[] tabs = ordersTab(main);
        waitUntil(() -> tabs[0].orders.size() == 3);
        fragment(main, MainOrderFragment.class).getView().findViewById(R.id.mSearchOrder).performClick();
        SearchOrderActivity search = (SearchOrderActivity) follow(main);

        // An empty number only shows a toast and starts nothing.
        click(search, R.id.mSearch);
        assertEquals("请输入订单号", lastToast());
        assertNull(nextStarted(search));

        search.mInputOrder.setText("1001202007010004");
        click(search, R.id.mSearch);
        SearchOrderResultActivity result = (SearchOrderResultActivity) follow(search);
        waitUntil(() -> result.mSuccessLay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.mFailLay.getVisibility());
        ListView rows = result.mSuccessLay.mSearchResultList;
        // This number yields two result rows.
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("订单号：1001202007010004", text(first, R.id.mOrderNum));
        assertEquals("家用收纳箱 大号加厚塑料", text(first, R.id.mOrderName));
        assertEquals("店铺：百草园收纳", text(first, R.id.mStoreName));
        assertEquals("付款金额：¥29.90", text(first, R.id.mPayAmount));
        assertEquals("2020/07/01 16:00:00", text(first, R.id.mCrateTime));
        assertEquals("纯棉毛巾 4条装 家用洗脸", text(rows.getAdapter().getView(1, null, rows), R.id.mOrderName));

        // Confirming claims the order: the result screen finishes, shows a toast and starts the
        // main screen.
        result.mSuccessLay.mConfirmFind.performClick();
        waitUntil(result::isFinishing);
        assertEquals("绑定成功", lastToast());
        assertEquals(MainActivity.class.getName(), nextStarted(result));
        // The claimed order must now belong to member 2 in the server's data.
        for (Object o : server.data().getJSONArray("orders")) {
            if ("1001202007010004".equals(((JSONObject) o).getString("orderNo"))) {
                assertEquals(2, ((JSONObject) o).getIntValue("memberId"));
            }
        }
        // Both counts rise by two (three to five, one to three), matching the two result rows.
        waitUntil(() -> tabs[0].orders.size() == 5 && tabs[1].orders.size() == 3);
    }

    /** J37: a number with no order, an order of another member, and a result screen opened without a number. */
    @Test
    public void orderNotFoundOrNotClaimable() {
        signIn(4);
        // Number 999 matches no order, so the fail layout shows together with a toast.
        SearchOrderResultActivity none = start(SearchOrderResultActivity.class,
                new Intent(app, SearchOrderResultActivity.class).putExtra("orderNo", "999"));
        waitUntil(() -> none.mFailLay.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.mSuccessLay.getVisibility());
        assertEquals("未找到订单", lastToast());

        // This order belongs to another member: the claim fails with a toast, the screen stays
        // open, and the server's record keeps member 2.
        SearchOrderResultActivity taken = start(SearchOrderResultActivity.class,
                new Intent(app, SearchOrderResultActivity.class).putExtra("orderNo", "1001202006010001"));
        waitUntil(() -> taken.mSuccessLay.getVisibility() == View.VISIBLE);
        taken.mSuccessLay.mConfirmFind.performClick();
        waitUntil(() -> "绑定失败：订单已被其他会员绑定".equals(lastToast()));
        assertFalse(taken.isFinishing());
        assertEquals(2, server.data().getJSONArray("orders").getJSONObject(0).getIntValue("memberId"));

        // Without an orderNo extra the screen toasts and finishes at once.
        SearchOrderResultActivity blank = start(SearchOrderResultActivity.class);
        assertTrue(ShadowToast.showedToast("订单号异常"));
        assertTrue(blank.isFinishing());
    }
}
