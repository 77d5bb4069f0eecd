/*
 * Tells the user that a phone number is either not registered or already registered, and offers a
 * button to the matching flow. The caller passes the type and the click listener together through
 * setType, while the cancel button only dismisses.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import app.util.ScreenUtils;

public class LoginRegisterErrorDialog extends Dialog {


    public Context context;
    public View contentView;
    public TextView mErrorText;
    public TextView mCancel;
    public TextView mGoTo;

    public LoginRegisterErrorDialog(Context context) {
        this(context, 2131820774);
    }

    public LoginRegisterErrorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492966, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mErrorText = (TextView) contentView.findViewById(R.id.error_text);
        mCancel = (TextView) contentView.findViewById(R.id.cancel);
        mGoTo = (TextView) contentView.findViewById(R.id.goto_operate);
        // Cancel just dismisses. Nothing here dismisses on the goto button, so the listener passed
        // to setType has to do that if it is wanted.
        mCancel.setOnClickListener(view -> dismiss());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView);
    }

    // type 0: number not registered yet; otherwise: number already registered
    public void setType(int type, View.OnClickListener onClickListener) {
        mGoTo.setOnClickListener(onClickListener);
        // The type is kept as the goto view's tag, boxed as an Integer, so the listener can read
        // getTag() to choose between register and login. Any non-zero type is handled as already
        // registered.
        mGoTo.setTag(type);
        if (type == 0) {
            mErrorText.setText("手机号未注册");
            mGoTo.setText("去注册");
        } else {
            mErrorText.setText("手机号已注册");
            mGoTo.setText("去登录");
        }

    }
}
