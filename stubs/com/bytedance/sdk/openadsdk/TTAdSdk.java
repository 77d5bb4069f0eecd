// Stand-in for the Pangle (Bytedance) ad SDK entry point. The ad service is not rebuilt: init keeps
// the config, and the manager it gives out has no ad to show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdConfig config;
    public static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        manager = new TTAdManager();
        return manager;
    }

    /**
     * Null until init has run, as the app's own guard (AdSdkHelper) expects.
     */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
