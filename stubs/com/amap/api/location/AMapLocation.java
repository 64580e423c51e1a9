// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry), written from the app's callers.
package com.amap.api.location;

import android.location.Location;

/** A location from Android's LocationManager, with an error code: 0 = located, non-zero = failed. */
public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(Location location) {
        super(location);
        this.errorCode = 0;
    }

    AMapLocation(int errorCode) {
        super("none");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
