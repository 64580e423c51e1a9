/*
 * Keeps a pending push message in static state. When handerPushMsg finds a stored message, it
 * schedules a jump to HomeTabActivity 500 ms later. startPushMsg must run before handerPushMsg for
 * the jump to happen. The context used for the jump is also held in a static field.
 */
package com.mivaren.jiuyanghealth.receiver;

import android.content.Context;
import android.os.Handler;

import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.model.PushMessageBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;

/**
 * 有待处理的推送消息时，延迟跳转到首页
 *
 */
public class PushTask {
	public static PushMessageBean mPushMessageBean;
	private static Context context;


	public static void startPushMsg(PushMessageBean mPushMessageBean) {
		PushTask.mPushMessageBean = mPushMessageBean;
	}

	public static void handerPushMsg(Context mContext) {
		context = mContext;
		if (mPushMessageBean != null) {
			// new Handler() binds to the calling thread's Looper, so handerPushMsg must be called
			// on a thread that has one, such as the main thread.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new splashhandler(), 500);
		}
	}

	static class splashhandler implements Runnable {

		@Override
		public void run() {
			pushJumpActivity();
		}

	}

	static void pushJumpActivity() {
		// Uses whichever context the last handerPushMsg call stored.
		ActivityUtil.startActivity(context, HomeTabActivity.class);
	}

}
