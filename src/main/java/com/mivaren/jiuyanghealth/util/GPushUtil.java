/*
 * Reads the Getui push client id. When one is available, it stores the id in the "clientid"
 * preference and sends it through UserManager on a new background thread.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.mivaren.jiuyanghealth.model.account.UserManager;

/**
 * 个推 clientID：保存并上传到服务器
 */
public class GPushUtil {
    private UserManager userManager = new UserManager();

    public static GPushUtil create() {
        return new GPushUtil();
    }

    /***
     * 获取个推ID，不为空时保存并上传
     */
    public void InitPushClientID(Context mContext) {
        // The id can be empty before the push service has registered; in that case nothing is
        // saved or sent.
        final String clientid = PushManager.getInstance().getClientid(mContext);
        if (!BaseUtils.isEmpty(clientid)) {
            BaseUtils.setPreference(mContext, "clientid", clientid);
            // A plain thread keeps the network call off the caller's thread, and its result is not
            // checked.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    userManager.PushClientID(clientid);
                }
            }).start();
        }
    }
}
