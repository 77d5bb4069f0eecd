package app.util;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the WebView follow links itself and, after every page load, triggers a click on the element
 * with id J_Submit.
 */
public final class RidBindWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs on every finished page, including any page the click leads to. If no such
        // element exists, the script fails inside the page without affecting the app.
        String js = "javascript:document.getElementById('J_Submit').click();";
        view.loadUrl(js);
        System.out.println("goBindRid");
    }
}
