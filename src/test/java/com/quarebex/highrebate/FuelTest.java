/*
 * Drives the fuel section end to end in Robolectric: the station list with its location and
 * filters, the place search, routing through an installed map app, the station detail with
 * favourites, the payment web page, the favourites tab and the order list. All screens work
 * against the test server's JSON fixture and its member records. A test grants location through
 * located() before starting; without that, the fix fails, which
 * failedFixGivesMessageAndRelocateRetries relies on. Fixture or preference edits come first. Tests
 * then poll with waitUntil or waitForAnswers because every load answers asynchronously. Activities
 * opened by a click are taken with follow(), and a result is handed back by hand with
 * receiveResult.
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.poisearch.PoiSearch;
import com.quarebex.highrebate.activity.X5WebActivity;
import com.quarebex.highrebate.activity.fuelcharg.ChargeChoseAddressActivity;
import com.quarebex.highrebate.activity.fuelcharg.ChargeFuelActivity;
import com.quarebex.highrebate.activity.fuelcharg.FuelCollectionFragment;
import com.quarebex.highrebate.activity.fuelcharg.FuelMainActivity;
import com.quarebex.highrebate.activity.fuelcharg.FuelOrderFragment;
import com.quarebex.highrebate.activity.fuelcharg.FuelStationFragment;
import com.quarebex.highrebate.activity.fuelcharg.OrderDetailActivity;
import com.quarebex.highrebate.bean.FuelStationBean;
import app.config.PreferenceKeys;
import app.util.JsBridge;
import app.util.PrefUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class FuelTest extends AppTestCase {
    /**
     * Expected wherever no map app is installed, both for the list's go button and for the payment
     * page's navigate bridge call.
     */
    private static final String NO_MAP_APP = "您的设备未安装任何地图APP";

    /** The place search failing as AMap does without a network: error code 1804 and no result. */
    @Implements(PoiSearch.class)
    public static class OfflinePoiSearch {
        @RealObject
        private PoiSearch real;

        @Implementation
        protected void searchPOIAsyn() {
            new Handler(Looper.getMainLooper()).post(() ->
                    ReflectionHelpers.<PoiSearch.OnPoiSearchListener>getField(real, "listener").onPoiSearched(null, 1804));
        }
    }

    private void located() {
        // Granting fine location lets the fix succeed; a test that skips this call gets the
        // failed-fix path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The fuel screen on its station tab, once the stations near the stand-in's fix have loaded. */
    private FuelStationFragment stations(FuelMainActivity main) {
        FuelStationFragment f = fragment(main, FuelStationFragment.class);
        // The fixture has three stations near the fix, so a size of 3 means the first load has
        // finished.
        waitUntil(() -> f.stationBeans.size() == 3);
        return f;
    }

    private static List<Integer> ids(List<FuelStationBean> beans) {
        List<Integer> ids = new ArrayList<>();
        for (FuelStationBean b : beans) ids.add(b.getId());
        return ids;
    }

    private FuelStationBean station(int id) {
        // Returns a copy made through JSON text, so a test can move or renumber the bean without
        // changing the server's station; gives null when no fixture station has the id.
        for (Object s : server.data().getJSONArray("stations")) {
            if (((JSONObject) s).getIntValue("id") == id) return JSON.parseObject(JSON.toJSONString(s), FuelStationBean.class);
        }
        return null;
    }

    private Intent detail(FuelStationBean station) {
        return new Intent(app, ChargeFuelActivity.class).putExtra("stationBean", station);
    }

    /** Makes an app of this package known to the package manager, as if installed. */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registering the package lets the app's check for an installed map app find it, which
        // goToStationOpensAnInstalledMapApp uses to switch from no app to AMap to Baidu Map.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static boolean favouriteIcon(ChargeFuelActivity detail) {
        // Element 0 of getCompoundDrawables is the left drawable; the resource it was created from
        // tells whether the selected favourite icon is shown.
        Drawable icon = ((TextView) detail.findViewById(R.id.mCollection)).getCompoundDrawables()[0];
        return shadowOf(icon).getCreatedFromResId() == R.drawable.icon_store_selected;
    }

    /** J43: stations near the fix, with price, discount, distance and address; sort, oil and brand filters reload. */
    @Test
    public void stationsNearMeReloadWithEachFilter() {
        located();
        signIn(2);
        FuelMainActivity main = start(FuelMainActivity.class);
        FuelStationFragment f = stations(main);
        assertEquals("天安门广场", f.headView.mAddressName.getText().toString());
        assertEquals(Arrays.asList(101, 102, 103), ids(f.stationBeans));
        View first = Rows.row(f.mStationList, 0);
        assertEquals("中国石化东直门加油站", text(first, R.id.tv_fuel_name));
        assertEquals("6.21", text(first, R.id.tv_oil_price));
        assertEquals("直降0.28", text(first, R.id.tv_cut_price));
        assertEquals("距您4.87KM", text(first, R.id.tv_distance));
        assertEquals("北京市东城区东直门外大街1号", text(first, R.id.tv_fuel_ads));

        // The second sort option orders by lowest price, so the order changes from 101, 102, 103
        // to 102, 101, 103.
        f.mDistanceFilter.performClick();
        Rows.pick(f.mDistanceView.mFilterList, 1);
        waitUntil(() -> ids(f.stationBeans).equals(Arrays.asList(102, 101, 103)));
        assertEquals("价格最低", f.mDistanceText.getText().toString());

        f.mConsumptionFilter.performClick();
        waitUntil(() -> f.mConsumption.mFilterList.getChildCount() > 0);
        // Three oil groups are offered. Picking the second number of the first group, 95#, leaves
        // only 101 and 103, which sell it. The choice is stored as the last oil name that the
        // favourites tab also reads, and the first row then shows 101's 95# price of 6.62.
        assertEquals(3, f.mConsumption.mFilterList.getAdapter().getCount());
        View petrol = f.mConsumption.mFilterList.getChildAt(0);
        assertEquals("汽油", text(petrol, R.id.mFuelNumberName));
        Rows.pick((AdapterView<?>) petrol.findViewById(R.id.mFuelNumberList), 1);
        waitUntil(() -> ids(f.stationBeans).equals(Arrays.asList(101, 103)));
        assertEquals("95#", f.mConsumptionText.getText().toString());
        assertEquals("95#", PrefUtils.getLastOilName(app));
        assertEquals("6.62", text(Rows.row(f.mStationList, 0), R.id.tv_oil_price));

        f.mFuelBrandFilter.performClick();
        // The third brand option leaves station 103 alone.
        Rows.pick(f.mFuelBrand.mFilterList, 2);
        waitUntil(() -> ids(f.stationBeans).equals(Arrays.asList(103)));
        assertEquals("壳牌", f.mBrandText.getText().toString());
    }

    /** J43: the list asks for the next page when scrolled to its end; relocating starts again at page 1. */
    @Test
    public void stationListLoadsTheNextPageAtItsEndAndRelocatesFromPageOne() {
        JSONArray all = server.data().getJSONArray("stations");
        // Adds 20 copies of the third station, ids 200 to 219, each 0.01 degree further north from
        // 40.1. With the three originals that makes 23: a page of 20 and a second page of 3, whose
        // last entry is id 219.
        for (int i = 0; i < 20; i++) {
            JSONObject s = JSON.parseObject(all.getJSONObject(2).toJSONString());
            s.put("id", 200 + i);
            s.put("gasAddressLatitude", 40.1 + i / 100.0);
            all.add(s);
        }
        located();
        signIn(2);
        FuelStationFragment f = fragment(start(FuelMainActivity.class), FuelStationFragment.class);
        waitUntil(() -> f.stationBeans.size() == 20);
        Rows.scrollToEnd(f.mStationList);
        waitUntil(() -> f.stationBeans.size() == 23);
        assertEquals(219, f.stationBeans.get(22).getId());
        // Relocating reloads from page 1, the third answer of /gasInfo/list, so the list drops
        // back to 20.
        f.headView.mRelocation.performClick();
        waitForAnswers("/gasInfo/list", 3);
        assertEquals(20, f.stationBeans.size());
    }

    /** J43: a failed fix gives the code's message and ends the loading; "relocate" tries again. */
    @Test
    public void failedFixGivesMessageAndRelocateRetries() {
        // Location is not granted here, so the fix fails at start. The loading dialog must be
        // closed again and the list left empty.
        signIn(2);
        FuelStationFragment f = fragment(start(FuelMainActivity.class), FuelStationFragment.class);
        assertEquals("定位失败，请检查后重试", lastToast());
        assertFalse(f.materialDialog.isShowing());
        assertTrue(f.stationBeans.isEmpty());
        located();
        f.headView.mRelocation.performClick();
        waitUntil(() -> f.stationBeans.size() == 3);
        assertEquals("天安门广场", f.headView.mAddressName.getText().toString());
    }

    /** J44: a history chip searches again; the chosen place becomes the position of the station list. */
    @Test
    public void chosenPlaceBecomesThePositionOfTheStationList() {
        located();
        signIn(2);
        // The stored keyword appears as the first history chip on the place screen.
        PrefUtils.addRecentKeyword(app, "三里屯");
        FuelMainActivity main = start(FuelMainActivity.class);
        FuelStationFragment f = stations(main);
        click(main, R.id.mSearchLay);
        ChargeChoseAddressActivity chose = (ChargeChoseAddressActivity) follow(main);
        assertEquals(View.VISIBLE, chose.chargeSearchHeaderView.getVisibility());
        View chip = chose.chargeSearchHeaderView.mHistoryList.getChildAt(0);
        assertEquals("三里屯", text(chip, R.id.tagName));
        chip.performClick();
        waitUntil(() -> chose.poiItems.size() == 1);
        assertEquals("三里屯太古里", text(Rows.row(chose.mSearchResultList, 0), R.id.tv_title));
        Rows.row(chose.mSearchResultList, 0).performClick();
        assertTrue(chose.isFinishing());
        // The chosen place is handed back to the fuel screen by hand. The stations are then
        // reloaded around it: 102 comes first at 250 m, and distances under a kilometre show in
        // metres rather than as KM.
        shadowOf(main).receiveResult(new Intent(main, ChargeChoseAddressActivity.class),
                shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        waitUntil(() -> f.stationBeans.size() == 3 && f.stationBeans.get(0).getId() == 102);
        assertEquals("三里屯太古里", f.headView.mAddressName.getText().toString());
        assertEquals("距您250M", text(Rows.row(f.mStationList, 0), R.id.tv_distance));
    }

    /** J44: keyword search (blank ignored) is kept in the history and pages by ten; its chip searches again from the first page; cancel clears. */
    @Test
    public void placeSearchPagesAndKeepsTheKeyword() {
        ChargeChoseAddressActivity chose = start(ChargeChoseAddressActivity.class);
        // Blank input is ignored: nothing is searched and nothing is added to the history.
        chose.mInputText.setText("  ");
        chose.mInputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        assertTrue(chose.poiItems.isEmpty());
        chose.mInputText.setText("北京");
        chose.mInputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> chose.poiItems.size() == 10);
        // The history is stored as a JSON array string under the address history key.
        assertEquals("[\"北京\"]", PrefUtils.getSettingPrefs(app).getString(PreferenceKeys.oilSearchAddressHistory, null));
        // Results come ten per page: 10, then 20, then 24, where the third page is short and ends
        // the list.
        Rows.scrollToEnd(chose.mSearchResultList);
        waitUntil(() -> chose.poiItems.size() == 20);
        Rows.scrollToEnd(chose.mSearchResultList);
        waitUntil(() -> chose.poiItems.size() == 24);
        // Clicking the chip for the same keyword starts again from page one, so the list goes back
        // to 10.
        comeBack(chose); // the history now shows the keyword
        chose.chargeSearchHeaderView.mHistoryList.getChildAt(0).performClick();
        waitUntil(() -> chose.poiItems.size() == 10);
        // Cancel clears both the results and the input text.
        click(chose, R.id.mCancel);
        assertTrue(chose.poiItems.isEmpty());
        assertEquals("", chose.mInputText.getText().toString());
    }

    /** J44: a failed place search gives a message and keeps the screen. */
    @Test
    @Config(shadows = OfflinePoiSearch.class, instrumentedPackages = "com.amap.api.services")
    public void failedPlaceSearchGivesAMessage() {
        ChargeChoseAddressActivity chose = start(ChargeChoseAddressActivity.class);
        chose.mInputText.setText("北京");
        chose.mInputText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Gives the posted failure callback time to run before the message is checked.
        idle(300);
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(chose.poiItems.isEmpty());
    }

    /** J45: "go" without a map app gives the message; AMap, then Baidu Map (preferred), get the route. */
    @Test
    public void goToStationOpensAnInstalledMapApp() {
        located();
        signIn(2);
        FuelMainActivity main = start(FuelMainActivity.class);
        View go = Rows.row(stations(main).mStationList, 0).findViewById(R.id.go_to_fuel);
        // With no map app installed, go shows the message and starts nothing.
        go.performClick();
        assertEquals(NO_MAP_APP, lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With AMap installed, its route-plan URI carries the fix as the start and station 101 as
        // the destination.
        install("com.autonavi.minimap");
        go.performClick();
        Intent amap = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        assertEquals("amapuri://route/plan/?sourceApplication=示例应用&slat=39.908823&slon=116.39747&dlat=39.9421&dlon=116.4346&dev=0&t=0",
                amap.getDataString());

        // With both apps installed, Baidu Map is chosen. The regex fixes only the leading digits
        // because the coordinates in its URI are not the same values as those sent to AMap.
        install("com.baidu.BaiduMap");
        go.performClick();
        String baidu = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(baidu, baidu.matches("baidumap://map/direction\\?origin=39\\.91[0-9]*,116\\.40[0-9]*"
                + "&destination=39\\.94[0-9]*,116\\.44[0-9]*&mode=driving&src=com\\.example\\.mapnav"));
    }

    /** J46: a station row opens its detail: oil and gun choice with prices; favourite and back, heard by the list. */
    @Test
    public void stationDetailChoosesOilAndGunAndFavourites() {
        located();
        signIn(2);
        FuelMainActivity main = start(FuelMainActivity.class);
        FuelStationFragment f = stations(main);
        Rows.row(f.mStationList, 0).performClick();
        ChargeFuelActivity detail = (ChargeFuelActivity) follow(main);
        assertEquals("油站详情", text(detail, R.id.mTitle));
        assertEquals("中国石化东直门加油站", text(detail, R.id.mStationName));
        assertEquals("距您4.87KM", text(detail, R.id.mStationDistance));
        assertEquals("6.21", text(detail, R.id.mFuelPrice));
        assertEquals("直降0.28", text(detail, R.id.mReductionPrice));
        // The station opens on 92# with gun 1. Picking 95# shows 6.62 with gun 3 as its only gun;
        // going back to 92# and picking its second gun gives gun 2.
        assertEquals(1, detail.gunNo);
        Rows.pick(detail.mFuelNumberList, 1);
        assertEquals("95#", text(detail, R.id.mFuelNumber));
        assertEquals("6.62", text(detail, R.id.mFuelPrice));
        assertEquals(3, detail.gunNo);
        assertEquals(1, detail.gunNumberAdapter.getCount());
        Rows.pick(detail.mFuelNumberList, 0);
        Rows.pick(detail.mGunNumberList, 1);
        assertEquals(2, detail.gunNo);

        assertFalse(favouriteIcon(detail));
        // Favouriting stores the station id as a string in member 2's fuelFavorites, and the open
        // list's bean for 101 is marked too. A second click undoes both.
        click(detail, R.id.mCollection);
        waitUntil(() -> "收藏成功".equals(lastToast()));
        assertTrue(favouriteIcon(detail));
        assertEquals(Arrays.asList("101"), member(2).getJSONArray("fuelFavorites"));
        assertTrue(f.stationBeans.get(0).isFavorite());
        click(detail, R.id.mCollection);
        waitUntil(() -> "取消收藏成功".equals(lastToast()));
        assertFalse(favouriteIcon(detail));
        assertTrue(member(2).getJSONArray("fuelFavorites").isEmpty());
        assertFalse(f.stationBeans.get(0).isFavorite());
    }

    /** J46: no station gives the code's message and goes back; a station the server lacks cannot be favourited. */
    @Test
    public void stationDetailErrors() {
        signIn(2);
        // With no station extra, the detail shows the generic data error and finishes.
        Activity none = start(ChargeFuelActivity.class);
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(none.isFinishing());
        FuelStationBean gone = station(101);
        // A copy of 101 renumbered 999 is unknown to the server, so favouriting fails and the icon
        // stays unselected.
        gone.setId(999);
        ChargeFuelActivity detail = start(ChargeFuelActivity.class, detail(gone));
        click(detail, R.id.mCollection);
        waitUntil(() -> "收藏失败".equals(lastToast()));
        assertFalse(favouriteIcon(detail));
    }

    /** J47: far from the station the dialog asks first; "pay" opens the provider's page with station and gun. */
    @Test
    public void payFarFromTheStationAsksThenOpensTheCashier() {
        located();
        signIn(2);
        ChargeFuelActivity detail = start(ChargeFuelActivity.class, detail(station(101)));
        // Gun 2 is picked; station 101 is 4.87 km from the fix, so confirm asks in a dialog
        // instead of paying at once.
        Rows.pick(detail.mGunNumberList, 1);
        click(detail, R.id.mConfirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("中国石化东直门加油站", ((TextView) dialog.findViewById(R.id.station_name)).getText().toString());
        dialog.findViewById(R.id.pay_now).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        X5WebActivity web = (X5WebActivity) follow(detail);
        // The provider URL carries member 2's phone, the station's gasId and the chosen gun.
        String url = "https://fuel.example/h5/index?platformType=quarebex&phone=13800000002&gasId=127153&gunNo=2";
        assertEquals("加油优惠", text(web, R.id.btn_title));
        ShadowWebView page = shadowOf(web.mWebView.webView);
        assertEquals(url, page.getLastLoadedUrl());
        page.pushEntryToHistory(url); // the history a browser keeps of the pages it shows

        // A header set through the bridge named czb is sent with later loads, as the pay page's
        // load with czb-token t-1 shows. Navigating from the bridge with no map app installed
        // gives the no-map message.
        JsBridge czb = (JsBridge) page.getJavascriptInterface("czb");
        czb.setExtraInfoHead("czb-token", "t-1");
        page.getWebViewClient().shouldOverrideUrlLoading(web.mWebView.webView, "http://m.amap.com/navi");
        assertEquals("http://m.amap.com/navi", page.getLastLoadedUrl());
        page.pushEntryToHistory("http://m.amap.com/navi");
        page.getWebViewClient().shouldOverrideUrlLoading(web.mWebView.webView, "https://fuel.example/h5/pay");
        assertEquals("https://fuel.example/h5/pay", page.getLastLoadedUrl());
        page.pushEntryToHistory("https://fuel.example/h5/pay");
        assertEquals("t-1", page.getLastAdditionalHttpHeaders().get("czb-token"));
        czb.startNavigate("39.908823", "116.39747", "39.9421", "116.4346");
        assertEquals(NO_MAP_APP, lastToast());

        // The first back press returns to the provider's start URL inside the page; the second
        // finishes the web activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(url, web.mWebView.getUrl());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    /** J47: "re-choose" leaves the station; at the station itself payment opens at once. */
    @Test
    public void reChooseLeavesAndNearStationPaysAtOnce() {
        located();
        signIn(2);
        ChargeFuelActivity far = start(ChargeFuelActivity.class, detail(station(101)));
        click(far, R.id.mConfirm);
        // Re-choose finishes the detail without opening the payment page.
        ShadowDialog.getLatestDialog().findViewById(R.id.re_chose).performClick();
        assertTrue(far.isFinishing());
        assertNull(shadowOf(far).getNextStartedActivity());

        FuelStationBean here = station(103);
        // Moving 103 onto the fix makes it near, so confirm opens payment directly with no dialog,
        // using the default gun 1.
        here.setGasAddressLatitude(39.908823);
        here.setGasAddressLongitude(116.397470);
        ChargeFuelActivity near = start(ChargeFuelActivity.class, detail(here));
        click(near, R.id.mConfirm);
        assertFalse(near.chargeFuelDialog.isShowing());
        waitUntil(() -> shadowOf(near).peekNextStartedActivity() != null);
        assertTrue(shadowOf(near).getNextStartedActivity().getStringExtra("inputPriceUrl").endsWith("&gasId=127155&gunNo=1"));
    }

    /** J48: the favourites tab lists the member's stations and opens their detail; it reloads when one is added or removed. */
    @Test
    public void favouriteStationsReloadWhenOneIsAddedOrRemoved() {
        located();
        signIn(1);
        // Member 1 already has 101 and gets 103 as well. Their order in the tab, 101 then 103, is
        // what the later reloads are compared against.
        member(1).getJSONArray("fuelFavorites").add("103");
        PrefUtils.setLastOilName(app, "98#"); // picked on the stations tab; no favourite sells it
        FuelMainActivity main = start(FuelMainActivity.class);
        click(main, R.id.mCollectionLay);
        FuelCollectionFragment c = fragment(main, FuelCollectionFragment.class);
        waitUntil(() -> c.stationBeans.size() == 2);
        assertEquals(Arrays.asList(101, 103), ids(c.stationBeans));
        assertEquals("壳牌望京加油站", text(Rows.row(c.mStationList, 1), R.id.tv_fuel_name));
        Rows.row(c.mStationList, 0).performClick();
        ChargeFuelActivity opened = (ChargeFuelActivity) follow(main);
        // Opening 101 from the tab and picking its second oil gives 95# with one gun, even though
        // the stored last oil is 98#.
        Rows.pick(opened.mFuelNumberList, 1);
        assertEquals("95#", text(opened, R.id.mFuelNumber));
        assertEquals(1, opened.gunNumberAdapter.getCount());

        ChargeFuelActivity detail = start(ChargeFuelActivity.class, detail(station(102)));
        click(detail, R.id.mCollection);
        // Favouriting 102 from another screen reloads the tab and puts 102 first. The pause gives
        // any further updates time to land before the order is checked; unfavouriting then returns
        // to two stations.
        waitUntil(() -> c.stationBeans.size() == 3);
        idle(500);
        assertEquals(Arrays.asList(102, 101, 103), ids(c.stationBeans));
        click(detail, R.id.mCollection);
        waitUntil(() -> c.stationBeans.size() == 2);
        assertEquals(Arrays.asList(101, 103), ids(c.stationBeans));
    }

    /** J48: a favourite that lacks the chosen oil shows no price, also in a row that showed another station. */
    @Test
    public void favouriteWithoutTheChosenOilShowsNoPrice() {
        located();
        signIn(1);
        // Member 1 starts with only 101, so the tab shows 101's 95# price of 6.62.
        PrefUtils.setLastOilName(app, "95#"); // 101 sells it, 102 does not
        FuelMainActivity main = start(FuelMainActivity.class);
        click(main, R.id.mCollectionLay);
        FuelCollectionFragment c = fragment(main, FuelCollectionFragment.class);
        waitUntil(() -> c.stationBeans.size() == 1);
        assertEquals("6.62", text(Rows.row(c.mStationList, 0), R.id.tv_oil_price));
        click(start(ChargeFuelActivity.class, detail(station(102))), R.id.mCollection);
        waitUntil(() -> c.stationBeans.size() == 2);
        // After 102 is added it takes row 0, which showed 101's price before. Because 102 does not
        // sell 95#, the price must be empty and the cut-price block hidden rather than left from
        // the old row.
        View row = Rows.row(c.mStationList, 0);
        assertEquals("", text(row, R.id.tv_oil_price));
        assertFalse(Rows.shown(row, R.id.ll_cut_price));
    }

    /** J49: fuel orders page by page, a refresh too while the list is scrolled; only a paid one opens its detail; no order gives the code's message. */
    @Test
    public void fuelOrdersPageAndAPaidOneOpensItsDetail() {
        JSONArray orders = server.data().getJSONArray("gasOrders");
        // Adds 20 copies of the second order, ids 9100 to 9119, each a millisecond older. With the
        // fixture's two orders that makes 22, a page of 20 and a second page of 2.
        for (int i = 0; i < 20; i++) {
            JSONObject o = JSON.parseObject(orders.getJSONObject(1).toJSONString());
            o.put("id", 9100 + i);
            o.put("orderTime", 1500000000000L - i);
            orders.add(o);
        }
        signIn(1);
        FuelMainActivity main = start(FuelMainActivity.class);
        click(main, R.id.mOrderLay);
        FuelOrderFragment f = fragment(main, FuelOrderFragment.class);
        waitUntil(() -> f.orderBeans.size() == 20);
        Rows.scrollToEnd(f.mOrderList);
        waitUntil(() -> f.orderBeans.size() == 22);
        f.mRefreshLay.autoRefresh();
        // The list is scrolled while the refresh is still unanswered. After that third answer only
        // page 1's 20 orders remain.
        f.mOrderList.scrollBy(0, 300); // before the answer
        waitForAnswers("/gasInfo/getGasOrderByMemberId", 3);
        assertEquals(20, f.orderBeans.size());

        View refunded = Rows.row(f.mOrderList, 0);
        assertEquals("中国石油三里屯加油站", text(refunded, R.id.tv_fuel_name));
        assertEquals("已退款", text(refunded, R.id.tv_order_state));
        assertEquals("100.00", text(refunded, R.id.tv_oil_cost));
        // The refunded order in row 0 opens nothing; the paid order in row 1 opens its detail.
        refunded.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Rows.row(f.mOrderList, 1).performClick();
        Activity detail = follow(main);
        assertEquals("1号枪", text(detail, R.id.mGunNumber));
        assertEquals("92#", text(detail, R.id.mFuelNumber));
        assertEquals("中国石化东直门加油站", text(detail, R.id.mStationName));
        assertEquals("￥209.00", text(detail, R.id.mMachinePrice));
        assertEquals("￥6.21", text(detail, R.id.mGoodsPrice));
        assertEquals("￥9.02", text(detail, R.id.mHasDiscount));
        assertEquals("未使用", text(detail, R.id.mCoupons));
        // The amount paid is the machine price less the discount: 209.00 - 9.02 = 199.98, with no
        // coupon used.
        assertEquals("￥199.98", text(detail, R.id.mActualPayment));

        // With no order extra, the detail shows the generic data error and finishes.
        Activity none = start(OrderDetailActivity.class);
        assertEquals("数据异常，请稍后重试", lastToast());
        assertTrue(none.isFinishing());
    }
}
