package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quarebex.highrebate.bean.LatLng;

public class MapNavigationUtils {

    public static void openAmapNavigation(Context context, LatLng a, LatLng b) {
        Intent intent = null;
        intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amapuri://route/plan/?sourceApplication=示例应用&slat=" + a.latitude + "&slon=" + a.longitude + "&dlat=" + b.latitude + "&dlon=" + b.longitude + "&dev=0&t=0"));
        // Targets the map app directly, so startActivity throws if it is missing; check
        // isAppInstalled first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void openBaiduNavigation(Context context, LatLng a, LatLng b) {
        Intent intent = new Intent();
        // Both points are passed through BaiduCoordinateConverter before they go into the URI.
        double[] doublesA = BaiduCoordinateConverter.transform(a.latitude, a.longitude);
        double[] doubles = BaiduCoordinateConverter.transform(b.latitude, b.longitude);
        intent.setData(Uri.parse("baidumap://map/direction?origin=" + doublesA[0] + "," + doublesA[1]
                + "&destination=" + doubles[0] + "," + doubles[1] + "&mode=driving&src=com.example.mapnav"));
        context.startActivity(intent); //启动调用
    }

    /**
     * The uri parameter is a package name; a lookup failure is caught and reported as not
     * installed.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(uri, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info == null ? false : true;
    }
}
