package com.quarebex.highrebate.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the app's pages: JavaScript and web storage on, pages fitted to the width, links
 * opened in the view itself and other schemes (taobao:, weixin:, ...) handed to the system. It
 * reports each page's title, progress and outcome to its OnWebViewLoadingListener. The outcome is
 * reported when the progress reaches 100, so it still comes when a screen sets its own WebViewClient
 * (a failure is then only known from this view's own client).
 */
public class CommonWebView extends WebView {

    public OnWebViewLoadingListener loadingListener;
    public boolean loadFailed;
    public boolean outcomeReported;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                    // No app takes this link; the page stays where it is.
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (loadingListener != null) {
                    loadingListener.onLoadTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (loadingListener == null) {
                    return;
                }
                loadingListener.onLoadProgress(progress);
                if (progress < 100) {
                    outcomeReported = false;
                } else if (!outcomeReported) {
                    outcomeReported = true;
                    if (loadFailed) {
                        loadingListener.onLoadFailure();
                    } else {
                        loadingListener.onLoadSuccess();
                    }
                }
            }
        });
    }

    public void setOnWebViewLoadingListener(OnWebViewLoadingListener listener) {
        this.loadingListener = listener;
    }

    public interface OnWebViewLoadingListener {
        void onLoadTitle(String title);

        void onLoadProgress(int progress);

        void onLoadSuccess();

        void onLoadFailure();
    }
}
