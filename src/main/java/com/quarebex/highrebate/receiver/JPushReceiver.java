/*
 * Handles JPush callbacks. When a user opens a notification, its extras JSON is parsed and
 * createPushIntent maps pushType to a screen, which is then started. When registration completes,
 * an event is posted on EventBus. Codes 0 to 3 open fixed screens, while 4 and 5 first decode a
 * nested exData JSON string into a bean.
 */
package com.quarebex.highrebate.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.save.SaveSalesDetailActivity;
import com.quarebex.highrebate.activity.user.MyTeamActivity;
import com.quarebex.highrebate.activity.user.WithDrawHistoryActivity;
import com.quarebex.highrebate.activity.user.member.PartnerMemberPrivilegeActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.SaveSalesBrandBean;

import app.util.AdsIntentFactory;

import org.simple.eventbus.EventBus;

public class JPushReceiver extends JPushMessageReceiver {

    /**
     * Maps pushType in the extras to the screen to open. Returns null when the extras or pushType
     * are missing, when pushType is unknown, or when the ads or brand payload parses to null.
     */
    public final Intent createPushIntent(Context context, String title, JSONObject exData){

        if (exData == null || !exData.containsKey("pushType")){
            return null;
        }

        Intent pushIntent = null;

        // Each branch sets FLAG_ACTIVITY_NEW_TASK because Android requires it when an activity is
        // started from a receiver's context rather than from an Activity.
        switch (exData.getInteger("pushType")){
            case 0:
                // 主页
                pushIntent = new Intent(context, MainActivity.class);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TASK together with NEW_TASK drops the existing task, so MainActivity
                // becomes its only screen.
                pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 1:
                // 提现
                pushIntent = new Intent(context, WithDrawHistoryActivity.class);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 2:
                // 团队成员
                pushIntent = new Intent(context, MyTeamActivity.class);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 3:
                //合伙人会员特权
                pushIntent = new Intent(context, PartnerMemberPrivilegeActivity.class);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 4: // 广告
                // The payload is a JSON string nested under its own exData key inside the extras,
                // and it is parsed separately.
                AdsBean adsBean = JSON.parseObject(exData.getString("exData"), AdsBean.class);
                if (adsBean == null){
                    break;
                }
                pushIntent = AdsIntentFactory.createIntent(context, adsBean);
                // setFlags replaces any flags the factory set on the intent.
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 5: //品牌详情
                SaveSalesBrandBean bean = JSON.parseObject(exData.getString("exData"), SaveSalesBrandBean.class);
                if (bean == null){
                    break;
                }
                pushIntent = new Intent(context, SaveSalesDetailActivity.class);
                // The parsed bean travels as the brandBean extra to the detail screen.
                pushIntent.putExtra("brandBean",bean) ;
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }

        return pushIntent;
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {

        // A null parse result is handled here, because createPushIntent returns null for null
        // extras and the method then exits.
        JSONObject extraData = JSON.parseObject(message.notificationExtras);

        Intent pushIntent = createPushIntent(context, message.notificationTitle, extraData);
        if (pushIntent == null){
            return;
        }
        context.startActivity(pushIntent);

    }

    /**
     * The posted event is a bare Object under the bind_jpush_token tag; registrationId itself is
     * not passed along with it.
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        // A new registration id goes to the bind_jpush_token subscribers.
        EventBus.getDefault().post(new Object(), "bind_jpush_token");
        super.onRegister(context, registrationId);
    }

}
