/*
 * Starts a background step-counting service and reads today's step total from it over AIDL.
 * startStep initializes the step manager and starts the service. getStepCount binds to it, reads
 * the count once on connection, unbinds and shows the number as a toast. The handler callback is a
 * polling loop that refreshes mStepSum every TIME_INTERVAL_REFRESH milliseconds once a
 * REFRESH_STEP_WHAT message reaches it.
 */
package com.mivaren.jiuyanghealth.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;

public class StepUtil {
    //  循环取当前时刻的步数中间的间隔时间
    private long TIME_INTERVAL_REFRESH = 500;
    private static final int REFRESH_STEP_WHAT = 0;
    private int mStepSum;
    private ISportStepInterface iSportStepInterface;
    /**
     * The handler is created on the thread that constructs this object, so that thread needs a
     * Looper. Its messages run TodayStepCounterCall.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());
    private ServiceConnection serviceConnection;

    public void startStep(Context mContext) {
        // Initialized with the application instance rather than the caller's context.
        TodayStepManager.init(MyApplication.getInstance());
        Intent intent = new Intent(mContext, TodayStepService.class);
        mContext.startService(intent);
    }


    public void getStepCount(final Context mContext) {
        Intent intent = new Intent(mContext, TodayStepService.class);
        // Each call replaces the field with a new connection, and updateStepCount unbinds
        // whichever connection the field holds.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Wraps the binder in the AIDL proxy, which is kept for the polling callback.
                iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
                try {
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                    updateStepCount(mContext);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // When the remote call fails the service is unbound here, because
                    // updateStepCount is skipped.
                    mContext.unbindService(serviceConnection);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // 绑定计步Service进行aidl通信
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void updateStepCount(Context mContext) {
        // Unbinds first, then shows the count read in onServiceConnected as plain text, e.g.
        // "4521".
        mContext.unbindService(serviceConnection);
        ActivityUtil.showToast(mContext, mStepSum + "");
    }

    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {
                    // 每隔500毫秒获取一次计步数据
                    if (null != iSportStepInterface) {
                        int step = 0;
                        try {
                            // A failed call leaves step at 0, which then replaces mStepSum.
                            step = iSportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (mStepSum != step) {
                            mStepSum = step;
                        }
                    }
                    // Re-posts itself after the interval, so once started the loop keeps running
                    // even while the proxy is null.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
                }
                default: {
                    break;
                }
            }
            // Returning false lets the Handler also run its own handleMessage.
            return false;
        }
    }
}
