/*
 * Gets a one-shot device location through the AMap location SDK and saves it as a
 * "latitude,longitude" preference. A single shared instance owns the location client.
 * startLoaction applies the options and starts the client, and the result arrives in
 * onLocationChanged. stopLoaction destroys the client and clears the shared instance, so the next
 * getInstance call builds a new one.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class MapRouteLocationUtil implements AMapLocationListener {
    private String address;
    private String district;
    private String province;
    private String city;
    private String street;
    /**
     * Shared instance; it is null until the first getInstance call and again after stopLoaction.
     */
    private static MapRouteLocationUtil mMapRouteLocationUtil;
    private String trafficLocation;
    private Context mContext;
    private String phoneType;

    private MapRouteLocationUtil(Context mContext) {
        this.mContext = mContext;
        // The client is built from the application context so it does not hold onto an activity.
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Results are delivered to onLocationChanged on this same instance.
        locationClient.setLocationListener(this);

    }

    /**
     * Not synchronized. The Context passed on the first call is kept, and later ones are ignored
     * until stopLoaction clears the instance.
     */
    public static MapRouteLocationUtil getInstance(Context mContext) {
        if (mMapRouteLocationUtil == null) {
            mMapRouteLocationUtil = new MapRouteLocationUtil(mContext);
        }
        return mMapRouteLocationUtil;
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明定位参数
    private AMapLocationClientOption locationOption = null;

    /**
     * 设置定位参数
     */
    private void initOption() {

        // 设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
        // 注意：只有在高精度模式下的单次定位有效，其他方式无效
        locationOption.setGpsFirst(false);
        // 单次定位，并关闭定位缓存
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);



    }


    /**
     * 获取位置
     */
    public void startLoaction() {
        // Options are set on every start, before setLocationOption pushes them to the client.
        initOption();
        //将定位参数设置
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLoaction() {
        // The null check makes a second stop call do nothing.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            mMapRouteLocationUtil = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means success; a failed fix leaves the stored value unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                // Stored latitude first and comma-separated, e.g. "12.5,45.25".
                BaseUtils.setPreference("location", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                Log.i("后台金纬度", "经度:" + aMapLocation.getLatitude() + "维度:" + aMapLocation.getLongitude());

            }
        }
    }
}
