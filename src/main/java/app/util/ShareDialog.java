package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;

import com.quarebex.highrebate.R;

import app.callback2.WechatShareListener;

public class ShareDialog {

    /**
     * Each button carries what its click needs in its tag. Cancel holds the returned AlertDialog, and
     * both share buttons hold shareListener.
     */
    public static AlertDialog createShareDialog(Context context, final WechatShareListener shareListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_btn, null);
        TextView tvWechatFriend = dialogView.findViewById(R.id.tv_wechat_friend);
        TextView tvWechatMoment = dialogView.findViewById(R.id.tv_wechat_moment);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Window settings are applied after builder.create(), because the window belongs to the object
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
