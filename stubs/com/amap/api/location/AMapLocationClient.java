// Stand-in for the AMap location client, a device. Once started it reports, on the main thread, the
// position given by the setting stubs/amap-location.properties (latitude, longitude, poiName):
// once, or every interval of the option until stopped. As on a device, without a location permission granted to the
// app the fix fails with AMap's error code 12 (missing location permission) and no position.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AMapLocationClient {

    /** stubs/amap-location.properties, which the build copies to the class path. */
    public static final String POSITION_FILE = "/amap-location.properties";

    private final Handler handler = new Handler(Looper.getMainLooper());
    public AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = this::report;

    private final Context context;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!option.onceLocation) {
            handler.postDelayed(report, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(readPosition());
        }
    }

    private AMapLocation readPosition() {
        AMapLocation location = new AMapLocation("lbs");
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.errorCode = 12;
            return location;
        }
        Properties setting = new Properties();
        try (InputStreamReader in = new InputStreamReader(AMapLocationClient.class.getResourceAsStream(POSITION_FILE), StandardCharsets.UTF_8)) {
            setting.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        location.setLatitude(Double.parseDouble(setting.getProperty("latitude")));
        location.setLongitude(Double.parseDouble(setting.getProperty("longitude")));
        location.setTime(System.currentTimeMillis());
        location.poiName = option.needAddress ? setting.getProperty("poiName", "") : "";
        return location;
    }
}
