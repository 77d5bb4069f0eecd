// Stand-in for banner 1.4's BannerConfig: the banner style constants the app uses.
package com.youth.banner;

public class BannerConfig {
    /** Style: a row of dots at the bottom, one per page, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
}
