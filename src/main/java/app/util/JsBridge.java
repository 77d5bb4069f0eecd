/*
 * Methods exposed to a WebView's JavaScript through @JavascriptInterface, tied to one Activity.
 * One stores a head and tail string pair on this object for later reads through the getters; the
 * other parses four coordinate strings and opens navigation in Baidu Maps if installed, else in
 * Amap, else shows a toast.
 */
package app.util;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.quarebex.highrebate.bean.LatLng;

public class JsBridge {

    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setExtraInfoHead(String infoHead, String infoTail) {
        //把接口返回来的头部信息和尾部信息设置到当前对象的属性中
        setInfoHead(infoHead);
        setInfoTail(infoTail);
        Log.e("添加头信息", infoHead + "," + infoTail);
    }

    @JavascriptInterface
    public void startNavigate(String startLatitude, String startLongitude,
                              String endLatitude, String endLongitude) {

        // Double.valueOf throws NumberFormatException for a non-numeric string, so bad input from
        // the page ends the call before any map app is checked.
        LatLng startPoint = new LatLng(Double.valueOf(startLatitude), Double.valueOf(startLongitude));
        LatLng endPoint = new LatLng(Double.valueOf(endLatitude), Double.valueOf(endLongitude));

        if (MapNavigationUtils.isAppInstalled(activity, "com.baidu.BaiduMap")) { //百度地图APP
            MapNavigationUtils.openBaiduNavigation(activity, startPoint, endPoint);
        } else if (MapNavigationUtils.isAppInstalled(activity, "com.autonavi.minimap")) { //高德地图APP
            MapNavigationUtils.openAmapNavigation(activity, startPoint, endPoint);
        } else {
            Toast.makeText(activity, "您的设备未安装任何地图APP", Toast.LENGTH_SHORT).show();
        }
    }

    public String infoHead;
    public String infoTail;

    public String getInfoHead() {
        return infoHead;
    }

    public void setInfoHead(String infoHead) {
        this.infoHead = infoHead;
    }

    public String getInfoTail() {
        return infoTail;
    }

    public void setInfoTail(String infoTail) {
        this.infoTail = infoTail;
    }
}
