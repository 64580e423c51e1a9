// Stand-in for TodayStepCounter (com.today.step.lib, not served by any registry), written from the app's callers.
package com.today.step.lib;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

/** Entry point of the step counter: starts TodayStepService, which counts today's steps. */
public class TodayStepManager {
    private TodayStepManager() {
    }

    public static void init(Application application) {
        if (application == null) {
            return;
        }
        try {
            application.startService(new Intent(application, TodayStepService.class));
        } catch (IllegalStateException | SecurityException e) {
            // the system refuses background starts; the app's own startService/bindService still reach it
            Log.w("TodayStepManager", "step service not started: " + e);
        }
    }
}
