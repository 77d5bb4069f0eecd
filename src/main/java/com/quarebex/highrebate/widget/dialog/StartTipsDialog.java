/*
 * Builds a non-cancelable terms dialog entirely inside the constructor. initView inflates the
 * layout and fills a scrollable HTML tips text. It turns two phrases of the agreement line into
 * blue tappable links that open WebActivity, then wires the two buttons: disagree ends the
 * process, and agree stores acceptance through PrefUtils and dismisses. Because initView runs from
 * the constructor, every public view field is set once the object exists, and the context field
 * has to be assigned before that call.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.WebActivity;

import app.util.PrefUtils;
import app.util.ScreenUtils;

public class StartTipsDialog extends Dialog {
    public View contentView;
    public Context context;

    public TextView mContent;
    public TextView mAllAgreement;
    public Button mDisagree;
    public Button mAgree;

    public StartTipsDialog(Context context) {
        this(context, R.style.AppTheme_Dialog_Center);
    }

    public StartTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Stored before initView because inflation, the string and colour lookups and the click
        // listeners all read this field.
        this.context = context;

        initView();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.dialog_start_tips, null);
        // Minimum width is the screen width in pixels, so the content is measured at least that
        // wide even though the window is set to WRAP_CONTENT below.
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mContent = (TextView) contentView.findViewById(R.id.dialog_start_tips_content);
        mAllAgreement = (TextView) contentView.findViewById(R.id.dialog_start_tips_all_agreement);
        mDisagree = (Button) contentView.findViewById(R.id.dialog_start_tips_disagree);
        mAgree = (Button) contentView.findViewById(R.id.dialog_start_tips_agree);

        mContent.setText(Html.fromHtml(context.getString(R.string.dialog_tips)));
        // Lets the tips text scroll inside its own view when it is longer than the space the
        // layout gives it.
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 在协议说明文字中标出用户协议和隐私政策两段可点击的文字
        String txt = context.getString(R.string.dialog_all_agreement);
        String user_agreement = context.getString(R.string.dialog_user_agreement);
        String privacy_statement = context.getString(R.string.dialog_privacy_statement);
        // indexOf marks only the first occurrence, and both phrases must appear in
        // dialog_all_agreement: a missing one gives start -1 and setSpan throws
        // IndexOutOfBoundsException. Example: a 6-character phrase found at index 10 gets the span
        // 10 to 16, end exclusive.
        int user_agreement_start = txt.indexOf(user_agreement);
        int user_agreement_end = user_agreement_start + user_agreement.length();
        int privacy_statement_start = txt.indexOf(privacy_statement);
        int privacy_statement_end = privacy_statement_start + privacy_statement.length();
        SpannableString ss = new SpannableString(txt);
        ss.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Opens WebActivity with the user agreement page in the url extra, and
                        // passes useWebTitle as false.
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", "http://www.app-host.example/user-agreement.html");
                        intent.putExtra("useWebTitle", false);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces the default link drawing without calling super, so no link
                        // colour or underline is applied and the background stays transparent; the
                        // blue comes from the ForegroundColorSpan added below.
                        ds.bgColor = context.getResources().getColor(R.color.colorTransparent);
                        ds.setUnderlineText(false);
                    }
                },
                user_agreement_start,
                user_agreement_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        // Same as the user agreement span, but with the privacy policy page in the
                        // url extra.
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", "http://www.app-host.example/privacy-policy.html");
                        intent.putExtra("useWebTitle", false);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.bgColor = context.getResources().getColor(R.color.colorTransparent);
                        ds.setUnderlineText(false);
                    }
                },
                privacy_statement_start,
                privacy_statement_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours both link ranges with blueBtn, since the custom updateDrawState above sets no
        // text colour.
        ss.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.blueBtn)),
                user_agreement_start,
                user_agreement_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.blueBtn)),
                privacy_statement_start,
                privacy_statement_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAllAgreement.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
        // links would draw but never open.
        mAllAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // 不同意则直接退出应用
        mDisagree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.exit(0);
                    }
                });

        mAgree.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the accepted flag before dismissing, so it is set whenever the
                        // user leaves through this button.
                        PrefUtils.setTermsAccepted(context, true);
                        dismiss();
                    }
                });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
        // Back key and outside taps cannot close the dialog, leaving the user to choose one of the
        // two buttons.
        setCancelable(false);

        setContentView(contentView);
    }
}
