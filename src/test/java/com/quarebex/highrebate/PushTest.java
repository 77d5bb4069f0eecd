/*
 * Robolectric tests of the app's handling of JPush broadcasts and of its WeChat entry points. open
 * sends the notification-opened broadcast with a JSON extras string, lets the looper run, and
 * returns the next activity the application started, or null if none. The tests map pushType 0 to
 * 3 to fixed screens, 4 and 5 to screens that receive a parcelled ad or brand built from exData,
 * and check that any other extras start nothing. A registration broadcast must update the member's
 * token on the server, and a WeChat refresh broadcast must be answered with a register broadcast.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.activity.AdsWebActivity;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.save.SaveSalesDetailActivity;
import com.quarebex.highrebate.activity.user.MyTeamActivity;
import com.quarebex.highrebate.activity.user.WithDrawHistoryActivity;
import com.quarebex.highrebate.activity.user.member.PartnerMemberPrivilegeActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.bean.SaveSalesBrandBean;
import com.quarebex.highrebate.wxapi.WXEntryActivity;
import org.junit.Test;

public class PushTest extends AppTestCase {

    /** Opens a notification with these extras, as the push service broadcasts it, and returns what the app started. */
    private Intent open(String extras) {
        // setPackage makes the broadcast explicit to this app's receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "用我省钱").putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Lets the receiver run before the started activity is read.
        idle(100);
        // getNextStartedActivity consumes the start, so each call sees only its own notification's
        // result.
        return shadowOf(app).getNextStartedActivity();
    }

    /** J52: each push type opens its screen in a new task (the main screen clearing the old one); ads and brands carry their payload. */
    @Test
    public void notificationOpensScreenByType() {
        // The array index is the pushType.
        Class<?>[] screens = {MainActivity.class, WithDrawHistoryActivity.class, MyTeamActivity.class, PartnerMemberPrivilegeActivity.class};
        for (int type = 0; type < screens.length; type++) {
            Intent opened = open("{\"pushType\":" + type + "}");
            assertEquals(screens[type].getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Only type 0, the main screen, also clears the old task.
            assertEquals(type == 0, (opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }

        // The ad payload travels as a JSON string nested in exData.
        JSONObject ad = new JSONObject().fluentPut("type", 1).fluentPut("url", "https://ad.example/618").fluentPut("title", "618");
        Intent adPage = open(new JSONObject().fluentPut("pushType", 4).fluentPut("exData", ad.toJSONString()).toJSONString());
        assertEquals(AdsWebActivity.class.getName(), adPage.getComponent().getClassName());
        assertEquals("https://ad.example/618", ((AdsBean) adPage.getParcelableExtra("adsBean")).getUrl());

        // The first brand in the server data, expected to arrive with id 1 and its name.
        String brand = server.data().getJSONArray("brands").getJSONObject(0).toJSONString();
        Intent brandPage = open(new JSONObject().fluentPut("pushType", 5).fluentPut("exData", brand).toJSONString());
        assertEquals(SaveSalesDetailActivity.class.getName(), brandPage.getComponent().getClassName());
        SaveSalesBrandBean bean = brandPage.getParcelableExtra("brandBean");
        assertEquals(1, bean.getId());
        assertEquals("森马", bean.getBrandName());
    }

    /** J52: a notification without extras, a missing or unknown push type, or an ad or brand push without its payload, opens nothing. */
    @Test
    public void notificationWithoutKnownTypeOpensNothing() {
        assertNull(open(null));
        assertNull(open("{}"));
        assertNull(open("{\"pushType\":9}"));
        // Types 4 and 5 without exData open nothing.
        assertNull(open("{\"pushType\":4}"));
        assertNull(open("{\"pushType\":5}"));
    }

    /** J10/J52: a new registration id reaches the signed-in member's record on the server. */
    @Test
    public void registrationSendsTheIdOfASignedInMember() {
        signIn(1);
        start(MainActivity.class);
        String id = JPushInterface.getRegistrationID(app);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
        // Waits for one updateToken answer, after which the id is stored as the member's token.
        waitForAnswers("/member/updateToken", 1);
        assertEquals(id, member(1).getString("token"));
    }

    /** J53: the WeChat callback screen closes itself; the WeChat refresh broadcast registers the app with WeChat. */
    @Test
    public void weChatCallbackClosesAndRegisterRegistersApp() {
        // Extras of a WeChat response; the entry screen finishes right away.
        Activity entry = start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0));
        assertTrue(entry.isFinishing());

        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle(100);
        Intent register = null;
        // Keeps the last broadcast whose action is the register action, if the app sent one.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) register = sent;
        }
        assertNotNull(register);
        // The register message carries the configured app id in a registerapp URI, together with
        // the app's package.
        assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", register.getStringExtra("_mmessage_content"));
        assertEquals(app.getPackageName(), register.getStringExtra("_mmessage_appPackage"));
    }
}
