/*
 * Shows the stored user's getGuideWechat value with a copy action and a close icon, all set up
 * from the constructor through initView. The value is read from UserInfoStore once and also saved
 * as the copy view's tag. The click handler copies that captured value to the clipboard and
 * confirms with a toast. The back key can cancel the dialog but outside taps cannot.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.highrebate.R;

import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.UserInfoStore;

public class TutorWeChatDialog extends Dialog {
    public View contentView;
    public Context context;

    public ImageView mClose;
    public TextView mWeChat;
    public TextView mCopy;

    public TutorWeChatDialog(Context context) {
        this(context, R.style.AppTheme_Dialog_Center);
    }

    public TutorWeChatDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        initView();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.dialog_tutor_wechat, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));

        mWeChat = (TextView) contentView.findViewById(R.id.dialog_tutor_wechat_txt);
        // UserInfoStore.getUser must return a user here; the text is fixed at construction and
        // does not follow later changes to the stored user.
        mWeChat.setText(UserInfoStore.getUser(context).getGuideWechat());
        mCopy = (TextView) contentView.findViewById(R.id.dialog_tutor_wechat_copy);
        // 复制按钮的tag保存要复制的微信号
        mCopy.setTag(mWeChat.getText().toString());
        mCopy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the tag, not mWeChat, so it copies the value captured in initView;
                        // the cast needs the tag to be a String.
                        String id = (String) v.getTag();
                        ClipboardManager clipboardManager =
                                (ClipboardManager)
                                        context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Label is only the clip's description; the copied text is the ID.
                        ClipData clipData = ClipData.newPlainText("Label", id);
                        clipboardManager.setPrimaryClip(clipData);
                        PrefUtils.setToken(context, id);
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
        mClose = (ImageView) contentView.findViewById(R.id.dialog_tutor_wechat_close);
        mClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        // Cancelable true lets the back key close the dialog, while
        // setCanceledOnTouchOutside(false) keeps outside taps from doing so.
        setCancelable(true);

        setContentView(contentView);
    }
}
