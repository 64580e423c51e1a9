// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry), written from the app's callers.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates with Android's LocationManager, from the enabled providers of the option's mode: their last
 * known location when there is one (the newest, or GPS's when gpsFirst), otherwise the first update
 * they send. Results go to the listener on the main thread; with once-location only one, otherwise
 * every update until stopLocation. Error codes: 12 = no location permission, 13 = no enabled provider.
 */
public class AMapLocationClient {
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_PROVIDER = 13;
    /**
     * Updates are requested every 2000 ms whatever the option holds, whereas the AMap SDK takes
     * the interval from its option, which defaults to 2000 ms.
     */
    private static final long UPDATE_INTERVAL_MS = 2000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                stopLocation();
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        stopLocation();
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            deliver(new AMapLocation(ERROR_NO_PERMISSION));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager == null ? new ArrayList<String>() : providers(manager);
        if (providers.isEmpty()) {
            deliver(new AMapLocation(ERROR_NO_PROVIDER));
            return;
        }
        try {
            Location best = null;
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || (!option.gpsFirst && last.getTime() > best.getTime()))) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(new AMapLocation(best));
                if (option.onceLocation) {
                    return;
                }
            }
            started = true;
            for (String provider : providers) {
                // Positions come only from Android's own providers, whereas the AMap SDK locates
                // through its own positioning service.
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            deliver(new AMapLocation(ERROR_NO_PERMISSION));
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updates);
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The enabled providers of the mode, GPS first when the option asks for it. */
    private List<String> providers(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.mode;
        boolean gps = mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving;
        boolean network = mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        if (gps && option.gpsFirst) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (network) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        if (gps && !option.gpsFirst) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        wanted.retainAll(manager.getProviders(true));
        return wanted;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void deliver(final AMapLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener target = listener;
                if (target != null) {
                    target.onLocationChanged(location);
                }
            }
        });
    }
}
