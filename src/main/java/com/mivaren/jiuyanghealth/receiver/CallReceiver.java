/*
 * Broadcast receiver whose onReceive ignores every broadcast it gets.
 */
package com.mivaren.jiuyanghealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
