package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.ProductDetailBean;
import com.quarebex.highrebate.net.RetrofitHttpUtil;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.regex.Pattern;

/**
 * Static helpers: screen sizes, formatting, small view helpers, clipboard-text rules, cache files and
 * request signing.
 */
public class ScreenUtils {

    /**
     * Key appended to every signed request; the server recomputes sign with the same key.
     */
    public static final String SIGN_KEY = "quarebex-highrebate";

    /**
     * A Taobao/Tmall link, or an 11-character Tao code between two symbols such as ￥…￥.
     */
    private static final Pattern TAOBAO_SHARE = Pattern.compile(
            "taobao\\.com|tmall\\.com|tb\\.cn|[￥$€¢₳₴₤/(（](?=[a-zA-Z0-9]*[a-zA-Z])[a-zA-Z0-9]{11}[￥$€¢₳₴₤/)）]");

    // ---- sizes ----

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The home background covers the status bar, the 60dp search bar and the upper half of the
     * banner (whose height is (screen width - 30dp) x 0.43437, see MainBannerView).
     */
    public static int getMainBgHeight(Context context) {
        int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = statusBarId > 0 ? context.getResources().getDimensionPixelSize(statusBarId) : 0;
        int banner = (int) ((getScreenWidth(context) - dp2px(context, 30)) * 0.43437);
        return statusBar + dp2px(context, 60) + banner / 2;
    }

    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /**
     * The app's directory on external storage. Needs no Context, as PreferenceKeys reads it while
     * loading.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "highrebate";
    }

    // ---- app / device state ----

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when url is a Taobao/Tmall product page, i.e. matches one of the detail-page patterns
     * stored by MainActivity (PrefUtils.getDetailRegularText, a JSON array of regexes).
     */
    public static boolean isCouponPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<String> patterns = JSON.parseArray(PrefUtils.getDetailRegularText(context), String.class);
        for (String pattern : patterns) {
            if (Pattern.compile(pattern).matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    // ---- text rules ----

    public static boolean isDigits(String s) {
        return s != null && s.matches("\\d+");
    }

    /**
     * An invite code as the app copies it: "㊖code㊖", possibly inside other text. Guarantees two
     * distinct markers with a non-empty code between the first and the last one.
     */
    public static boolean isInviteCode(String text) {
        if (text == null) {
            return false;
        }
        int first = text.indexOf('㊖');
        int last = text.lastIndexOf('㊖');
        return first >= 0 && last > first + 1 && text.substring(first + 1, last).trim().length() > 0;
    }

    /**
     * Whether clipboard text (already known to differ from the last handled clip) is worth handling:
     * anything but blank text.
     */
    public static boolean isNewClip(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Text that names a Taobao product (a Taobao/Tmall link or a Tao code), so a search can return
     * the item itself.
     */
    public static boolean isSearchKeyword(String text) {
        return text != null && TAOBAO_SHARE.matcher(text).find();
    }

    /**
     * type 0 (the only one callers use): a mainland mobile number, 11 digits starting 13-19.
     */
    public static boolean isValidPhone(String phone, int type) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Adds https to a scheme-less ("//host/...") or http URL; other values are returned as they are.
     */
    public static String ensureHttps(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    // ---- formatting ----

    public static String formatCountDown(Context context, long millisLeft) {
        return formatCountDown(context, millisLeft, true);
    }

    /**
     * "距结束 D天HH:MM:SS"; with html the numbers are wrapped in red font tags for Html.fromHtml.
     */
    public static String formatCountDown(Context context, long millisLeft, boolean html) {
        long seconds = millisLeft / 1000;
        String[] parts = {String.valueOf(seconds / 86400),
                String.format(Locale.US, "%02d", seconds % 86400 / 3600),
                String.format(Locale.US, "%02d", seconds % 3600 / 60),
                String.format(Locale.US, "%02d", seconds % 60)};
        if (html) {
            for (int i = 0; i < parts.length; i++) {
                parts[i] = "<font color='#E70000'>" + parts[i] + "</font>";
            }
        }
        return "距结束 " + parts[0] + "天" + parts[1] + ":" + parts[2] + ":" + parts[3];
    }

    /**
     * Money with two decimals, e.g. 6.5 gives "6.50".
     */
    public static String formatPrice(float price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * At most two decimals, without trailing zeros, e.g. 2.50 gives "2.5" and 8.0 gives "8".
     */
    public static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A 折 value with at most one decimal, e.g. 8.0 gives "8" and 8.53 gives "8.5".
     */
    public static String formatDiscount(float value) {
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatPhone(String phone) {
        return maskAccount(phone);
    }

    /**
     * Hides the middle of an account or phone number: "13812345678" gives "138****5678". Values of
     * up to 7 characters are returned as they are.
     */
    public static String maskAccount(String account) {
        if (account == null || account.length() <= 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    /**
     * Platform 1 is Taobao; every other value is JD.
     */
    public static String platformLabel(int platform) {
        return platform == 1 ? "淘宝" : "京东";
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return formatDecimal(size) + units[unit];
    }

    // ---- files ----

    /**
     * Total bytes of the files under dir; 0 when it does not exist.
     */
    public static long getCacheSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getCacheSize(file);
            }
        }
        return size;
    }

    /**
     * Deletes everything under dir; dir itself stays.
     */
    public static void clearCache(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                clearCache(file);
                file.delete();
            }
        }
    }

    /**
     * A jpg name made from the URL's MD5, so one URL always gives the same name.
     */
    public static String getFileNameFromUrl(String url) {
        return md5(String.valueOf(url)) + ".jpg";
    }

    /**
     * Saves the bitmap to the system gallery under fileName.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
    }

    /**
     * Draws the view into a bitmap. A view that was never laid out (not attached) is measured at
     * its wanted size first.
     */
    public static Bitmap captureView(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---- Taobao hand-off ----

    /**
     * Keeps the product the user is about to buy (pid, item id, coupon URL, title) as JSON in the
     * settings file, whatever the report request returns, then opens its coupon link as a Taobao ad
     * (type 6) does: in the Taobao app when installed, else in WebActivity.
     */
    public static void saveProductDetail(Context context, ProductDetailBean bean) {
        PrefUtils.getEditor(context).putString("product_detail", JSON.toJSONString(bean)).commit();
        AdsBean ads = new AdsBean();
        ads.setType(6);
        ads.setUrl(bean.getCouponShareUrl());
        context.startActivity(AdsIntentFactory.createIntent(context, ads));
    }

    /**
     * Binds the Taobao relation id of the logged-in member: the server's binding page leads to the
     * Taobao authorisation page (the Alibc session is in the WebView cookies), whose J_Submit button
     * RidBindWebViewClient presses; the server then stores the rid on the member.
     */
    public static void ensureRid(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RidBindWebViewClient());
        webView.loadUrl(RetrofitHttpUtil.baseUrl() + "/tbk/bindRid?memberId=" + UserInfoStore.getUser(context).getId());
    }

    // ---- view helpers ----

    /**
     * Replaces container's children with one tag chip per string (11dp text, 5dp side padding, 4dp
     * apart), the sizes the callers measure with.
     */
    public static void addTags(Context context, LinearLayout container, List<String> tags) {
        container.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView tag = new TextView(context);
            tag.setText(tags.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px(context, 11));
            tag.setTextColor(Color.parseColor("#E70000"));
            tag.setSingleLine(true);
            tag.setPadding(dp2px(context, 5), 0, dp2px(context, 5), 0);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp2px(context, 2));
            background.setStroke(1, Color.parseColor("#E70000"));
            tag.setBackground(background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = i > 0 ? dp2px(context, 4) : 0;
            container.addView(tag, params);
        }
    }

    /**
     * Sets the compound drawable of one side (0 left, 1 top, 2 right, 3 bottom) at its intrinsic
     * size; the other sides are kept.
     */
    public static void setCompoundDrawable(Context context, TextView view, int drawableRes, int side) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = view.getCompoundDrawables();
        drawables[side] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Rejects whitespace and emoji/symbol characters, as typed or pasted.
     */
    public static void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{plainTextFilter()});
    }

    /**
     * As setInputFilter(EditText), and at most limit characters.
     */
    public static void setInputFilter(EditText editText, int limit) {
        editText.setFilters(new InputFilter[]{plainTextFilter(), new InputFilter.LengthFilter(limit)});
    }

    private static InputFilter plainTextFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c) || Character.isSurrogate(c)
                        || Character.getType(c) == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        };
    }

    // ---- signing ----

    /**
     * The API's sign header: MD5 (lowercase hex) of "k1=v1&k2=v2&...&key=SIGN_KEY" over the entries
     * in iteration order, skipping null values; a String value is used as is, any other value as its
     * fastjson text. An empty or null map gives "".
     */
    public static String sign(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        return md5(joinParams(params) + "key=" + SIGN_KEY);
    }

    /**
     * Query string for the coupon page: "?k1=v1&...&sign=" + MD5 of "k1=v1&...&key=secret", the
     * params in their sorted order.
     */
    public static String signParams(Context context, SortedMap<String, Object> params, String secret) {
        String query = joinParams(params);
        return "?" + query + "sign=" + md5(query + "key=" + secret);
    }

    /**
     * "k1=v1&k2=v2&" (each pair followed by "&"), null values skipped.
     */
    private static String joinParams(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                builder.append(entry.getKey()).append('=')
                        .append(value instanceof String ? (String) value : JSON.toJSONString(value)).append('&');
            }
        }
        return builder.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
