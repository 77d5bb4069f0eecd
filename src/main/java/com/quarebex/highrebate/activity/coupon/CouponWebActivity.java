/*
 * Shows a coupon page in a web view, using a signed query string built from the passed AdsBean's
 * JSON extParam and appended to the bean's URL. The agent id, an optional product number and the
 * secret are read from extParam before signing. After that, shouldOverrideUrlLoading routes each
 * navigation: app-scheme links go to other apps, tel: links open the dialer, one payment host is
 * loaded with a Referer header, and every other URL loads in place. Back press and the back key
 * step through web history before leaving, and load progress drives the top progress bar.
 */
package com.quarebex.highrebate.activity.coupon;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.widget.CommonWebView;

import app.util.ScreenUtils;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.ActivityExtra;
import app.inject.annotation.BindView;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

@ActivityLayout(R.layout.activity_coupon_web)
public class CouponWebActivity extends BaseActivity implements CommonWebView.OnWebViewLoadingListener {

    @BindView
    public ImageView ibtn_back;
    @BindView
    public ImageView ibtn_close;
    @BindView
    public TextView btn_title;
    @BindView
    public CommonWebView mWebView;
    @BindView
    public ProgressBar loadprogress;

    @ActivityExtra
    public AdsBean adsBean;

    /**
     * Sent as the Referer header on the next load of the payment host, then replaced with that
     * host's URL, so each later load refers to the one before it.
     */
    public String referer = "http://api.bjzc.ejiaofei.cn/";

    /**
     * Set from extParam only when it has both agentId and secret; otherwise it is still null when
     * handed to signParams.
     */
    public String secret;


    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {

        // Without the bean there is no URL to open, so the screen leaves right after the toast.
        if (adsBean == null) {
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        ibtn_back.setOnClickListener(v -> onBackPressed());
        ibtn_close.setOnClickListener(v -> finish());

        // A TreeMap iterates its keys in sorted order, so agentId always comes before productNo
        // whatever order they are put in.
        SortedMap<String, Object> params = new TreeMap<>();

        // If extParam is absent or lacks either key, params stays empty and secret stays null, and
        // the page still loads with whatever signParams returns for them.
        JSONObject extParam = JSON.parseObject(adsBean.getExtParam());
        if (extParam != null && extParam.containsKey("agentId") && extParam.containsKey("secret")) {
            int agentId = extParam.getIntValue("agentId");
            secret = extParam.getString("secret");
            if (extParam.containsKey("productNo")) {
                params.put("productNo", extParam.getInteger("productNo"));
            }
            params.put("agentId", agentId);
        }

        String signParams = ScreenUtils.signParams(this, params, secret);
        mWebView.loadUrl(adsBean.getUrl() + signParams);

        mWebView.setOnWebViewLoadingListener(this);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url=", url);
                // Links for outside apps are handed to the system as ACTION_VIEW. If no app can
                // take them, startActivity throws and the toast says the client is missing. Either
                // way the web view does not load them itself.
                if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mCtx, "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", referer);
                    mWebView.loadUrl(url, extraHeaders);
                    referer = url;
                    return true;
                }

                // Any other URL is loaded by this same view and true is returned, so the
                // navigation never leaves for an external browser.
                mWebView.loadUrl(url);
                return true;
            }

        });
    }


    @Override
    public void onBackPressed() {
        // When there is no web history left, this falls through to the default back handling,
        // whereas goBack calls finish directly.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and sent to goBack, so it walks web history first
        // and only then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadProgress(int progress) {
        // Zero or negative progress is ignored, so the bar is not touched at the very start of a
        // load.
        if (progress <= 0) {
            return;
        }

        loadprogress.setProgress(progress);

        // At 100 the bar is hidden after 300 ms, so the full bar stays visible briefly; any lower
        // value shows it again.
        if (progress == 100) {
            new Handler().postDelayed(() -> loadprogress.setVisibility(View.INVISIBLE), 300);
        } else {
            loadprogress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadTitle(String title) {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure() {

    }
}
