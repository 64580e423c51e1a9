/*
 * Static helpers shared across the app. They cover string preferences kept in one private
 * SharedPreferences file, empty checks, and request signing with MD5 over the app id, the token
 * and a timestamp in seconds. They also handle package and device info, cache cleanup, list
 * copying, dp/sp and screen sizes, resource lookup by name, and lenient number and string parsing.
 * Overloads without a Context use MyApplication.getContext, so they work only after the
 * application's onCreate has run. TokenMd5 reads the stored "token" preference, so signing uses
 * the same store that decides login state.
 */
package com.mivaren.jiuyanghealth.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用工具：本地配置、签名、尺寸、数字与字符串处理
 */
public class BaseUtils {

    /**
     * 本地配置文件名
     */
    private static final String PREFERENCE_NAME = "jiuyanghealth";

    /**
     * 接口的appid（与HttpHelper中的一致）
     */
    private static final String APP_ID = "YOUR_APP_ID";

    /********************** 本地配置 *************************************/

    /**
     * 读取配置，没有时返回""
     */
    public static String getPreference(Context mContext, String key) {
        // Every key lives in the single file named by PREFERENCE_NAME.
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A missing key gives "", so callers can test the result with isEmpty instead of checking
        // for null.
        String value = sp.getString(key, "");
        return value == null ? "" : value;
    }

    public static String getPreference(String key) {
        return getPreference(MyApplication.getContext(), key);
    }

    /**
     * 保存配置
     */
    public static void setPreference(Context mContext, String key, String value) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit writes to disk synchronously and returns only when the write has finished.
        sp.edit().putString(key, value).commit();
    }

    public static void setPreference(String key, String value) {
        setPreference(MyApplication.getContext(), key, value);
    }

    /********************** 判空 *************************************/

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty; for example, "  " is empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /********************** 接口签名 *************************************/

    /**
     * 当前时间戳（秒）
     */
    public static String getTimestampNow() {
        // Converts milliseconds to seconds; for example, 12345678 ms becomes "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 未登录接口的签名：md5(appid + timestamp)
     */
    public static String APPIdMd5(String timestamp) {
        // Plain concatenation with no separator; the app id and the timestamp string are hashed as
        // one string.
        return md5(APP_ID + timestamp);
    }

    /**
     * 登录后接口的签名：md5(appid + token + timestamp)
     */
    public static String TokenMd5(String timestamp) {
        // When logged out the token is "", so the result equals APPIdMd5 for the same timestamp.
        return md5(APP_ID + getPreference("token") + timestamp);
    }

    /**
     * 32位小写md5
     */
    private static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashing the UTF-8 bytes makes non-ASCII input hash the same on every device.
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, and %02x pads it to two
                // digits. For example, byte -1 becomes "ff" and 5 becomes "05", and the 16 digest
                // bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns "" instead of throwing.
            return "";
        }
    }

    /********************** 设备信息 *************************************/

    /**
     * 当前版本名称（manifest中的versionName）
     */
    public static String getCurVersionName() {
        try {
            Context mContext = MyApplication.getContext();
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Falls back to "" when the name is missing or the lookup fails.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备id（ANDROID_ID），取不到时返回""
     */
    public static String getIMEI(Context mContext) {
        try {
            String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 验证手机号码（11位，1[3-9]开头）
     */
    public static boolean checkMobileNumber(String mobile) {
        // The regex requires eleven digits starting with 1 and then 3 to 9. For example, eleven
        // digits starting 15 match, while ten digits or a leading 12 do not.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 清除缓存目录下的文件
     */
    public static void clearCache(Context mContext) {
        File cacheDir = mContext.getCacheDir();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the contents are deleted; the cache directory itself remains.
                deleteFile(file);
            }
        }
    }

    private static void deleteFile(File file) {
        // Deletes depth first, children before their directory, because File.delete fails on a
        // non-empty directory; for a plain file listFiles is null.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // A failed delete is not reported.
        file.delete();
    }

    /********************** 集合 *************************************/

    /**
     * 复制一个可修改的列表
     */
    public static <T> List<T> cloneList(List<T> list) {
        // Shallow copy: the elements are shared with the source list.
        return cloneList(list, 0);
    }

    /**
     * 复制从start到末尾的元素，得到一个可修改的列表
     */
    public static <T> List<T> cloneList(List<T> list, int start) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // A negative start is clamped to 0, and a start past the end gives an empty list; for
        // example, start 2 on [a, b, c] gives [c].
        for (int i = Math.max(start, 0); i < list.size(); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    /********************** 尺寸 *************************************/

    public static int dp2px(Context mContext, int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context mContext, int sp) {
        float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Activity mActivity) {
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimen is not found.
        return resourceId > 0 ? mActivity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 根据名称取图片资源id（先mipmap后drawable），没有时返回0
     */
    public static int getResourceIdByName(String name) {
        if (isEmpty(name)) {
            return 0;
        }
        Context mContext = MyApplication.getContext();
        // mipmap is searched first, so a name that exists in both folders resolves to the mipmap
        // resource.
        int id = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
        if (id == 0) {
            id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        }
        return id;
    }

    /********************** 数字与字符串 *************************************/

    /**
     * 四舍五入保留digits位小数（不是数字时返回0）
     */
    public static double getPointNumber(double value, int digits) {
        // NaN and infinities return 0 because BigDecimal.valueOf would throw on them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        // valueOf goes through the double's shortest decimal string, so 2.675 with 2 digits gives
        // 2.68. A negative digits value rounds to tens or above; for example, 125 with -1 gives
        // 130.0.
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 对象转json字符串
     */
    public static String paseJsonToString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * 去掉小数末尾多余的0和小数点，如 12.50 -> 12.5，12.0 -> 12
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are changed, so "1200" keeps its zeros
        // and ".50" is returned unchanged.
        if (s != null && s.indexOf(".") > 0) {
            // For example, "12.500" becomes "12.5", while "12.000" becomes "12." and then "12".
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * 去掉字符串首尾的ch
     */
    public static String trim(String s, String ch) {
        if (isEmpty(s) || ch == null || ch.length() == 0) {
            return s;
        }
        // Removes repeated copies at each end; for example, trim("--a--", "-") gives "a", and a
        // string made only of ch becomes "".
        while (s.startsWith(ch)) {
            s = s.substring(ch.length());
        }
        while (s.endsWith(ch)) {
            s = s.substring(0, s.length() - ch.length());
        }
        return s;
    }

    public static int tryPaseInt(String s) {
        try {
            // The input is trimmed first, and null, decimals such as "1.5" and out-of-range values
            // all give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * null and unparsable text give 0, the same value as a parsed zero.
     */
    public static double tryPaseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
