/*
 * Feeds a grouped RecyclerView in which each IncomeBean is one group with a month header and its
 * getIncomeVos records are the children, with no footers. Counts and binds all index into the list
 * passed to the constructor, so the caller must change that same list before notifying. Each child
 * row shows the member's avatar and nickname, amounts, order number and order date. Each row also
 * has a button that copies the order number to the system clipboard.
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

/**
 * 活动违规列表
 */
public class IncomeActivistViolationAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The constructor always replaces this initial list with the caller's, so a null argument
     * makes getGroupCount throw.
     */
    public List<IncomeBean> incomes = new ArrayList<>();

    public IncomeActivistViolationAdapter(Context mContext, List<IncomeBean> incomes) {
        super(mContext);
        this.incomes = incomes;
    }

    @Override
    public int getGroupCount() {
        return incomes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its getIncomeVos list, so a null list there throws.
        return incomes.get(groupPosition).getIncomeVos().size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.layout_activist_month_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Layout 0 is never inflated, because hasFooter always returns false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.layout_activity_group_item;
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
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        IncomeBean income = incomes.get(groupPosition);
        holder.setText(R.id.tv_month_name, income.getMonth());
        // A null or empty month income is shown as 0.00 inside the formatted string.
        holder.setText(R.id.tv_month_income, mContext.getString(R.string.income_activist_month, TextUtils.isEmpty(income.getMonthIncome()) ? "0.00" : income.getMonthIncome()));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int offsetPosition) {
        // offsetPosition is the child's index inside its group, so it indexes that group's list
        // directly.
        IncomeChildBean childBean = incomes.get(groupPosition).getIncomeVos().get(offsetPosition);
        //头像
        ImageLoader2.load(mContext, childBean.getMemeberVo().getImageUrl(), holder.get(R.id.iv_avatar), R.drawable.default_avatar, 12);
        //昵称
        holder.setText(R.id.tv_name, TextUtils.isEmpty(childBean.getMemeberVo().getNickname()) ? "暂无昵称" : childBean.getMemeberVo().getNickname());
        //活动金额
        holder.setText(R.id.tv_actual_amount, mContext.getString(R.string.income_activity_amount, childBean.getMemberFee()));
        //订单号
        holder.setText(R.id.tv_order_num, mContext.getString(R.string.order_num, childBean.getOrderNo()));

        //购物金额
        holder.setText(R.id.tv_order_price, mContext.getString(R.string.income_shooping_amount, childBean.getPayPrice()));
        //订单产生时间
        holder.setText(R.id.tv_order_time, mContext.getString(R.string.income_order_time, DateFormatter.format(childBean.getOrderCreateTime(), "yyyy/MM/dd ")));

        // The order number rides on the view tag and is read back on click, so the button copies
        // the order that is bound now.
        TextView copy = holder.get(R.id.tv_copy_btn);
        copy.setTag(childBean.getOrderNo());
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = (String) view.getTag();
                // The text is placed as the primary clip with a plain-text label.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
//将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
                PrefUtils.setToken(mContext, text);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
