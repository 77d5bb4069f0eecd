/*
 * Shows an inviter's avatar, nickname and invite code, with a button that opens the phone-number
 * entry screen carrying the inviter's id. setData fills the views and stores the id as a Long tag
 * on the invite code view. The register click handler reads that tag back, so setData must run
 * before the button is tapped.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.user.login.InputPhoneNumberActivity;
import com.quarebex.highrebate.bean.NewUserBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

public class SearchInviteCodeDialog extends Dialog {
    public Context context;
    public View contentView;
    public ImageView mInviteAvatar;
    public TextView mName;
    public TextView mInviteCode;
    public TextView mGotoRegister;

    public SearchInviteCodeDialog(Context context) {
        this(context, 2131820774);
    }

    public SearchInviteCodeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492970, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mInviteAvatar = (ImageView) contentView.findViewById(R.id.invite_avatar);
        mName = (TextView) contentView.findViewById(R.id.name);
        mInviteCode = (TextView) contentView.findViewById(R.id.invite_code);
        mGotoRegister = (TextView) contentView.findViewById(R.id.goto_register);
        mGotoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the inviter's user id is stored as the tag of the invite code view
                long inviteUserId = (Long) mInviteCode.getTag();
                // Only a positive id starts the flow. Zero or a negative id leaves the dialog open
                // and does nothing.
                if (inviteUserId > 0) {
                    Intent intent = new Intent(context, InputPhoneNumberActivity.class);
                    // type 1 and inviteUserId are the extras InputPhoneNumberActivity receives,
                    // and the dialog closes right after the launch.
                    intent.putExtra("type", 1);
                    intent.putExtra("inviteUserId", inviteUserId);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView);
    }


    public void setData(NewUserBean newUserBean) {
        ImageLoader2.load(context, newUserBean.getImageUrl(), mInviteAvatar, 2131230872, 2);
        mName.setText(newUserBean.getNickname());
        // The visible text combines a fixed prefix with the code, while the id needed for
        // registration is kept apart in the tag.
        mInviteCode.setText("邀请口令：" + newUserBean.getCode());
        // Long.valueOf yields a boxed Long, which matches the (Long) cast in the click handler.
        mInviteCode.setTag(Long.valueOf(newUserBean.getId()));

    }
}
