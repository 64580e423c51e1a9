/*
 * These Robolectric tests drive the app through a fresh AppDriver and check two things: what a
 * push broadcast turns into, and how the demo screens react to clicks. A push sent to
 * PushMsgReceiver must post exactly one notification whose saved tap intent targets
 * PushMsgCommonActivity. Starting that screen must lead on to LoadingActivity and leave the pushed
 * id in the static PushTask.mPushMessageBean. A second test sends two pushes and checks that each
 * notification carries its own bean.
 */
package com.mivaren.jiuyanghealth;

import static com.mivaren.jiuyanghealth.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaren.jiuyanghealth.activity.Demo2Activity;
import com.mivaren.jiuyanghealth.activity.LoadingActivity;
import com.mivaren.jiuyanghealth.activity.base.PushMsgCommonActivity;
import com.mivaren.jiuyanghealth.activity.demo.DemoTestActivity;
import com.mivaren.jiuyanghealth.activity.testpager.HomePagerActivity;
import com.mivaren.jiuyanghealth.model.PushMessageBean;
import com.mivaren.jiuyanghealth.receiver.PushMsgReceiver;
import com.mivaren.jiuyanghealth.receiver.PushTask;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 15 and 16: a push message, and the demo screens. */
@RunWith(RobolectricTestRunner.class)
public class PushAndDemoScreensTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after every test, failing ones included, so each driver is closed before the next test
     * builds its own.
     */
    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void pushPayloadBecomesANotificationThatOpensTheApp() {
        // Action 10001 together with the JSON bytes under "payload" make up the push. The title
        // and the id inside the payload are what the asserts below look for.
        Intent push = new Intent(driver.app, PushMsgReceiver.class)
                .putExtra("action", 10001)
                .putExtra("payload", "{\"id\":\"7\",\"title\":\"您有新的健康报告\"}".getBytes());
        // Robolectric queues the broadcast on the main looper. Idling the looper runs the receiver
        // before the notification list is read.
        driver.app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a duplicate post would fail this check.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("您有新的健康报告", notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent without
        // firing it.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushMsgCommonActivity.class.getName(), open.getComponent().getClassName());
        // Starting the activity by hand with the saved intent plays the part of the user's tap.
        Robolectric.buildActivity(PushMsgCommonActivity.class, open).setup();
        driver.follow(LoadingActivity.class);
        // mPushMessageBean is a static field, so the id is read straight from PushTask rather than
        // from any screen.
        assertEquals("7", PushTask.mPushMessageBean.id);
    }

    @Test
    public void demoScreensOpenAndAct() {
        Demo2Activity demo2 = driver.start(Demo2Activity.class, null);
        click(demo2, R.id.btn);
        // After the first click, the layout inflated in place of the stub is child 1 of the
        // button's parent. It holds its own R.id.btn, which is a different view from demo2's
        // button.
        View inner = ((ViewGroup) demo2.findViewById(R.id.btn).getParent()).getChildAt(1); // where the stub stood
        inner.findViewById(R.id.btn).performClick();
        assertEquals("我是内部元素", AppDriver.toast());
        // A second click on the outer button must hide the inflated layout again.
        click(demo2, R.id.btn);
        assertEquals(View.GONE, inner.getVisibility());

        DemoTestActivity demoTest = driver.start(DemoTestActivity.class, null);
        click(demoTest, R.id.btn_cilck);
        // ShadowApplication keeps the most recent popup shown anywhere in the app.
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        HomePagerActivity pager = driver.start(HomePagerActivity.class, null);
        click(pager, R.id.imgButton);
        // Three seconds of main-looper time let the slide animation run to its end. The image
        // should then sit at -375 on the X axis, within 0.1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(-375f, pager.findViewById(R.id.imgBase1).getTranslationX(), 0.1f);
        assertFalse(pager.isFinishing());
    }

    @Test
    public void eachNotificationOpensItsOwnMessage() {
        // Both pushes are sent before anything is checked, so the second one could overwrite the
        // first if the app reused notifications.
        for (String id : new String[]{"7", "8"}) {
            driver.app.sendBroadcast(new Intent(driver.app, PushMsgReceiver.class).putExtra("action", 10001)
                    .putExtra("payload", ("{\"id\":\"" + id + "\",\"title\":\"消息" + id + "\"}").getBytes()));
            ShadowLooper.idleMainLooper();
        }
        NotificationManager notifications = (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two entries means the second push did not replace the first notification.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Each notification's intent must carry its own serialized bean under "pushbean". The
            // check that title "消息"+id matches bean.id proves the intents were not mixed up.
            PushMessageBean bean = (PushMessageBean) shadowOf(notification.contentIntent).getSavedIntent()
                    .getSerializableExtra("pushbean");
            assertEquals("消息" + bean.id, notification.extras.getString(Notification.EXTRA_TITLE));
        }
    }
}
