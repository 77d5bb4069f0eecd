/*
 * Opens turn-by-turn driving routes in external map apps through their URI schemes and checks
 * whether a package is installed. Callers should check installation first, because startActivity
 * throws ActivityNotFoundException when no app handles the intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quarebex.highrebate.bean.LatLng;

public class MapNavigationUtils {

    public static void openAmapNavigation(Context context, LatLng start, LatLng end) {
        // Coordinates go into the URI unchanged, start as slat/slon and end as dlat/dlon.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amapuri://route/plan/?sourceApplication=示例应用&slat=" + start.latitude + "&slon=" + start.longitude + "&dlat=" + end.latitude + "&dlon=" + end.longitude + "&dev=0&t=0"));
        // Setting the package limits the intent to that one app, so it fails rather than offering
        // a chooser.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void openBaiduNavigation(Context context, LatLng start, LatLng end) {
        Intent intent = new Intent();
        // Both points are passed through BaiduCoordinateConverter before they go into the URI.
        double[] origin = BaiduCoordinateConverter.transform(start.latitude, start.longitude);
        double[] destination = BaiduCoordinateConverter.transform(end.latitude, end.longitude);
        // Element 0 and element 1 of each converted array are written as the comma-separated pair,
        // in that order.
        intent.setData(Uri.parse("baidumap://map/direction?origin=" + origin[0] + "," + origin[1]
                + "&destination=" + destination[0] + "," + destination[1] + "&mode=driving&src=com.example.mapnav"));
        context.startActivity(intent); //启动调用
    }

    /**
     * A lookup failure is caught and reported as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, which leaves info
            // null.
            info = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null;
    }
}
