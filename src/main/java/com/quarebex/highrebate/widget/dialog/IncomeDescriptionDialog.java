/*
 * Shows a fixed explanatory text, read from a string resource and rendered as HTML, with a single
 * button that closes the dialog. All setup happens in the constructor, and no method takes data,
 * so the dialog is ready to show as soon as it is built.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import app.util.ScreenUtils;

public class IncomeDescriptionDialog extends Dialog {
    public Context context;
    public View contentView;
    public TextView mContentText;
    public Button mDone;

    public IncomeDescriptionDialog(Context context) {
        this(context, 2131820774);
    }

    public IncomeDescriptionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492965, null);
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mContentText = (TextView) contentView.findViewById(R.id.content);
        // Html.fromHtml applies the markup in the resource string instead of showing the tags as
        // literal text.
        mContentText.setText(Html.fromHtml(context.getString(2131755295)));
        mDone = (Button) contentView.findViewById(R.id.done_btn);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Only the done button or the back key closes this dialog; outside taps do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(contentView);
    }
}
