// Stand-in for the X5 browser-chrome client; X5 WebView calls it from android.webkit's chrome
// client. The defaults do nothing (an unanswered geolocation prompt is a refusal).
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }
}
