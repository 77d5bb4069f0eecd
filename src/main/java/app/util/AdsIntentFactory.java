/*
 * Turns an ad bean into an Intent for the screen its type code selects. Types 1–3, 5 and 9 open a
 * screen and pass the whole bean as the "adsBean" extra; 4, 7, 8 and 10 open a screen with no
 * extras. Type 6 opens the Taobao app through a taobao: link when it is installed, else shows the
 * URL in WebActivity. Any other type returns an empty Intent with no class or action.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quarebex.highrebate.activity.AdsWebActivity;
import com.quarebex.highrebate.activity.ThematicActivity;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.coupon.CouponWebActivity;
import com.quarebex.highrebate.activity.fuelcharg.FuelMainActivity;
import com.quarebex.highrebate.activity.mask.MaskDetailActivity;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.activity.user.NewbieTutorialActivity;
import com.quarebex.highrebate.bean.AdsBean;

/**
 * 广告意图工厂类
 */
public class AdsIntentFactory {

    public static Intent createIntent(Context context, AdsBean adsBean) {

        Intent intent = new Intent();

        switch (adsBean.getType()) {
            case 1:
            case 2:
            case 3:
                intent.setClass(context, AdsWebActivity.class);
                intent.putExtra("adsBean", adsBean);
                break;
            case 4:
                intent.setClass(context, FuelMainActivity.class);
                break;
            case 5:
                intent.setClass(context, ThematicActivity.class);
                intent.putExtra("adsBean", adsBean);
                break;
            case 6: //淘宝
                // The package check decides between the app link and the in-app web page.
                boolean isInstall = ScreenUtils.isAppInstalled(context, "com.taobao.taobao");
                if (isInstall) {
                    String uri = adsBean.getUrl();

                    if (adsBean.getUrl().contains("https:")) {
                        uri = adsBean.getUrl().replace("https:", "");
                    }
                    if (adsBean.getUrl().contains("http:")) {
                        uri = adsBean.getUrl().replace("http:", "");
                    }
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse("taobao:" + uri);
                    intent.setData(contentUrl);
                } else {
                    // Without the app, the unchanged URL goes to WebActivity as the "url" extra.
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("url", adsBean.getUrl());
                }
                break;
            case 7:
                intent.setClass(context, NewbieTutorialActivity.class);
                break;
            case 8:
                intent.setClass(context, InviteFriendActivity.class);
                break;
            case 9:
                intent.setClass(context, CouponWebActivity.class);
                intent.putExtra("adsBean", adsBean);
                break;
            case 10:
                intent.setClass(context, MaskDetailActivity.class);
                break;
        }
        return intent;
    }
}
