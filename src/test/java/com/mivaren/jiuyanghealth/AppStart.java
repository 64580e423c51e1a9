package com.mivaren.jiuyanghealth;

import android.app.Activity;
import android.content.Intent;

import com.mivaren.jiuyanghealth.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not part of the test run): the backend stand-in on a loopback port, the app pointed at it,
 * MyApplication and LoadingActivity run as the launcher does; each screen reached and each toast is printed.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Number of toasts already printed. ShadowToast keeps every toast shown during the run, so
     * only those past this count are new.
     */
    private int toasts;

    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        System.out.println("backend stand-in at " + driver.server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(driver.app, LoadingActivity.class.getName());
        Activity screen = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        System.out.println("application: " + driver.app.getClass().getName());
        // The loop ends only when follow returns null. That happens once no further screen is
        // reached within the 3000 ms it is given.
        while (screen != null) {
            System.out.println("screen: " + AppDriver.describe(screen));
            screen = driver.follow(3000);
            printToasts();
        }
        driver.close();
    }

    private void printToasts() {
        // Brings the count up to the number shown, so each toast is counted once however many
        // screens pass.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
