/*
 * Generic in-app browser that shows either a URL or an HTML string passed as extras, with the
 * header title taken from the page or from a fixed extra. initData checks the extras, registers
 * this activity as the CommonWebView loading listener, and starts the load behind a loading view
 * that onLoadSuccess hides. Back presses step through the web history before leaving the screen.
 */
package com.quarebex.highrebate.activity;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.CommonWebView;
import com.quarebex.highrebate.widget.HeadView;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

@ActivityLayout(R.layout.activity_web)
public class WebActivity extends BaseActivity implements CommonWebView.OnWebViewLoadingListener {
    @ActivityExtra
    public String url;
    @ActivityExtra
    public String content;
    /**
     * When true, page titles reported through onLoadTitle replace the header text and the title
     * extra is ignored.
     */
    @ActivityExtra
    public boolean useWebTitle = true;
    @ActivityExtra
    public String title;
    @BindView
    public HeadView mHeadView;
    @BindView
    public CommonWebView mWebView;

    @OnClick
    public void mBack() {
        onBackPressed();
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // At least one of url or content must be given, or there is nothing to load; onBackPressed
        // here finds no web history and closes the activity.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(url)) {
            Toast.makeText(this, "数据异常,稍后重试", Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }
        if (!useWebTitle && !TextUtils.isEmpty(title)) {
            mHeadView.setTitle(title);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);

        }
        mWebView.setOnWebViewLoadingListener(this);

        showLoading();

        // url wins when both are given; content is loaded as UTF-8 HTML only when url is empty.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            mWebView.loadData(content, "text/html", "utf-8");
        }

    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first, so the activity closes only from the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onLoadProgress(int progress) {

    }

    @Override
    public void onLoadSuccess() {
        hideLoading();
    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    public void onLoadTitle(String title) {
        if (useWebTitle) {
            mHeadView.setTitle(title);
        }
    }
}
