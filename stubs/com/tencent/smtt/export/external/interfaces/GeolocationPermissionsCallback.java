// Stand-in for the X5 engine's geolocation permission answer (android.webkit's
// GeolocationPermissions.Callback underneath).
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
