/*
 * Shows a new-version dialog and opens the download link in a browser: a forced update has no
 * "later" button, cannot be dismissed by back or an outside tap, and stays on screen after the
 * link is opened, while an optional update closes. getInstance hands out one shared instance and
 * ignores its context.
 */
package com.mivaren.uploadmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 版本更新：提示有新版本，点击“立即更新”打开下载地址
 */
public class UpdateVersionUtil {

    private static UpdateVersionUtil mUpdateVersionUtil;

    private UpdateVersionUtil() {
    }

    public static UpdateVersionUtil getInstance(Context mContext) {
        if (mUpdateVersionUtil == null) {
            mUpdateVersionUtil = new UpdateVersionUtil();
        }
        return mUpdateVersionUtil;
    }

    /**
     * 显示更新对话框
     *
     * @param mContext
     * @param title       标题
     * @param content     更新内容
     * @param mustUpgrade 是否强制更新：强制时不能取消，也没有“以后再说”
     * @param url         下载地址
     * @param isLoginOut  是否退出登录后的检查（目前都为false，不影响对话框）
     */
    public void showUpdataDialog(final Context mContext, String title, String content, final boolean mustUpgrade,
                                 final String url, boolean isLoginOut) {
        // A null or empty title falls back to the default text, and a null content shows an empty
        // message.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(title == null || title.length() == 0 ? "发现新版本" : title)
                .setMessage(content == null ? "" : content)
                .setCancelable(!mustUpgrade)
                .setPositiveButton("立即更新", null);
        if (!mustUpgrade) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!mustUpgrade);
        dialog.show();
        // 自己处理“立即更新”：强制更新时打开下载后对话框仍然保留
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloadUrl(mContext, url);
                if (!mustUpgrade) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 用浏览器打开下载地址
     */
    private void openDownloadUrl(Context mContext, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(mContext instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }
}
