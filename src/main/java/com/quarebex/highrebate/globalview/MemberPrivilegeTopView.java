/*
 * Shows one member's summary: it loads the avatar through ImageLoader2, fills the name from the
 * nickname or a fixed fallback text, and picks a badge image from the member level. setData can be
 * called again on the same view to show another member, and each call overwrites the avatar and
 * name.
 */
package com.quarebex.highrebate.globalview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.NewUserBean;

import app.util.ImageLoader2;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.you_item_recycle_member_privilege_top)
public class MemberPrivilegeTopView extends BaseView {
    public MemberPrivilegeTopView(Context context) {
        this(context, null);
    }

    public MemberPrivilegeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView
    public ImageView mAvatar;
    @BindView
    public TextView mName;
    @BindView
    public ImageView mMemberImage;

    /**
     * newUserBean must not be null, because its getters are called without a check.
     * TextUtils.isEmpty treats both a null and an empty nickname as empty, so either one shows the
     * fallback text.
     */
    public void setData(NewUserBean newUserBean) {
        ImageLoader2.load(getContext(), newUserBean.getImageUrl(), mAvatar, R.mipmap.ic_launcher, 25);
        mName.setText(TextUtils.isEmpty(newUserBean.getNickname()) ? "暂无昵称" : newUserBean.getNickname());
        int level = newUserBean.getLevel();
        // member badge drawable per level; other levels leave the image unchanged
        switch (level) {
            // Suppose the view first showed a level-2 member and is then given a level-0 member.
            // No case runs, so the level-2 badge stays visible.
            case 1:
                mMemberImage.setImageResource(2131231010);
                break;
            case 2:
                mMemberImage.setImageResource(2131231011);
                break;
            case 3:
                mMemberImage.setImageResource(2131231012);
                break;
            case 4:
                mMemberImage.setImageResource(2131231009);
                break;
        }
    }
}
