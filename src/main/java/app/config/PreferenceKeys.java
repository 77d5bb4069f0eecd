/*
 * Holds the string keys for stored key-value settings, plus one cache directory path, all as
 * public static fields.
 */
package app.config;

import app.util.ScreenUtils;

import java.io.File;

public class PreferenceKeys {

    /**
     *
     * 已建立存储的key_value(S)
     *
     */
    public static String searchHistory = "search_history";
    public static String lastClip = "last_clip";
    public static String alipayName = "alipay_name";
    public static String alipayNum = "alipay_num";
    public static String tbPid = "tb_pid";
    public static String lastLoginAccount = "last_login_account";
    public static String startIsAgreeAgreement = "start_is_agree_agreement";
    public static String lastPromotionAdsId = "last_promotion_ads_id";
    /**
     * Computed once, when the class is first initialised, from ScreenUtils.getRootPath() with a
     * trailing separator appended so that file names can be concatenated directly.
     */
    public static String cacheDir = ScreenUtils.getRootPath()+File.separator;
    public static String oilSearchAddressHistory = "oil_search_address_history";
    public static String favoriteProducts = "favorite_products";
}
