// Stand-in for the AMap POI search service: a small working replacement that searches the place
// list shipped as stubs/amap-places.json. A place matches when its name, address or city contains
// the keyword (ignoring case) and, when the query names a type or a city, its type or city contains
// that too. Results come page by page (page numbers from 0), searched on a worker thread and
// delivered to the listener on the main thread with AMap's success code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    /** stubs/amap-places.json, which the build copies to the class path. */
    public static final String PLACES_FILE = "/amap-places.json";
    public static final int CODE_SUCCESS = 1000;

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = search();
            main.post(() -> listener.onPoiSearched(result, CODE_SUCCESS));
        }).start();
    }

    private PoiResult search() {
        JSONArray places;
        try (InputStream in = PoiSearch.class.getResourceAsStream(PLACES_FILE)) {
            places = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        String keyword = query.query.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            JSONObject place = places.getJSONObject(i);
            String city = place.getString("city");
            String text = (place.getString("title") + " " + place.getString("address") + " " + city).toLowerCase(Locale.ROOT);
            if (text.contains(keyword) && (query.city.isEmpty() || city.contains(query.city))
                    && (query.ctgr.isEmpty() || place.getString("type").contains(query.ctgr))) {
                found.add(place);
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < Math.min(found.size(), from + query.pageSize); i++) {
            JSONObject place = found.get(i);
            page.add(new PoiItem(place.getString("id"),
                    new LatLonPoint(place.getDoubleValue("latitude"), place.getDoubleValue("longitude")),
                    place.getString("title"), place.getString("address")));
        }
        return new PoiResult(page);
    }

    public static class Query {
        public final String query;
        public final String ctgr;
        public final String city;
        public int pageSize = 20;
        public int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
