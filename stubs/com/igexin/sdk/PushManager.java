// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry), written from the app's callers.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The push client: its client id is made once (random) and kept on the device in this stand-in's own
 * SharedPreferences. Cloud push itself is a stand-in: payloads reach the app's PushMsgReceiver as a
 * broadcast (int extra "action" 10001, byte[] extra "payload"); nothing here sends them.
 */
public class PushManager {
    private static final String PREFS = "igexin_push_stub";
    private static final String KEY_CLIENT_ID = "clientid";
    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the client: makes sure this device has its client id. The service class is not used. */
    public void initialize(Context context, Class<?> userServiceClass) {
        getClientid(context);
    }

    public synchronized String getClientid(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }
}
