/*
 * Turns pushed pass-through messages into status bar notifications. onReceive reads the int action
 * extra and, for action 10001, turns the payload bytes into a string. GetObjectByJson parses that
 * string into a PushMessageBean. CreateNotification then builds a notification that opens
 * PushMsgCommonActivity with the bean in its extras. A static counter, shared by all receiver
 * instances in the process, gives each notification its own id and request code.
 */
package com.mivaren.jiuyanghealth.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.PushMsgCommonActivity;
import com.mivaren.jiuyanghealth.model.PushMessageBean;
import com.mivaren.jiuyanghealth.util.JsonUtil;

public class PushMsgReceiver extends BroadcastReceiver {
    private String detailInfoKey = "";

    private String voiceKey = "";
    private String vibrateKey = "";
    // 每条通知自己的编号，也作 PendingIntent 的请求码，先到的通知不被后到的覆盖
    private static int notifyId = (int) (System.currentTimeMillis() / 1000);

    @Override
    public void onReceive(Context mContext, Intent mIntent) {

        Bundle bundle = mIntent.getExtras();
        // getInt returns 0 when the action extra is missing, so that case and every action other
        // than 10001 reach default and are ignored.
        switch (bundle.getInt("action")) {
            // 获取透传数据
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    System.out.println(data);
                    GetObjectByJson(mContext, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析透传消息并创建通知
     *
     * @param data
     */
    private void GetObjectByJson(Context mContext, String data) {
        PushMessageBean mPushMessage = JsonUtil.toObject(PushMessageBean.class, data);
        // If the JSON does not parse into a bean, no notification is shown.
        if (mPushMessage != null) {
            CreateNotification(mContext, mPushMessage);
        }
    }

    /**
     * 创建通知
     *
     * @param mPushMessage
     */
    private void CreateNotification(Context mContext, PushMessageBean mPushMessage) {
        // 通知栏管理工具
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        // The content text is null, so only the message title appears in the notification body,
        // and the ticker shows the app name.
        mBuilder.setContentTitle(mPushMessage.title).setContentText(null)
                .setTicker(mContext.getString(R.string.app_name)).setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置该通知优先级

                .setAutoCancel(true).setOngoing(false).setSmallIcon(R.mipmap.ic_launcher);// 左上角的图标

        Notification notification = mBuilder.build();
        Bundle mBundle = new Bundle();
        // The bean travels under the key "pushbean" as a Serializable extra for
        // PushMsgCommonActivity to read.
        mBundle.putSerializable("pushbean", mPushMessage);
        Intent notificationIntent = new Intent();
        notificationIntent.putExtras(mBundle);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity;
        // SINGLE_TOP reuses an instance already on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.setClass(mContext, PushMsgCommonActivity.class);

        // Pre-incrementing gives each notification a fresh request code. With FLAG_UPDATE_CURRENT,
        // a reused code would overwrite the extras of an earlier pending intent. For example, if
        // the counter is at 1000, this notification uses 1001 and the next uses 1002.
        PendingIntent contentItent = PendingIntent.getActivity(mContext, ++notifyId,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.contentIntent = contentItent;

        int id = notifyId;
        // Notifying with the same fresh id keeps each message as its own entry instead of
        // replacing the previous one.
        notificationManager.notify(id, notification);
    }
}
