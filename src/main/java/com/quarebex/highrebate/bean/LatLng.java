/*
 * A mutable latitude/longitude pair, filled through the two-argument constructor or the setters,
 * with no range checks or other logic.
 */
package com.quarebex.highrebate.bean;

/**
 * A position in degrees. Both values are 0 until set.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    /**
     * Used when the values are set later through the setters.
     */
    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
