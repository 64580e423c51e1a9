/*
 * Handles runtime permissions, one outstanding request at a time. requestPermissionsResult finds
 * which permissions are missing and answers at once when none are; otherwise it stores the
 * listener and request code in statics and asks the system. The activity must forward its
 * onRequestPermissionsResult to the static method here. That method matches the code, clears the
 * stored state, and reports granted only when every result is granted. showTipsDialog offers a
 * shortcut to the app's settings page for permissions the user refused.
 */
package com.mivaren.jiuyanghealth.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

    /**
     * 权限申请结果回调
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 正在等待结果的申请
     */
    private static OnPermissionListener mListener;
    /**
     * -1 means no request is pending.
     */
    private static int mRequestCode = -1;

    /**
     * 申请权限：已全部授予（或系统低于6.0）时直接回调onPermissionGranted，
     * 否则发起申请，结果由Activity的onRequestPermissionsResult转给{@link #onRequestPermissionsResult}
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // Before Android 6.0 permissions are granted at install time, so the listener is called
        // synchronously.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionGranted();
            return;
        }
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            // Only the missing permissions are requested; for example, asking for camera and
            // storage with camera already granted requests storage alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // A new request replaces any pending one, so the earlier listener is never called.
        mListener = listener;
        mRequestCode = requestCode;
        ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[deniedList.size()]), requestCode);
    }

    /**
     * 把申请结果转给保存的回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or with nothing pending, are ignored.
        if (mListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mListener;
        // The state is cleared before calling back, so a listener that starts a new request does
        // not have its request wiped afterwards.
        mListener = null;
        mRequestCode = -1;
        // An empty result array, as for an interrupted request, counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // A single refusal denies the whole request; for example, results [granted, denied]
            // report denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示用户到应用设置中打开权限
     *
     * @param mContext
     * @param what     缺少的权限说明
     */
    public static void showTipsDialog(final Context mContext, String what) {
        new AlertDialog.Builder(mContext)
                .setTitle("权限申请")
                .setMessage(what + "\n\n请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(mContext);
                    }
                })
                .show();
    }

    /**
     * 打开本应用的设置页面
     */
    private static void openAppSettings(Context mContext) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
