/*
 * Reads and writes app settings in the SharedPreferences file named setting, opened with
 * MODE_MULTI_PROCESS through getSettingPrefs for reads and getEditor for writes. Each setter
 * commits straight away, so the value is on disk when it returns. Search histories and favourite
 * products are kept as JSON arrays in single string entries, parsed with fastjson on every read
 * and rewritten whole on every change. Getters fall back to fixed defaults, mostly an empty
 * string, when a key was never written.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.ta.utdid2.device.UTDevice;

import app.config.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

public class PrefUtils {

    /**
     * Stored under PreferenceKeys.lastPromotionAdsId; getLastPromotionAdsId reads the same key and
     * returns -1 when nothing is stored.
     */
    public static void setLastPromotionAdsId(Context context, int adsId) {
        getEditor(context).putInt(PreferenceKeys.lastPromotionAdsId, adsId).commit();
    }



    public static void addRecentKeyword(Context context, String keyword) {
        // History is stored as a JSON string array; an unset key parses the default "[]" into an
        // empty list, and a null parse result is replaced by an empty list.
        List<String> recentKewordList = JSON.parseArray(
                getSettingPrefs(context).getString(PreferenceKeys.oilSearchAddressHistory, "[]"),
                String.class);
        if (recentKewordList == null) {
            recentKewordList = new ArrayList<>();
        }

        // The loop keeps the last matching index, so only that one copy is removed; because this
        // method removes the old copy before adding, a list built by it holds each keyword once.
        int index = -1;
        for (int i = 0; i < recentKewordList.size(); i++) {
            if (recentKewordList.get(i).equals(keyword)) {
                index = i;
            }
        }
        if (index != -1) {
            recentKewordList.remove(index);
        }
        recentKewordList.add(0, keyword);

        // Only the newest ten are kept: with ten stored and a new keyword added, the list has
        // eleven and subList(0, 10) drops the oldest.
        getEditor(context)
                .putString(PreferenceKeys.oilSearchAddressHistory,JSON.toJSONString(
                        recentKewordList.size() > 10 ? recentKewordList.subList(0, 10)
                                : recentKewordList)).commit();
    }

    public static void setTermsAccepted(Context context, boolean flag) {
        getEditor(context).putBoolean(PreferenceKeys.startIsAgreeAgreement, flag).commit();
    }

    public static boolean isTermsAccepted(Context context) {
        return getSettingPrefs(context)
                .getBoolean(PreferenceKeys.startIsAgreeAgreement, false);
    }

    public static String getAccountName(Context context) {
        return getSettingPrefs(context).getString(PreferenceKeys.alipayName, "");
    }

    public static void addRecentSearch(Context context, String keyword) {
        List<String> recentKewordList = JSON.parseArray(
                getSettingPrefs(context).getString(PreferenceKeys.searchHistory, "[]"),
                String.class);
        if (recentKewordList == null) {
            recentKewordList = new ArrayList<>();
        }

        int index = -1;
        for (int i = 0; i < recentKewordList.size(); i++) {
            if (recentKewordList.get(i).equals(keyword)) {
                index = i;
            }
        }
        if (index != -1) {
            recentKewordList.remove(index);
        }
        recentKewordList.add(0, keyword);

        // Same move-to-front as addRecentKeyword but under PreferenceKeys.searchHistory with a cap
        // of twenty; re-adding "a" to ["b","a"] gives ["a","b"].
        getEditor(context)
                .putString(PreferenceKeys.searchHistory,JSON.toJSONString(
                        recentKewordList.size() > 20 ? recentKewordList.subList(0, 20)
                                : recentKewordList)).commit();
    }

    /**
     * The products kept by 收藏 on the product page, newest first, as the rows the product lists bind.
     */
    public static List<SearchProductBean> getFavoriteProducts(Context context) {
        // Parsed afresh from the stored JSON on each call, so edits to the returned list are not
        // saved unless written back as toggleFavoriteProduct does.
        return JSON.parseArray(
                getSettingPrefs(context).getString(PreferenceKeys.favoriteProducts, "[]"),
                SearchProductBean.class);
    }

    public static boolean isFavoriteProduct(Context context, long itemId) {
        // Linear scan by itemId over the whole stored list, parsed again on every call.
        for (SearchProductBean product : getFavoriteProducts(context)) {
            if (product.getItemId() == itemId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the product out of the favourites when one with its itemId is kept, else keeps it
     * first, with no cap. Returns whether it is kept now.
     */
    public static boolean toggleFavoriteProduct(Context context, SearchProductBean product) {
        List<SearchProductBean> favorites = getFavoriteProducts(context);
        int index = -1;
        for (int i = 0; i < favorites.size(); i++) {
            if (favorites.get(i).getItemId() == product.getItemId()) {
                index = i;
            }
        }
        if (index != -1) {
            favorites.remove(index);
        } else {
            favorites.add(0, product);
        }
        getEditor(context).putString(PreferenceKeys.favoriteProducts, JSON.toJSONString(favorites)).commit();
        // index stays -1 only when no match was found and the product was added, so true means it
        // is now a favourite.
        return index == -1;
    }

    public static void setHasOpen(Context context, boolean flag) {
        getEditor(context).putBoolean("IS_HAS_OPEN", flag).commit();
    }

    public static String getPhone(Context context) {
        return getSettingPrefs(context).getString(PreferenceKeys.alipayNum, "");
    }

    public static void setAccountName(Context context, String accountName) {
        getEditor(context).putString(PreferenceKeys.alipayName, accountName).commit();
    }

    public static String getDeviceId(Context context) {
        String key = "DEVICE_KEY";
        // The id is cached under DEVICE_KEY; on the first call, or when an empty value is stored,
        // UTDevice supplies it and it is written back so later calls skip that lookup.
        String youmengDeviceKey = getSettingPrefs(context).getString(key, "");
        if(TextUtils.isEmpty(youmengDeviceKey)) {
            youmengDeviceKey = UTDevice.getUtdid(context);
            getEditor(context).putString(key, youmengDeviceKey).commit();
        }
        return youmengDeviceKey;
    }

    public static void setPhone(Context context, String phone) {
        getEditor(context).putString(PreferenceKeys.alipayNum, phone).commit();
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // This and getSettingPrefs open the same file with the same mode, so every value written
        // here is what getSettingPrefs reads back.
        return context.getSharedPreferences("setting",
                Context.MODE_MULTI_PROCESS).edit();
    }

    public static void setUserName(Context context, String userName) {
        getEditor(context).putString(PreferenceKeys.lastLoginAccount, userName).commit();
    }

    public static void setToken(Context context, String token) {
        // The token is stored under PreferenceKeys.lastClip, the same key getToken reads.
        getEditor(context).putString(PreferenceKeys.lastClip, token).commit();
    }

    public static boolean isHasOpen(Context context) {
        return getSettingPrefs(context).getBoolean("IS_HAS_OPEN", false);
    }

    public static String getUserName(Context context) {
        return getSettingPrefs(context).getString(PreferenceKeys.lastLoginAccount, "");
    }


    public static void setLastOilName(Context context, String oilName) {
        getEditor(context).putString("last_chose_oil_name", oilName).commit();
    }

    public static String getToken(Context context) {
        return getSettingPrefs(context).getString(PreferenceKeys.lastClip, "");
    }

    public static void setDetailRegularText(Context context, String text) {
        getEditor(context).putString("detail_regular_drting", text).commit();
    }

    public static String getLastOilName(Context context) {
        // Defaults to the oil name 92# when none has been saved.
        return getSettingPrefs(context).getString("last_chose_oil_name", "92#");
    }

    public static void setStartAdsData(Context context, String newsDataJson) {
        getEditor(context).putString("start_ads_data", newsDataJson).commit();
    }

    public static int getLastPromotionAdsId(Context context) {
        return getSettingPrefs(context)
                .getInt(PreferenceKeys.lastPromotionAdsId, -1);
    }

    public static String getDetailRegularText(Context context) {
        // The default is a JSON array of three URL regular expressions, returned as raw text for
        // callers to parse when nothing was saved.
        return getSettingPrefs(context).getString("detail_regular_drting",
                "[\"^http(s)?://h5.(.*).taobao.com/cm/snap/index.html(.*)\",\"^http(s)?://h5.(.*).taobao.com/awp/core/detail.htm(.*)\",\"^http(s)?://detail.(.*).tmall.(com|hk)/item.htm(.*)\"]");
    }

    public static void setTbPid(Context context, String tbPid) {
        getEditor(context).putString(PreferenceKeys.tbPid, tbPid).commit();
    }

    public static SharedPreferences getSettingPrefs(Context context) {
        return context.getSharedPreferences("setting",
                Context.MODE_MULTI_PROCESS);
    }
}
