// Stand-in for the Pangle ad loader. There is no ad service here, so every splash load ends, on the
// main thread, in the listener's onError with the SDK's "no ad" code; the caller goes on without an ad.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    /** The SDK's error code for a request that no ad fills. */
    public static final int NO_AD = 20001;

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad for code " + adSlot.codeId));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
