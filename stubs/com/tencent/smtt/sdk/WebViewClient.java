// Stand-in for the X5 page-navigation client; X5 WebView calls it from android.webkit's client.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /**
     * By default the view loads the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
