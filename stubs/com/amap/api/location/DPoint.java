// Stand-in for AMap's coordinate pair (degrees).
package com.amap.api.location;

public class DPoint {
    /**
     * Final here, unlike AMap's DPoint, which has setters.
     */
    public final double latitude;
    public final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
