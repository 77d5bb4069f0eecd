/*
 * Binds team member rows showing avatar, nickname, level badge, phone formatted by
 * ScreenUtils.formatPhone, and join date. A member with sub-members gets a clickable count label,
 * unless isMemeberTeam is set, in which case the label is always hidden.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseAdapter;
import com.quarebex.highrebate.bean.MyTeamBean;

import app.util.DateFormatter;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.List;

public class MyTeamAdapter extends BaseAdapter<MyTeamBean, BaseViewHolder> {

    public Context context;
    /**
     * When true, sub-member counts are never shown or clickable.
     */
    public boolean isMemeberTeam;

    public void setMemeberTeam(boolean memeberTeam) {
        isMemeberTeam = memeberTeam;
    }

    public MyTeamAdapter(Context context, List<MyTeamBean> data) {
        super(2131493052, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MyTeamBean item) {
        ImageLoader2.load(context, item.getImageUrl(), helper.getView(R.id.avatar_iv), 2131230872, 25);
        // A null or empty nickname shows a fixed placeholder.
        helper.setText(R.id.nickname_tv, TextUtils.isEmpty(item.getNickname()) ? "暂无昵称" : item.getNickname());
        // Levels 1 to 4 each choose a badge. Any other level shows none, so a recycled row drops
        // the badge it had.
        switch (item.getLevel()) {
            case 1:
                helper.setImageResource(R.id.level_iv, 2131231010);
                break;
            case 2:
                helper.setImageResource(R.id.level_iv, 2131231011);
                break;
            case 3:
                helper.setImageResource(R.id.level_iv, 2131231012);
                break;
            case 4:
                helper.setImageResource(R.id.level_iv, 2131231009);
                break;
            default:
                helper.setImageResource(R.id.level_iv, 0);
                break;
        }

        // The label needs both a positive count and isMemeberTeam false. Otherwise it is hidden,
        // which also clears it on recycled rows.
        if (item.getSubMembers() > 0 && !isMemeberTeam) {
            helper.setGone(R.id.children_tv, true);
            helper.setText(R.id.children_tv, context.getString(2131755278, String.valueOf(item.getSubMembers())));
            // The click reaches the item-child click listener set on this adapter, together with
            // this row's position.
            helper.addOnClickListener(R.id.children_tv);
        } else {
            helper.setGone(R.id.children_tv, false);
        }
        helper.setText(R.id.phone_tv, ScreenUtils.formatPhone(item.getPhone()));
        // The join date is formatted with year, month and day markers and followed by a fixed
        // suffix.
        helper.setText(R.id.add_tv, DateFormatter.format(item.getGmtCreate(), "yyyy年MM月dd日") + "加入");
    }
}
