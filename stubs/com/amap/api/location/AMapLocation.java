// Stand-in for an AMap position fix: a Location with AMap's error code (0 = success) and the name
// of the place at the position.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public int errorCode;
    public String poiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPoiName() {
        return poiName;
    }
}
