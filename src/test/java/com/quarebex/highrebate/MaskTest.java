/*
 * Robolectric tests of the mask shop: the product page with its images, price, purchase limit and
 * quantity stepper, and the order it sends to the server. They also cover Alipay's answer and the
 * paged list of the member's mask orders. product() opens the detail screen and waits for its
 * data; address() fills the four receiver fields before a pay click. Orders are read back from
 * server.data() under "maskOrders". PaidPayTask stands in for the Alipay SDK in the one test whose
 * Config lists it.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.quarebex.highrebate.activity.mask.MaskDetailActivity;
import com.quarebex.highrebate.activity.mask.MaskOrderActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class MaskTest extends AppTestCase {

    /** Alipay answering that the payment went through, for the one test that needs it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces payV2 with a result map holding only a resultStatus of 9000. The order info is
         * ignored.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /**
     * Waits for productBean because the product arrives from the server after the activity starts.
     */
    private MaskDetailActivity product() {
        MaskDetailActivity m = start(MaskDetailActivity.class);
        waitUntil(() -> m.productBean != null);
        return m;
    }

    /**
     * Fills name and phone as given; the area and street are fixed. An empty name or a short phone
     * drives the validation checks.
     */
    private static void address(MaskDetailActivity m, String name, String phone) {
        m.mInputName.setText(name);
        m.mInputPhone.setText(phone);
        m.mInputArea.setText("北京市 朝阳区");
        m.mInputAddress.setText("工体北路8号");
    }

    /** J50: the product with its images, prices and limit; three bought; the order is made; Alipay answers unpaid. */
    @Test
    public void buyMasksMakesTheOrderAndAlipayAnswersUnpaid() {
        signIn(1);
        MaskDetailActivity m = product();
        assertEquals("KN95 防护口罩 独立包装 10只", text(m, R.id.mProductName));
        assertEquals("1/2", text(m, R.id.mCurrentNum));
        assertEquals(2, m.mImagePager.getAdapter().getCount());
        assertEquals("19.90", text(m, R.id.mCurrentPrice));
        assertEquals("￥39.90", text(m, R.id.mOldPrice));
        assertEquals("（每人限购5件）", text(m, R.id.mBuyNumHint));
        // The phone field starts filled with the signed-in member's number.
        assertEquals("13800000001", m.mInputPhone.getText().toString());
        // The quantity starts at 1, so two clicks give 3, and the amount is 3 x 19.90 = 59.70.
        click(m, R.id.mNumUp);
        click(m, R.id.mNumUp);
        assertEquals("3", text(m, R.id.mBuyNum));
        assertEquals("59.70", text(m, R.id.mAmount));
        address(m, "李四", "13900000009");
        click(m, R.id.mPayNow);
        // With the real SDK unshadowed, the payment answer is handled as cancelled, so the order
        // stays unpaid.
        waitUntil(() -> "已取消支付".equals(lastToast()));
        JSONArray orders = server.data().getJSONArray("maskOrders");
        // The newest order is the last one appended to the server's array.
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(1, order.getIntValue("memberId"));
        assertEquals(3, order.getIntValue("quantity"));
        assertEquals("59.70", order.getBigDecimal("amount").toPlainString());
        // payStatus 1 is the same value the order-list test gives the order shown as 未支付.
        assertEquals(1, order.getIntValue("payStatus"));
        assertEquals("李四 13900000009 北京市 朝阳区 工体北路8号",
                String.join(" ", order.getString("receiver"), order.getString("phone"), order.getString("area"), order.getString("detail")));
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** J50: quantity stays within 1..limit; empty field, bad phone and a refused order give the code's messages. */
    @Test
    public void quantityLimitAndAddressChecks() {
        signIn(1);
        MaskDetailActivity m = product();
        // The quantity does not go below 1.
        click(m, R.id.mNumDown);
        assertEquals("1", text(m, R.id.mBuyNum));
        // From 1, four clicks reach the limit of 5. The fifth click only shows the limit toast,
        // leaving 5 x 19.90 = 99.50.
        for (int i = 0; i < 5; i++) click(m, R.id.mNumUp);
        assertEquals("已达最大限购数", lastToast());
        assertEquals("5", text(m, R.id.mBuyNum));
        assertEquals("99.50", text(m, R.id.mAmount));

        int before = server.data().getJSONArray("maskOrders").size();
        address(m, "", "13900000009");
        click(m, R.id.mPayNow);
        assertEquals("请完善收货信息", lastToast());
        address(m, "李四", "1390000");
        click(m, R.id.mPayNow);
        assertEquals("请输入正确的手机号", lastToast());
        // Removing member 1 from the server makes it refuse the order. The count taken before
        // shows that no order is stored on an empty field, a bad phone or a refusal.
        server.data().getJSONArray("members").remove(member(1));
        address(m, "李四", "13900000009");
        click(m, R.id.mPayNow);
        waitUntil(() -> "下单失败，请稍后重试".equals(lastToast()));
        assertEquals(before, server.data().getJSONArray("maskOrders").size());
    }

    /** J50: a payment Alipay reports as made (9000) opens my orders. */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidOrderOpensMyOrders() {
        // The Config above instruments the com.alipay package, which Robolectric needs in order to
        // apply the PayTask shadow to that SDK's classes.
        signIn(1);
        MaskDetailActivity m = product();
        address(m, "李四", "13900000009");
        click(m, R.id.mPayNow);
        waitUntil(() -> "支付成功".equals(lastToast()));
        assertEquals(MaskOrderActivity.class.getName(), nextStarted(m));
    }

    /** J51: my orders from the product page, newest first, with their status texts, page by page after a refresh too, scrolled before its answer. */
    @Test
    public void myMaskOrdersShowStatusAndPage() {
        JSONArray orders = server.data().getJSONArray("maskOrders");
        // The copied order is given a gmtCreate above that of the 20 added after it (1500000000000
        // minus i), so the list shows it first.
        JSONObject unpaid = JSON.parseObject(orders.getJSONObject(1).toJSONString());
        unpaid.fluentPut("orderNo", "M202003090003").fluentPut("payStatus", 1).fluentPut("gmtCreate", 1583700000000L);
        orders.add(unpaid);
        for (int i = 0; i < 20; i++) {
            orders.add(JSON.parseObject(unpaid.toJSONString()).fluentPut("orderNo", "M2019" + i).fluentPut("gmtCreate", 1500000000000L - i));
        }
        signIn(1);
        MaskDetailActivity m = product();
        click(m, R.id.mMyOrder);
        MaskOrderActivity o = (MaskOrderActivity) follow(m);
        assertEquals("订单列表", o.mHeadView.getTitle());
        // The first page holds 20 orders.
        waitUntil(() -> o.maskOrderBeans.size() == 20);

        View row = Rows.row(o.mOrderList, 0);
        assertEquals("M202003090003", text(row, R.id.order_no_tv));
        assertEquals("未支付", text(row, R.id.status_tv));
        row = Rows.row(o.mOrderList, 1);
        assertEquals("待发货", text(row, R.id.status_tv));
        // Only a shipped order shows the express block. Row 2's total is its 2 masks x 19.90 =
        // 39.8.
        assertEquals(View.GONE, row.findViewById(R.id.mask_order_result_layout).getVisibility());
        row = Rows.row(o.mOrderList, 2);
        assertEquals("已发货", text(row, R.id.status_tv));
        assertEquals("数量：2", text(row, R.id.number_tv));
        assertEquals("合计￥39.8", text(row, R.id.total_value_tv));
        assertEquals("张三    13800000001", text(row, R.id.address_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mask_order_result_layout).getVisibility());
        assertEquals("顺丰速运", text(row, R.id.express_title_tv));
        assertEquals("SF1000000001", text(row, R.id.express_number_tv));

        o.mRefreshLay.autoRefresh();
        // The list is scrolled while the refresh is still pending. Once the second answer arrives,
        // it must still hold one page of 20, not an appended or doubled list.
        o.mOrderList.scrollBy(0, 300); // before the answer
        waitForAnswers("/shopping/getListByMemberId", 2);
        assertEquals(20, o.maskOrderBeans.size());
        // Scrolling to the end loads the next page, bringing the list to 23.
        Rows.scrollToEnd(o.mOrderList);
        waitUntil(() -> o.maskOrderBeans.size() == 23);
    }
}
