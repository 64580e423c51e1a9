/*
 * Launches routing from a start coordinate to a destination coordinate in an installed map app, by
 * building that app's URI and starting it as an intent. Each method first checks whether the
 * target package looks installed. If it does not, or if building or starting the intent throws, it
 * shows a toast instead of crashing.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.net.URISyntaxException;

public class MapUtil {

    public static void callGDNavMap(Context mContext, double slat, double slon, double dlat, double dlon, String dname) {
        try {
            // Coordinates go into the query as plain doubles. The destination name is encoded with
            // Uri.encode so spaces or '&' in it cannot break the query string.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication=chwl&slat=" + slat + "&slon=" + slon + "&dlat=" + dlat + "&dlon=" + dlon + "&sname=我的位置&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=2"));
            // Pinning the package keeps the view intent from resolving to another app.
            intent.setPackage("com.autonavi.minimap");
            if (isInstallByread("com.autonavi.minimap")) {
                mContext.startActivity(intent);
            } else {

                Toast.makeText(mContext, "没有找到最新版高德客户端，请选择其他地图查看", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            Toast.makeText(mContext, "调用失败，请更新最新客户端或者选择其他地图查看", Toast.LENGTH_SHORT).show();
        }
    }

    public static void callBaiDuNavMap(Context mContext, double slat, double slon, double dlat, double dlon, String dname) {
        try {
            // Intent.getIntent parses an intent: URI, where the part after #Intent; sets the
            // scheme and target package. A malformed string raises URISyntaxException.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "origin=latlng:" + slat + "," + slon + "|name:我的位置&" +       //起点
                    "destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(dname) + "&" +     //终点
                    "mode=driving" +           //导航路线方式
                    "&region=" +
                    "西安" +
                    "&src=yourCompanyName|yourAppName" +
                    "#Intent;" +
                    "scheme=bdapp;" +
                    "package=com.baidu.BaiduMap;" +
                    "end");
            if (isInstallByread("com.baidu.BaiduMap")) {
                mContext.startActivity(intent); //启动调用
            } else {
                Toast.makeText(mContext, "没有安装百度地图客户端，请选择其他地图查看", Toast.LENGTH_SHORT).show();
            }
        } catch (URISyntaxException e) {
            // Both catch blocks show the same message, so a URI error and any other failure look
            // alike to the user.
            Toast.makeText(mContext, "调用失败，请更新最新客户端或者选择其他地图查看", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(mContext, "调用失败，请更新最新客户端或者选择其他地图查看", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用packagename检测某个app是否安装
     */
    private static boolean isInstallByread(String packageName) {
        // Treats a package as installed when its data directory exists under /data/data.
        return new File("/data/data/" + packageName).exists();
    }
}
