/*
 * Handles a tap on a push notification. It reads a serialized PushMessageBean stored under the key
 * "pushbean" in the launching intent's extras, and finishes at once if the extras or the bean are
 * missing. Otherwise it opens the home tab if that is already running, or else starts the loading
 * screen and hands the bean to PushTask.
 */
package com.mivaren.jiuyanghealth.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.LoadingActivity;
import com.mivaren.jiuyanghealth.model.PushMessageBean;
import com.mivaren.jiuyanghealth.receiver.PushTask;
import com.mivaren.jiuyanghealth.util.ActivityUtil;

/**
 * @类描述: 推送点击进入页面
 */
public class PushMsgCommonActivity extends Activity {
    private PushMessageBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and no-title window settings are applied before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle == null) {
            finish();
        } else {
            bean = (PushMessageBean) mBundle.getSerializable("pushbean");
            if (bean == null) {
                finish();
            } else {
                jumpActivity();
            }
        }
    }

    /**
     * Both branches end in finish(), so this screen never stays on the back stack. Only the
     * cold-start branch passes the bean on, to PushTask.
     */
    private void jumpActivity() {
        if (ActivityUtil.isExtsActivity(this, HomeTabActivity.class)) {//HOME页已启动
            pushJumpActivity(this);
        } else {
            ActivityUtil.startActivity(this, LoadingActivity.class);
            PushTask.startPushMsg(bean);
        }
        finish();
    }

    void pushJumpActivity(Context context) {//跳转
        ActivityUtil.startActivity(context, HomeTabActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
