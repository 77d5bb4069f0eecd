package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import app.callback2.WechatShareListener;

public class ShareDialog {

    /**
     * Each button carries what its click needs in its tag. Cancel holds the returned c.b.a.m, and
     * both share buttons hold shareListener.
     */
    public static c.b.a.m createShareDialog(Context context, final WechatShareListener shareListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_btn, null);
        TextView tvWechatFriend = dialogView.findViewById(R.id.tv_wechat_friend);
        TextView tvWechatMoment = dialogView.findViewById(R.id.tv_wechat_moment);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        c.b.a.m.a_2 builder = new c.b.a.m.a_2(context);
        builder.b(dialogView);
        c.b.a.m dialog = builder.a();
        // Window settings are applied after builder.a(), because the window belongs to the object
        // it returns.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_bottom_show);
        window.setBackgroundDrawableResource(R.color.transparent);
        // The tag must be set before the click can fire, since DismissClickListener reads only the
        // tag.
        tvCancel.setTag(dialog);
        tvCancel.setOnClickListener(new DismissClickListener());
        tvWechatFriend.setTag(shareListener);
        tvWechatFriend.setOnClickListener(v -> ((WechatShareListener) v.getTag()).onWechatFriendClick());
        tvWechatMoment.setTag(shareListener);
        tvWechatMoment.setOnClickListener(v -> ((WechatShareListener) v.getTag()).onWechatMomentsClick());
        return dialog;
    }
}
