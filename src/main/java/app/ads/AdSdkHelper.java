/*
 * Initializes the TTAdSdk ad SDK once with a fixed configuration and hands out its ad manager. A
 * static flag records initialization; init and initSdk set it, and getAdManager refuses to run
 * before either has been called.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkHelper {

    public static boolean initialized;

    public static TTAdConfig buildAdConfig(final Context context) {
        return new TTAdConfig.Builder().
                appId("YOUR_APP_ID").
                useTextureView(true).appName("用我省钱").
                titleBarTheme(1).
                allowShowNotify(false)
                .allowShowPageWhenScreenLock(false)
                .debug(false)
                .directDownloadNetworkType(4, 3).supportMultiProcess(true).needClearTaskReset().build();
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Fails fast with a RuntimeException instead of returning a manager from an SDK not
            // initialized here.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void initSdk(Context context) {
        if (!initialized) {
            TTAdConfig config = buildAdConfig(context);
            TTAdSdk.init(context, config);
            initialized = true;
        }
    }

    public static void init(final Context context) {
        initSdk(context);
    }
}
