/*
 * Binds a list of IncomeBean groups to a grouped RecyclerView. Each group gets a header row with
 * its month and month income, then one child row per entry in its income list, and no footer. The
 * isSettlement flag, set through setSettlement, switches the header income text and the child time
 * line between two formats, so set it before rows bind or rebind the list after changing it. Each
 * child row also wires a copy button that puts the row's order number on the clipboard.
 */
package com.quarebex.highrebate.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.IncomeBean;
import com.quarebex.highrebate.bean.IncomeChildBean;

import app.util.DateFormatter;
import app.util.ImageLoader2;
import app.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeSettlementAdapter extends GroupedRecyclerViewAdapter {


    /**
     * Holds the caller's list itself rather than a copy, because the constructor assigns the
     * reference. Changes the caller makes show after a refresh.
     */
    public List<IncomeBean> incomes = new ArrayList<>();

    public IncomeSettlementAdapter(Context context, List<IncomeBean> lists) {
        super(context);
        incomes = lists;
    }

    public boolean isSettlement;

    public void setSettlement(boolean settlement) {
        isSettlement = settlement;
    }

    @Override
    public int getGroupCount() {
        return incomes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose income list is null fails here, so every group must carry a list, which
        // may be empty for a header-only group.
        return incomes.get(groupPosition).getIncomeVos().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 2131492998;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return 2131492997;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        IncomeBean bean = incomes.get(groupPosition);
        holder.setText(R.id.catagory_tv, bean.getMonth());
        // When isSettlement is true one format string is used, otherwise the other; both take the
        // month income as their only argument.
        holder.setText(R.id.income_tv, isSettlement ? mContext.getString(2131755346, bean.getMonthIncome()) : mContext.getString(2131755345, bean.getMonthIncome()));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        IncomeChildBean bean = incomes.get(groupPosition).getIncomeVos().get(childPosition);
        ImageLoader2.load(mContext, bean.getMemeberVo().getImageUrl(), holder.get(R.id.avatar_iv), 2131230872, 12);
        // A null or empty nickname falls back to a fixed placeholder text.
        holder.setText(R.id.nickname_tv, TextUtils.isEmpty(bean.getMemeberVo().getNickname()) ? "暂无昵称" : bean.getMemeberVo().getNickname());
        holder.setText(R.id.cash_tv, mContext.getString(2131755300, bean.getMemberFee()));
        holder.setText(R.id.order_no_tv, mContext.getString(2131755301, bean.getOrderNo()));
        holder.setText(R.id.total_tv, mContext.getString(2131755302, bean.getPayPrice()));
        // Settlement mode shows only the creation date after a fixed prefix. Otherwise a format
        // string takes both the creation and earning dates. Each date is formatted as
        // year/month/day with a trailing space.
        holder.setText(R.id.time_tv, isSettlement ? "创建时间：" + DateFormatter.format(bean.getOrderCreateTime(), "yyyy/MM/dd ") : mContext.getString(2131755303, DateFormatter.format(bean.getOrderCreateTime(), "yyyy/MM/dd "), DateFormatter.format(bean.getOrderEarningTime(), "yyyy/MM/dd ")));
        TextView copy = holder.get(R.id.copy_tv);
        // The order number is stored on the view's tag so the click handler reads it back from the
        // clicked view instead of from the bean.
        copy.setTag(bean.getOrderNo());
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String orderNo = (String) view.getTag();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", orderNo);
                // The copied text replaces whatever the clipboard held, and a short toast confirms
                // the copy.
                clipboard.setPrimaryClip(clip);
                PrefUtils.setToken(mContext, orderNo);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
