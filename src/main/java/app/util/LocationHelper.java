/*
 * Wraps an AMap location client with fixed settings: address lookup on, cache off, high-accuracy
 * mode and a 2000 ms interval. It exposes chainable setters plus start, stop and destroy. The
 * listener should be set before start() so fixes are delivered. After destroy() the client should
 * not be started again.
 */
package app.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    public AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener;
    public AMapLocationClientOption locationOption = null;

    public LocationHelper(Context context) {
        // The application context is used so the client does not keep a reference to the caller's
        // activity.
        this.locationClient = new AMapLocationClient(context.getApplicationContext());
        this.locationOption = new AMapLocationClientOption();
        this.locationOption.setNeedAddress(true);
        this.locationOption.setLocationCacheEnable(false);
        this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        this.locationOption.setInterval(2000);
        this.locationClient.setLocationOption(this.locationOption);
    }

    /**
     * Despite the synchronized factory, each call builds a separate client, not a shared instance.
     */
    public synchronized static LocationHelper create(Context context) {
        return new LocationHelper(context);
    }

    public LocationHelper setLocationListener(AMapLocationListener aMapLocationListener) {
        this.locationListener = aMapLocationListener;
        this.locationClient.setLocationListener(this.locationListener);
        return this;
    }

    public LocationHelper setOnceLocation(boolean isOnceLocation) {
        // The client is given the option object again so the changed once-location flag takes
        // effect.
        this.locationOption.setOnceLocation(isOnceLocation);
        this.locationClient.setLocationOption(this.locationOption);
        return this;
    }

    public void destroy() {
        // The listener is cleared first so no callback reaches the caller while the client is torn
        // down.
        this.locationClient.setLocationListener(null);
        this.locationClient.onDestroy();
    }

    public LocationHelper start() {
        this.locationClient.startLocation();
        return this;
    }

    public void stop() {
        this.locationClient.stopLocation();
    }
}
