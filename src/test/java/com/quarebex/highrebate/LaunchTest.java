/*
 * Robolectric tests of the launch path: the splash screen branching to the guide or, after a
 * permission request, to the main screen; the guide pager and its dots; the terms dialog; the main
 * screen's tabs, sign-in gate, saved state, stored server settings and double-back exit; and the
 * web page screen. Each test starts real activities through helpers inherited from AppTestCase,
 * such as start, nextStarted, waitUntil, signIn and server. It then checks what PrefUtils holds or
 * which activity was started next. Where a test must skip a step, it sets flags such as the guide
 * flag or terms acceptance beforehand.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import cn.jpush.android.api.JPushInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quarebex.highrebate.activity.GuideActivity;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.StartActivity;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.fragment.MainCommissionFragment;
import com.quarebex.highrebate.fragment.MainOrderFragment;
import com.quarebex.highrebate.fragment.MainUserFragment;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import com.quarebex.highrebate.widget.CommonWebView;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.dialog.StartTipsDialog;
import app.ui.detail.GuideView;
import app.util.PrefUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.simple.eventbus.EventBus;

public class LaunchTest extends AppTestCase {

    /** J01: with no ad to show, a first run goes on from the splash to the guide. */
    @Test
    public void firstLaunchGoesToGuide() {
        // Storage and location are granted up front. In the next test nothing is granted, and the
        // launch stops at a permission request instead of moving on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity start = start(StartActivity.class);
        assertEquals(GuideActivity.class.getName(), nextStarted(start));
        // A non-empty registration ID is the only sign checked that push was set up during launch.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty()); // MyApplication started the push SDK
    }

    /** J01: once the guide was seen, the launch asks its permissions and, refused, still goes on to the main screen. */
    @Test
    public void laterLaunchAsksPermissionsThenGoesToMain() {
        // Marking the guide as seen sends the splash down the returning-user branch, which asks
        // for permissions before going anywhere.
        PrefUtils.setHasOpen(app, true);
        StartActivity start = start(StartActivity.class);
        // Nothing may start while the permission answer is outstanding.
        assertNull(nextStarted(start));
        String[] asked = shadowOf(start).getLastRequestedPermission().requestedPermissions;
        // Comparing as lists checks both the set and the order of the requested permissions
        // against the activity's own array.
        assertEquals(Arrays.asList(start.PERMISSIONS), Arrays.asList(asked));
        // Every permission is refused and handed back with the activity's own request code, as the
        // system would do after the user declines.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        start.onRequestPermissionsResult(StartActivity.RC_PERMISSION, asked, denied);
        // Refusal must not block the launch: the main screen still opens and the splash finishes
        // itself.
        idle(200);
        assertEquals(MainActivity.class.getName(), nextStarted(start));
        assertTrue(start.isFinishing());
    }

    /** J02: four pages with the indicator in step; the start button on the last page remembers the guide and opens the main screen. */
    @Test
    public void guideLastPageStartsMain() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.mViewPager;
        RadioGroup dots = guide.mRadioGroup;
        assertEquals(4, pager.getAdapter().getCount());
        // Only the pages the ViewPager keeps attached are children, by default the current page
        // and one on each side. On page 0 that is pages 0 and 1, and neither shows the start
        // button.
        assertEquals(0, visibleStartButtons(pager));
        pager.setCurrentItem(2);
        idle(100);
        assertEquals(R.id.rb_index_2, dots.getCheckedRadioButtonId());
        // Clicking a dot must move the pager, so pager and dots stay in step in both directions.
        guide.findViewById(R.id.rb_index_1).performClick();
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        idle(500);
        assertEquals(R.id.rb_index_3, dots.getCheckedRadioButtonId());
        // On page 3 the attached pages are 2 and 3, and exactly one start button is visible, the
        // one on the last page.
        assertEquals(1, visibleStartButtons(pager));
        // Children are searched because their order does not follow page index; only the visible
        // button is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GuideView page = (GuideView) pager.getChildAt(i);
            if (page.mStart.getVisibility() == View.VISIBLE) page.mStart.performClick();
        }
        // The click must both store the guide flag and open the main screen.
        assertTrue(PrefUtils.isHasOpen(app));
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    /**
     * Counts visible start buttons among the pager's attached children only, not all four pages.
     * The cast assumes every child is a GuideView.
     */
    private static int visibleStartButtons(ViewPager pager) {
        int n = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((GuideView) pager.getChildAt(i)).mStart.getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /** J03: the terms dialog cannot be dismissed by back; its links open the web page screen; agree is remembered. */
    @Test
    public void termsDialogLinksAndAgree() {
        MainActivity main = start(MainActivity.class);
        // The first StartTipsDialog shown during the test is the one the main screen opened on
        // start.
        StartTipsDialog dialog = termsDialogs().get(0);
        assertTrue(dialog.isShowing());
        // Back is pressed directly on the dialog; it must stay showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The agreement text carries clickable spans over each document's name, so each span is
        // found by where its name occurs.
        Spanned links = (Spanned) dialog.mAllAgreement.getText();
        String[] urls = {"http://www.app-host.example/user-agreement.html", "http://www.app-host.example/privacy-policy.html"};
        String[] names = {main.getString(R.string.dialog_user_agreement), main.getString(R.string.dialog_privacy_statement)};
        for (int i = 0; i < 2; i++) {
            int at = links.toString().indexOf(names[i]);
            // A span is taken at the first character of the name. If the name were missing,
            // indexOf would give -1 and the lookup would find no span.
            links.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(dialog.mAllAgreement);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("url"));
            // The default of true makes this check fail if the extra is missing, not just if it is
            // true.
            assertFalse(web.getBooleanExtra("useWebTitle", true));
        }
        // Following the links alone does not count as agreeing.
        assertFalse(PrefUtils.isTermsAccepted(app));
        dialog.mAgree.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefUtils.isTermsAccepted(app));
        // getShownDialogs keeps every dialog shown in the test. A second start after agreeing must
        // add no new terms dialog, so the count stays 1.
        start(MainActivity.class);
        assertEquals(1, termsDialogs().size());
    }

    /**
     * Filters the test's shown dialogs down to terms dialogs, in the order they were shown.
     */
    private static List<StartTipsDialog> termsDialogs() {
        List<StartTipsDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof StartTipsDialog) shown.add((StartTipsDialog) d);
        }
        return shown;
    }

    /** J04: the main screen opens its home tab without a sign-in; each tab's icon and label fit in the bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void mainScreenShowsHomeTab() {
        MainActivity main = start(MainActivity.class);
        // The home fragment may be added after start returns, so the test waits for it rather than
        // asserting at once.
        waitUntil(() -> fragment(main, NewMainHomeFragment.class) != null);
        assertTrue(fragment(main, NewMainHomeFragment.class).isVisible());
        for (int id : new int[]{R.id.main_tab_home_lay, R.id.main_tab_order_lay, R.id.main_tab_commission_lay, R.id.main_tab_user_lay}) {
            ViewGroup tab = main.findViewById(id);
            // Child 0 of each tab is taken as the icon and child 1 as the label. The label must be
            // at least one line tall, and the icon and label must lie within the tab's bounds at
            // the 360x640dp size.
            TextView label = (TextView) tab.getChildAt(1);
            assertTrue(tab.getChildAt(0).getTop() >= 0 && label.getHeight() >= label.getLineHeight() && label.getBottom() <= tab.getHeight());
        }
    }

    /** J04: orders asks for sign-in and opens once signed in; commission and me then open straight away. */
    @Test
    public void gatedTabsOpenAfterSignIn() {
        // Terms are accepted first so the terms dialog is not in play.
        PrefUtils.setTermsAccepted(app, true);
        MainActivity main = start(MainActivity.class);
        // Signed out, the orders tab opens the sign-in screen and creates no order fragment.
        click(main, R.id.main_tab_order_lay);
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(main));
        assertNull(fragment(main, MainOrderFragment.class));
        signIn(1);
        // After sign-in, the main screen learns of it only through this tagged event; it then
        // switches to the orders tab it was asked for.
        EventBus.getDefault().post(new Object(), "login_success_check"); // as the sign-in screen does
        idle(300);
        assertTrue(fragment(main, MainOrderFragment.class).isVisible());
        assertFalse(fragment(main, NewMainHomeFragment.class).isVisible());
        assertTrue(((CheckBox) main.findViewById(R.id.title_bar_tab_find_bg)).isChecked());
        click(main, R.id.main_tab_commission_lay);
        idle(200);
        assertTrue(fragment(main, MainCommissionFragment.class).isVisible());
        assertFalse(fragment(main, MainOrderFragment.class).isVisible());
        click(main, R.id.main_tab_user_lay);
        idle(200);
        assertTrue(fragment(main, MainUserFragment.class).isVisible());
        // Commission and me open without another sign-in screen being started.
        assertNull(nextStarted(main));
    }

    /** J04: the main screen, re-created from its saved state, comes back on the tab that was open. */
    @Test
    public void recreatedMainScreenKeepsItsTab() {
        PrefUtils.setTermsAccepted(app, true);
        signIn(1);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_user_lay);
        // After recreation from saved state, the me tab must be the visible one, not the default
        // home tab.
        MainActivity again = recreate(main);
        assertTrue(fragment(again, MainUserFragment.class).isVisible());
        assertFalse(fragment(again, NewMainHomeFragment.class).isVisible());
    }

    /** J04: the PID and the detail URL rules from the server are stored; an empty PID keeps the stored one. */
    @Test
    public void mainScreenStoresPidAndRules() {
        PrefUtils.setTermsAccepted(app, true);
        SharedPreferences prefs = PrefUtils.getSettingPrefs(app);
        start(MainActivity.class);
        // Both values arrive from the server after start, so the test waits for both keys.
        waitUntil(() -> prefs.contains("tb_pid") && prefs.contains("detail_regular_drting"));
        assertEquals("mm_1000_2000_3000", prefs.getString("tb_pid", null));
        // The rules are stored as JSON text and must parse back equal to the server's array.
        assertEquals(server.data().getJSONArray("regular"), JSON.parseArray(prefs.getString("detail_regular_drting", null)));

        // The second run serves an empty PID with new rules, to show that the two are stored
        // independently.
        server.data().put("tbPid", "");
        server.data().put("regular", new JSONArray(Arrays.asList("^https://item.example/.*")));
        start(MainActivity.class);
        // Waiting for the second PID answer ensures the empty value was received before the stored
        // PID is checked.
        waitForAnswers("/tbk/getTBPid", 2);
        waitUntil(() -> prefs.getString("detail_regular_drting", "").contains("item.example"));
        assertEquals("mm_1000_2000_3000", prefs.getString("tb_pid", null));
    }

    /** J04: one back press warns; a second within two seconds leaves; after two seconds it warns again. */
    @Test
    public void doubleBackLeaves() {
        PrefUtils.setTermsAccepted(app, true);
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再点一次退出", lastToast());
        assertFalse(main.isFinishing());
        // The first press sets pressTime; the test waits for it to reset to 0, which ends the
        // two-second window.
        waitUntil(() -> main.pressTime == 0);
        main.dispatchKeyEvent(back);
        // A press after the window only warns again, making two toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A press straight after the warning falls within the window and finishes the screen.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    /** J05: a url keeps the given title and back walks the page history first; HTML content takes the page's title. */
    @Test
    public void webPageShowsUrlOrContent() {
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("url", "http://www.portal.example/faq/").putExtra("title", "常见问题").putExtra("useWebTitle", false));
        ShadowWebView view = shadowOf((CommonWebView) web.findViewById(R.id.mWebView));
        assertEquals("http://www.portal.example/faq/", view.getLastLoadedUrl());
        // The page title is reported but ignored, because useWebTitle was false.
        view.getWebChromeClient().onReceivedTitle(web.mWebView, "FAQ page");
        assertEquals("常见问题", ((HeadView) web.findViewById(R.id.mHeadView)).getTitle());
        // With history to go back to, back navigates the page once and keeps the screen open.
        // Without history, back closes the screen.
        view.setCanGoBack(true); // a link was followed in the page
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(1, view.getGoBackInvocations());
        view.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // HTML content is loaded as data, not as a URL. With useWebTitle left out, the page's
        // title replaces the given one.
        WebActivity html = start(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("content", "<h1>规则</h1>").putExtra("title", "规则"));
        ShadowWebView htmlView = shadowOf(html.mWebView);
        assertEquals("<h1>规则</h1>", htmlView.getLastLoadData().data);
        htmlView.getWebChromeClient().onReceivedTitle(html.mWebView, "活动规则");
        assertEquals("活动规则", html.mHeadView.getTitle());
    }

    /** J05: neither url nor content gives the code's message and goes back. */
    @Test
    public void webPageWithoutUrlOrContentGoesBack() {
        // With only a title, the screen shows its error toast and finishes at once.
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("title", "空"));
        assertEquals("数据异常,稍后重试", lastToast());
        assertTrue(web.isFinishing());
    }
}
