/*
 * Builds the ad slot request: fixed code id, deep links allowed, images accepted at 1080 by 1920.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.AdSlot;

public class AdSlotFactory {
    public static AdSlot buildAdSlot() {
        return new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).build();
    }
}
