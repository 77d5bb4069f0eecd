package com.quarebex.highrebate;

import static com.quarebex.highrebate.Rows.at;
import static com.quarebex.highrebate.Rows.shown;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.WithdrawActivity;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.activity.user.MyIncomeActivity;
import com.quarebex.highrebate.activity.user.MyTeamActivity;
import com.quarebex.highrebate.activity.user.MyTeamMemberInviteActivity;
import com.quarebex.highrebate.activity.user.WithDrawHistoryActivity;
import com.quarebex.highrebate.fragment.IncomeActivistViolationFragment;
import com.quarebex.highrebate.fragment.IncomeSettlementFragment;
import com.quarebex.highrebate.fragment.MainCommissionFragment;
import com.quarebex.highrebate.fragment.MyTeamFragment;
import com.quarebex.highrebate.widget.dialog.IncomeDescriptionDialog;
import app.util.PrefUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EarningsTest extends AppTestCase {
    private MainCommissionFragment commissionTab(MainActivity main) {
        click(main, R.id.main_tab_commission_lay);
        waitUntil(() -> fragment(main, MainCommissionFragment.class) != null);
        return fragment(main, MainCommissionFragment.class);
    }

    /** Older withdrawals of the member, as many as asked. */
    private void addWithdrawals(long member, int count) {
        JSONArray all = server.data().getJSONArray("withdrawals");
        for (int i = 0; i < count; i++) {
            all.add(new JSONObject(true).fluentPut("memberId", member).fluentPut("account", "zs@example.com")
                    .fluentPut("realname", "张三").fluentPut("amount", 1.5).fluentPut("status", 1)
                    .fluentPut("gmtCreate", 1500000000000L - i * 1000L).fluentPut("drawalTime", 0));
        }
    }

    private static String str(TextView v) {
        return v.getText().toString();
    }

    /** J38: the commission tab's figures, its withdrawal list with "more", and the explanation. */
    @Test
    public void commissionTabShowsBalanceAndWithdrawals() {
        addWithdrawals(1, 20);
        signIn(1);
        MainActivity main = start(MainActivity.class);
        MainCommissionFragment tab = commissionTab(main);
        waitUntil(() -> "￥128.50".equals(tab.mCanDraw.getText().toString()) && tab.records.size() == 20);
        assertEquals("￥2.40", str(tab.mTodayIncome));
        assertEquals("￥36.20", str(tab.mMonthEstimate));
        assertEquals("￥88.00", str(tab.mLastSettlement));
        assertEquals("￥91.30", str(tab.mLastEstimate));
        View failed = tab.adapter.getView(0, null, tab.mHistoryList);
        assertEquals("2020/06/10 08:00:00", text(failed, R.id.mCreateTime));
        assertEquals("(打款失败)", text(failed, R.id.mType));
        assertEquals("¥20.0", text(failed, R.id.mAmount));
        assertEquals("(已打款)", text(tab.adapter.getView(1, null, tab.mHistoryList), R.id.mType));
        assertEquals("(未打款)", text(tab.adapter.getView(2, null, tab.mHistoryList), R.id.mType));

        tab.mMoreType.performClick();
        assertEquals("加载中...", str(tab.mMoreType));
        waitUntil(() -> tab.records.size() == 22);
        assertEquals("更多", str(tab.mMoreType));

        tab.getView().findViewById(R.id.mAbout).performClick();
        IncomeDescriptionDialog dialog = (IncomeDescriptionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.mContentText.getText().toString().contains("结算收益"));
    }

    /** J39 (and J38's reload): a withdrawal from the commission tab lowers the balance on the server. */
    @Test
    public void withdrawFromCommissionTab() {
        signIn(1);
        MainActivity main = start(MainActivity.class);
        MainCommissionFragment tab = commissionTab(main);
        waitUntil(() -> tab.records.size() == 2);
        tab.getView().findViewById(R.id.mDrawButton).performClick();
        Intent request = shadowOf(main).peekNextStartedActivity();
        WithdrawActivity draw = (WithdrawActivity) follow(main);
        waitUntil(() -> "128.50".equals(str(draw.mCanDrawAmount)));

        draw.mInputAmount.setText("100");
        draw.mInputName.setText("张三");
        draw.mInputNumber.setText("zs@example.com");
        click(draw, R.id.mDrawButton);
        waitUntil(draw::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        assertEquals("28.50", member(1).getString("balance"));
        JSONArray records = server.data().getJSONArray("withdrawals");
        assertEquals(3, records.size());
        JSONObject made = records.getJSONObject(2);
        assertEquals(asList("100", "张三", "zs@example.com", "1"), asList(made.getBigDecimal("amount").toPlainString(),
                made.getString("realname"), made.getString("account"), made.getString("status")));

        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> "￥28.50".equals(tab.mCanDraw.getText().toString()) && tab.records.size() == 3);
        assertEquals("(未打款)", text(tab.adapter.getView(0, null, tab.mHistoryList), R.id.mType));

        WithdrawActivity again = start(WithdrawActivity.class);
        assertEquals("张三", str(again.mInputName));
        assertEquals("zs@example.com", str(again.mInputNumber));
    }

    /** J39: the checks before a withdrawal, "all", and the server's refusal. */
    @Test
    public void withdrawChecks() {
        signIn(3);
        WithdrawActivity poor = start(WithdrawActivity.class);
        waitUntil(() -> "0.50".equals(str(poor.mCanDrawAmount)));
        poor.mInputAmount.setText("1");
        click(poor, R.id.mDrawButton);
        assertEquals("您的可提现金额小于1元哦", lastToast());

        signIn(4);
        WithdrawActivity draw = start(WithdrawActivity.class);
        waitUntil(() -> "3.00".equals(str(draw.mCanDrawAmount)));
        click(draw, R.id.mDrawButton);
        assertEquals("最低提现金额不低于1元哦", lastToast());
        draw.mInputAmount.setText("5");
        click(draw, R.id.mDrawButton);
        assertEquals("提现金额不能大于可提现金额哦", lastToast());
        click(draw, R.id.mInputAll);
        assertEquals("3.00", str(draw.mInputAmount));
        click(draw, R.id.mDrawButton);
        assertEquals("请输入支付宝真实姓名", lastToast());
        draw.mInputName.setText("老王");
        click(draw, R.id.mDrawButton);
        assertEquals("请输入支付宝账号", lastToast());

        draw.mInputNumber.setText("13800000004");
        member(4).put("balance", "2.00");
        click(draw, R.id.mDrawButton);
        waitUntil(() -> lastToast().startsWith("提交失败"));
        assertEquals("提交失败:可提现余额不足", lastToast());
        assertFalse(draw.isFinishing());
        assertEquals(2, server.data().getJSONArray("withdrawals").size());
        assertEquals("", PrefUtils.getAccountName(app));
    }

    /** J40: the withdrawal history from the withdraw screen, with statuses, remark and the next page. */
    @Test
    public void withdrawalHistoryPages() {
        addWithdrawals(1, 20);
        signIn(1);
        WithdrawActivity draw = start(WithdrawActivity.class);
        draw.mHeadView.mRightText.performClick();
        WithDrawHistoryActivity history = (WithDrawHistoryActivity) follow(draw);
        waitUntil(() -> history.datas.size() == 20);

        View failed = at(history.mHistoryList, 0);
        assertEquals("￥20.00", text(failed, R.id.mMoney));
        assertEquals("申请时间：2020/06/10 08:00:00", text(failed, R.id.mApplyDate));
        assertEquals("提现账户：张三（138****0001）", text(failed, R.id.mAccount));
        assertEquals("提现失败", text(failed, R.id.mStatus));
        assertEquals(0xFFE70000, ((TextView) failed.findViewById(R.id.mStatus)).getCurrentTextColor());
        assertEquals("失败原因：支付宝账号与姓名不符", text(failed, R.id.mRemark));
        assertTrue(shown(failed, R.id.mRemark));
        assertFalse(shown(failed, R.id.mSuccessDate));

        View paid = at(history.mHistoryList, 1);
        assertEquals("提现成功", text(paid, R.id.mStatus));
        assertEquals("到账时间：2020/05/11 08:00:00", text(paid, R.id.mSuccessDate));
        assertTrue(shown(paid, R.id.mSuccessDate));
        assertFalse(shown(paid, R.id.mRemark));

        View waiting = at(history.mHistoryList, 2);
        assertEquals("待打款", text(waiting, R.id.mStatus));
        assertEquals(0xFF2D7CF6, ((TextView) waiting.findViewById(R.id.mStatus)).getCurrentTextColor());
        assertEquals("￥1.50", text(waiting, R.id.mMoney));
        assertEquals("提现账户：张三（zs@****.com）", text(waiting, R.id.mAccount));

        Rows.scrollToEnd(history.mHistoryList);
        waitUntil(() -> history.datas.size() == 22);
    }

    /** J40: scrolling the history while a pull reloads page 1 shows the reloaded rows. */
    @Test
    public void withdrawalHistoryScrolledWhileRefreshing() {
        addWithdrawals(1, 20);
        signIn(1);
        WithDrawHistoryActivity history = start(WithDrawHistoryActivity.class);
        waitUntil(() -> history.datas.size() == 20);
        history.mRefreshLay.autoRefresh();
        history.mHistoryList.scrollBy(0, 1000);
        waitUntil(() -> history.datas.size() == 20);
        assertEquals("￥20.00", text(at(history.mHistoryList, 0), R.id.mMoney));
    }

    /** J41: income by settled, unsettled, violation and frozen, grouped by month; copying an order number; scrolling during a pull. */
    @Test
    public void incomeTabsGroupedByMonth() {
        JSONArray incomes = server.data().getJSONArray("incomes");
        for (int i = 1; i <= 8; i++) {
            incomes.add(new JSONObject(true).fluentPut("memberId", 1).fluentPut("buyerId", 4).fluentPut("status", 2)
                    .fluentPut("orderNo", "300" + i).fluentPut("payPrice", "10.00").fluentPut("memberFee", "1.00")
                    .fluentPut("orderCreateTime", 1590940800000L + i * 1000L).fluentPut("orderEarningTime", 1593590400000L));
        }
        incomes.add(new JSONObject(true).fluentPut("memberId", 1).fluentPut("buyerId", 3).fluentPut("status", 4)
                .fluentPut("orderNo", "1001202006200003").fluentPut("payPrice", "24.90").fluentPut("memberFee", "3.74")
                .fluentPut("orderCreateTime", 1592640000000L).fluentPut("orderEarningTime", 0));
        signIn(1);
        MyIncomeActivity income = start(MyIncomeActivity.class);
        assertEquals(asList("已结算", "未结算", "活动违规", "已冻结"), Rows.titles(income.mTabLayout));
        IncomeSettlementFragment settled = (IncomeSettlementFragment) income.fragments.get(0);
        IncomeSettlementFragment unsettled = (IncomeSettlementFragment) income.fragments.get(1);
        IncomeActivistViolationFragment violation = (IncomeActivistViolationFragment) income.fragments.get(2);
        IncomeActivistViolationFragment frozen = (IncomeActivistViolationFragment) income.fragments.get(3);
        waitUntil(() -> settled.incomeList.size() == 2 && unsettled.incomeList.size() == 1
                && violation.incomeList.size() == 1 && frozen.emptyLayout.getVisibility() == View.VISIBLE);

        View june = at(settled.mInComeList, 0);
        assertEquals("2020年06月", text(june, R.id.catagory_tv));
        assertEquals("结算收益：￥9.20", text(june, R.id.income_tv));
        View first = at(settled.mInComeList, 1);
        assertEquals("阿杰", text(first, R.id.nickname_tv));
        assertEquals("预估收益：￥1.20", text(first, R.id.cash_tv));
        assertEquals("订单号：1001202006010001", text(first, R.id.order_no_tv));
        assertEquals("消费金额：￥89.00", text(first, R.id.total_tv));
        assertEquals("创建时间：2020/06/01 ", text(first, R.id.time_tv));
        assertEquals("2020年05月", text(at(settled.mInComeList, 10), R.id.catagory_tv));
        assertEquals("结算收益：￥3.74", text(at(settled.mInComeList, 10), R.id.income_tv));
        assertEquals("预估收益：￥0.60", text(at(unsettled.mInComeList, 0), R.id.income_tv));
        assertEquals("合计：￥3.74", text(at(violation.mInComeList, 0), R.id.tv_month_income));
        View broken = at(violation.mInComeList, 1);
        assertEquals("小雨", text(broken, R.id.tv_name));
        assertEquals("活动金额：￥3.74", text(broken, R.id.tv_actual_amount));
        assertEquals("订单号：1001202006200003", text(broken, R.id.tv_order_num));

        settled.mInComeList.scrollToPosition(0);
        idle(100);
        settled.mInComeList.scrollBy(0, 200);
        idle(100);
        View sticky = settled.mStickyLayout.getChildAt(settled.mStickyLayout.getChildCount() - 1);
        assertTrue(sticky.isShown());
        assertEquals("2020年06月", text(sticky, R.id.catagory_tv));

        at(settled.mInComeList, 1).findViewById(R.id.copy_tv).performClick();
        assertEquals("复制成功", lastToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1001202006010001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("1001202006010001", PrefUtils.getToken(app));

        settled.mRefreshLay.autoRefresh();
        settled.mInComeList.scrollBy(0, 1000);
        waitUntil(() -> settled.incomeList.size() == 2);
    }

    /** J42: the team's three tabs with the fan count and rows, and a member's own invitees. */
    @Test
    public void myTeamTabsAndMemberInvitees() {
        signIn(1);
        MyTeamActivity team = start(MyTeamActivity.class);
        assertEquals(asList("全部", "直属粉丝", "间接粉丝"), Rows.titles(team.mTabLayout));
        MyTeamFragment all = (MyTeamFragment) team.fragments.get(0);
        MyTeamFragment direct = (MyTeamFragment) team.fragments.get(1);
        MyTeamFragment indirect = (MyTeamFragment) team.fragments.get(2);
        waitUntil(() -> all.teamList.size() == 3 && direct.teamList.size() == 2 && indirect.teamList.size() == 1);
        assertEquals("粉丝数：3", str(team.mTeamNum));
        assertTrue(team.mTeamNum.isShown());

        View wang = at(all.mTeamList, 0);
        assertEquals("老王", text(wang, R.id.nickname_tv));
        assertEquals("138****0004", text(wang, R.id.phone_tv));
        assertEquals("2020年05月01日加入", text(wang, R.id.add_tv));
        assertEquals(R.drawable.icon_level_v1, shadowOf(((android.widget.ImageView) wang.findViewById(R.id.level_iv))
                .getDrawable()).getCreatedFromResId());
        assertFalse(shown(wang, R.id.children_tv));
        assertEquals("小雨", text(at(indirect.mTeamList, 0), R.id.nickname_tv));
        View jie = at(all.mTeamList, 2);
        assertEquals("阿杰", text(jie, R.id.nickname_tv));
        assertEquals(R.drawable.icon_level_v2, shadowOf(((android.widget.ImageView) jie.findViewById(R.id.level_iv))
                .getDrawable()).getCreatedFromResId());
        assertEquals("TA的粉丝1人", text(jie, R.id.children_tv));

        jie.findViewById(R.id.children_tv).performClick();
        MyTeamMemberInviteActivity invitees = (MyTeamMemberInviteActivity) follow(team);
        assertEquals("阿杰的粉丝", invitees.mHeadView.getTitle());
        waitUntil(() -> invitees.datas.size() == 1);
        View yu = at(invitees.mMemberList, 0);
        assertEquals("小雨", text(yu, R.id.nickname_tv));
        assertFalse(shown(yu, R.id.children_tv));
    }

    /** J42: scrolling the team while a pull reloads it shows the reloaded rows. */
    @Test
    public void myTeamScrolledWhileRefreshing() {
        JSONArray members = server.data().getJSONArray("members");
        for (int i = 0; i < 10; i++) {
            members.add(new JSONObject(true).fluentPut("id", 100 + i).fluentPut("phone", "139000000" + (10 + i))
                    .fluentPut("nickname", "粉丝" + i).fluentPut("level", 1).fluentPut("invitateMemberId", 4)
                    .fluentPut("gmtCreate", 1590000000000L - i * 1000L));
        }
        signIn(4);
        MyTeamActivity team = start(MyTeamActivity.class);
        MyTeamFragment all = (MyTeamFragment) team.fragments.get(0);
        waitUntil(() -> all.teamList.size() == 10);
        all.mRefreshLay.autoRefresh();
        all.mTeamList.scrollBy(0, 1000);
        waitUntil(() -> all.teamList.size() == 10);
        assertEquals("粉丝0", text(at(all.mTeamList, 0), R.id.nickname_tv));
    }

    /** J42: paging of a large team, a nameless member, and the invite entry of an empty tab. */
    @Test
    public void myTeamPagesAndInviteWhenEmpty() {
        JSONArray members = server.data().getJSONArray("members");
        for (int i = 0; i < 21; i++) {
            members.add(new JSONObject(true).fluentPut("id", 100 + i).fluentPut("phone", "139000000" + (10 + i))
                    .fluentPut("nickname", i == 20 ? "" : "粉丝" + i).fluentPut("level", 1).fluentPut("invitateMemberId", 4)
                    .fluentPut("gmtCreate", 1590000000000L - i * 1000L));
        }
        signIn(4);
        MyTeamActivity team = start(MyTeamActivity.class);
        MyTeamFragment all = (MyTeamFragment) team.fragments.get(0);
        MyTeamFragment indirect = (MyTeamFragment) team.fragments.get(2);
        waitUntil(() -> all.teamList.size() == 20 && indirect.adapter.getEmptyView().isShown());
        assertEquals("粉丝数：21", str(team.mTeamNum));
        Rows.scrollToEnd(all.mTeamList);
        waitUntil(() -> all.teamList.size() == 21);
        assertEquals("暂无昵称", text(at(all.mTeamList, 20), R.id.nickname_tv));

        assertEquals("还没有粉丝，快去邀请好友吧", text(indirect.adapter.getEmptyView(), R.id.mEmptyHint));
        indirect.adapter.getEmptyView().findViewById(R.id.mEmptyBt).performClick();
        assertEquals(InviteFriendActivity.class.getName(), nextStarted(team));
    }
}
