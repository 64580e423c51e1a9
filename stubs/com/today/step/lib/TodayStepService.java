// Stand-in for TodayStepCounter (com.today.step.lib, not served by any registry), written from the app's callers.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's steps from the step-counter sensor (Sensor.TYPE_STEP_COUNTER, steps since boot):
 * the first counter value seen on a day is kept as that day's base, today's steps = counter - base.
 * A reboot (counter going back) keeps the steps already counted. No sensor: 0 steps.
 * Bound clients get an ISportStepInterface.
 */
public class TodayStepService extends Service implements SensorEventListener {
    private static final String PREFS = "today_step_stub";
    private static final String KEY_DAY = "day";
    private static final String KEY_BASE = "base";
    private static final String KEY_LAST = "last";

    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        onCounter(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Takes one reading of the counter (steps since boot). */
    synchronized void onCounter(float counter) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String today = today();
        float base;
        if (!today.equals(prefs.getString(KEY_DAY, null))) {
            base = counter; // first reading of the day
        } else {
            base = prefs.getFloat(KEY_BASE, counter);
            float last = prefs.getFloat(KEY_LAST, counter);
            if (counter < last) {
                base -= last; // rebooted: the counter starts again from 0, keep today's steps so far
            }
        }
        prefs.edit().putString(KEY_DAY, today).putFloat(KEY_BASE, base).putFloat(KEY_LAST, counter).commit();
    }

    synchronized int todaySteps() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        if (!today().equals(prefs.getString(KEY_DAY, null))) {
            return 0;
        }
        float steps = prefs.getFloat(KEY_LAST, 0f) - prefs.getFloat(KEY_BASE, 0f);
        return steps > 0 ? Math.round(steps) : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
