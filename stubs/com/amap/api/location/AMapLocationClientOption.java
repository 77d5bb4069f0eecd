// Stand-in for the AMap location client's options (the ones the app sets; AMap's defaults).
package com.amap.api.location;

public class AMapLocationClientOption {
    public boolean needAddress = true;
    public boolean locationCacheEnable = true;
    public AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    public long interval = 2000;
    public boolean onceLocation;

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    /**
     * Only Hight_Accuracy here; AMap's enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
