/*
 * Hosts a web page in the SDK's X5WebView, loaded from the inputPriceUrl extra, with its own title
 * bar, progress bar and navigation. initData registers a JsBridge under the name czb. It then
 * installs a chrome client that drives the progress bar and grants geolocation prompts. The web
 * client it installs sends app-scheme links to external apps, treats map links specially, and adds
 * a header supplied by the bridge to other loads. The hardware back key goes through goBack, which
 * skips map pages in history, while onBackPressed and the close button are separate exits.
 */
package com.quarebex.highrebate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.widget.X5WebView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.JsBridge;

import app.inject.annotation.ActivityExtra;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;

import java.util.HashMap;
import java.util.Map;

@ActivityLayout(R.layout.activity_x5web)
public class X5WebActivity extends BaseActivity {


    @BindView
    public X5WebView mWebView;

    @ActivityExtra
    public String inputPriceUrl;
    @BindView
    public ImageView ibtn_back, ibtn_close;

    @BindView
    public ProgressBar loadprogress;
    @BindView
    public TextView btn_title;

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        if (inputPriceUrl == null) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        btn_title.setText("加油优惠");
        ibtn_back.setOnClickListener(view -> onBackPressed());
        ibtn_close.setOnClickListener(view -> finish());
        // Kept in a local variable so the web client below can read its getInfoHead and
        // getInfoTail values on each navigation.
        JsBridge webPageNavigationJsObject = new JsBridge(this);
        mWebView.addJavascriptInterface(webPageNavigationJsObject, "czb");
        mWebView.loadUrl(inputPriceUrl);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin, GeolocationPermissionsCallback callback) {
                // Allows geolocation for the requesting origin without remembering the choice, so
                // each later prompt is answered the same way again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);

            }

            @Override
            public void onProgressChanged(WebView webview, int p) {
                super.onProgressChanged(webview, p);
                // Progress of zero or below is ignored, so the bar is not reset.
                if (p <= 0) {
                    return;
                }
                loadprogress.setProgress(p);
                // At 100 the bar is hidden after 300 ms, leaving it briefly visible as full.
                if (p == 100) {
                    // 网页加载完毕关闭ProgressBar
                    new Handler().postDelayed(() -> loadprogress.setVisibility(View.INVISIBLE), 300);
                } else {
                    // 网页正在加载打开ProgressBar
                    loadprogress.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {

                Log.e("url=", url);
                // App-scheme links are handed to the system as ACTION_VIEW intents; for the first
                // scheme the page also steps back once, so the WebView does not stay on the page
                // that issued it. If no app handles the intent, the catch shows a message instead.
                if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
                    if (url.startsWith("weixin://")) {
                        mWebView.goBack();
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url)); // url为要跳转的网址
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mCtx, "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if (url.startsWith("http://m.amap.com")) {
                    webview.loadUrl(url);
                    return true;
                } else if (url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")) {
                    return true;
                } else if (webPageNavigationJsObject != null && webPageNavigationJsObject.getInfoHead() != null) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put(webPageNavigationJsObject.getInfoHead(), webPageNavigationJsObject.getInfoTail());
                    webview.loadUrl(url, extraHeaders);
                } else {
                    webview.loadUrl(url);
                }
                // Returning true in every branch means this client performs each load itself.
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so this path does not reach onBackPressed; goBack chooses
        // between history and finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            // After one step back, if the current page is a map page, it steps back again so map
            // pages are passed over in one press.
            if (mWebView.getUrl().startsWith("http://m.amap.com") || mWebView.getUrl().startsWith("http://ditu.amap.com/") ||
                    mWebView.getUrl().startsWith("https://m.amap.com") || mWebView.getUrl().startsWith("https://ditu.amap.com/")) {
                mWebView.goBack();
            }
        } else {
            finish();

        }
    }
}
