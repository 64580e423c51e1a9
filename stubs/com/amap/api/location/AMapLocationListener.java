// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry), written from the app's callers.
package com.amap.api.location;

/** Gets each location (or failure, see AMapLocation.getErrorCode) of an AMapLocationClient. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
