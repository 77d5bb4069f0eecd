// Stand-in for the Pangle ad request description (ad code id and accepted creative size).
package com.bytedance.sdk.openadsdk;

/**
 * Builder setters write into one AdSlot, and build() returns that same instance.
 */
public class AdSlot {
    public String codeId;
    public boolean supportDeepLink;
    public int imageAcceptedWidth;
    public int imageAcceptedHeight;

    public static class Builder {
        public final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageAcceptedWidth = width;
            slot.imageAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
