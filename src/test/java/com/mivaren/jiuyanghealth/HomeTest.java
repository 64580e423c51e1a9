/*
 * Drives the home tab screen, the Me page, settings, messages, the record lock and token expiry on
 * Robolectric through an AppDriver and its HTTP test server. Tests reach the Me page by clicking
 * the fifth tab and picking the visible HomeMeFragment, open modules from its grids, and follow
 * each activity the app starts. Server answers arrive asynchronously, so state is checked through
 * await; swipes and pulls are sent as synthetic touch events by drag. The lock keypad and the pull
 * list hold their inner list as their first child.
 */
package com.mivaren.jiuyanghealth;

import static com.mivaren.jiuyanghealth.AppDriver.await;
import static com.mivaren.jiuyanghealth.AppDriver.click;
import static com.mivaren.jiuyanghealth.AppDriver.row;
import static com.mivaren.jiuyanghealth.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.ItemFragment;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.account.HomeMeFragment;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.activity.account.MessageActivity;
import com.mivaren.jiuyanghealth.activity.account.SetActivity;
import com.mivaren.jiuyanghealth.activity.evaluate.EvaluateGuideActivity;
import com.mivaren.jiuyanghealth.activity.record.RecordLockActivity;
import com.mivaren.jiuyanghealth.adapter.MsgAdapter;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.MapRouteLocationUtil;
import com.mivaren.jiuyanghealth.widget.MainTabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 8 to 11: home, the Me page, settings, messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver, app and
     * server.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the server is released before the next test.
        driver.close();
    }

    /** The key board and the pull list hold their list as their first child. */
    private static View firstChild(View group) {
        // Throws a ClassCastException if the view is not a ViewGroup, and returns null if it has
        // no children.
        return ((ViewGroup) group).getChildAt(0);
    }

    private HomeMeFragment openMe(HomeTabActivity home) {
        MainTabView tabs = (MainTabView) home.findViewById(R.id.main_tabview);
        // Child 4 is the fifth and last tab; the home test asserts there are five.
        tabs.getChildAt(4).findViewById(R.id.maintab_layout).performClick();
        // The tab click commits a fragment transaction; idling the looper lets it finish before
        // the fragments are listed.
        ShadowLooper.idleMainLooper();
        HomeMeFragment me = null;
        // Several fragments can be attached; only a visible HomeMeFragment is taken, and if none
        // matches, me stays null and getView() below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeMeFragment && f.isVisible()) {
                me = (HomeMeFragment) f;
            }
        }
        final View view = me.getView();
        // The account name appears only after the profile answer arrives, so the page is returned
        // once it is filled.
        await(() -> "九阳用户".equals(((TextView) view.findViewById(R.id.tv_account_name)).getText().toString()));
        return me;
    }

    @Test
    public void homeBuildsTabsChecksVersionAndStartsServices() {
        // The shadow location manager is given an enabled GPS provider and a last known fix at
        // 30.5, 114.3, which the app stores as the string "30.5,114.3".
        LocationManager locations = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The server will report version 9.9, which the update dialog title must show.
        driver.server.setVersion("9.9", true);

        HomeTabActivity home = driver.launchLoggedIn();
        assertEquals(5, ((MainTabView) home.findViewById(R.id.main_tabview)).getChildCount());
        // The first fragment holds a web view that loads web/home from the server's base URL.
        ItemFragment first = (ItemFragment) home.getSupportFragmentManager().getFragments().get(0);
        BridgeWebView web = (BridgeWebView) first.getView().findViewById(R.id.base_webview);
        assertEquals(driver.server.baseUrl() + "web/home", shadowOf(web).getLastLoadedUrl());

        // The update dialog appears only after the version check answers.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 9.9", shadowOf(update).getTitle().toString());
        assertFalse(shadowOf(update).isCancelable());

        await(() -> driver.server.last("app/updatecid") != null);
        // The cid sent to the server must equal the clientid the app stored in its preferences.
        assertEquals(BaseUtils.getPreference(driver.app, "clientid"), driver.server.last("app/updatecid").params.get("cid"));
        await(() -> "30.5,114.3".equals(BaseUtils.getPreference(driver.app, "location")));
        // Exactly one service is bound once home has started.
        assertEquals(1, shadowOf(driver.app).getBoundServiceConnections().size());

        // location stopped once, then home again: located again
        MapRouteLocationUtil.getInstance(home).stopLoaction();
        // Clearing the stored location means the next wait can only pass if a new fix is written.
        BaseUtils.setPreference(driver.app, "location", "");
        // A new home screen must start locating again, even after the location helper was stopped.
        driver.start(HomeTabActivity.class, null);
        await(() -> "30.5,114.3".equals(BaseUtils.getPreference(driver.app, "location")));
    }

    @Test
    public void centreButtonOpensConsultAndBackTwiceExits() {
        HomeTabActivity home = driver.launchLoggedIn();
        click(home, R.id.tab_center_img);
        NewWebActivity consult = driver.follow(NewWebActivity.class);
        assertEquals("在线咨询", ((TextView) consult.findViewById(R.id.title_name_txt)).getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast and keeps the screen open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // No time passes between the presses, so the second one counts as the repeat and closes
        // home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void mePageShowsProfileAndOpensModules() {
        HomeTabActivity home = driver.launchLoggedIn();
        View me = openMe(home).getView();
        assertEquals("VIP1", ((TextView) me.findViewById(R.id.tv_vip)).getText().toString());
        GridView manage = (GridView) me.findViewById(R.id.gv_manger);
        // The first manage item opens the evaluation guide.
        row(manage, 0).findViewById(R.id.layout_item).performClick();
        driver.follow(EvaluateGuideActivity.class);

        GridView tools = (GridView) me.findViewById(R.id.gv_tools);
        row(tools, 0).findViewById(R.id.layout_item).performClick();
        RecordLockActivity lock = driver.follow(RecordLockActivity.class);
        GridView keys = (GridView) firstChild(lock.findViewById(R.id.key_board));
        // The delete removes the 5 just typed, so the six digits left make 123456, the first
        // password, saved under recordPwd.
        for (int key : new int[]{0, 1, 2, 3, 4, 11, 4, 5}) { // 1 2 3 4 5 delete 5 6
            row(keys, key).findViewById(R.id.tv_key_value).performClick();
        }
        NewWebActivity record = driver.follow(NewWebActivity.class);
        // The record page opens with web/record from the server's base URL.
        assertEquals(driver.server.baseUrl() + "web/record", record.getIntent().getStringExtra("url"));
        assertEquals("123456", BaseUtils.getPreference(driver.app, "recordPwd"));

        // With a password now stored, the lock checks the keys instead of setting a new password.
        row(tools, 0).findViewById(R.id.layout_item).performClick();
        RecordLockActivity again = driver.follow(RecordLockActivity.class);
        GridView keys2 = (GridView) firstChild(again.findViewById(R.id.key_board));
        // Six presses of key 0 type 111111, which does not match 123456.
        for (int i = 0; i < 6; i++) {
            row(keys2, 0).findViewById(R.id.tv_key_value).performClick();
        }
        assertEquals("密码错误,请重新输入", toast());
        // A wrong password keeps the lock screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void settingsClearCacheAndLogout() {
        HomeTabActivity home = driver.launchLoggedIn();
        click(openMe(home).getActivity(), R.id.img_set);
        SetActivity set = driver.follow(SetActivity.class);
        ListView list = (ListView) set.findViewById(R.id.lv_main);
        await(() -> list.getAdapter() != null);
        // Rows are counted from the end, so the test does not depend on how many rows the list
        // has: the last is logout, the third from last clears the cache.
        int rows = list.getAdapter().getCount();
        assertEquals("退出登录", ((TextView) row(list, rows - 1).findViewById(R.id.tv_name)).getText().toString());
        row(list, rows - 3).findViewById(R.id.layout_item).performClick();
        await(() -> "已成功为您清理缓存空间".equals(toast()));

        row(list, rows - 1).findViewById(R.id.layout_item).performClick();
        // Idling shows the logout confirm dialog before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text).performClick();
        driver.follow(LoginForAccountActivity.class);
        assertEquals("退出成功！", toast());
        // Logout leaves an empty token and opens the login screen.
        assertEquals("", BaseUtils.getPreference(driver.app, "token"));
    }

    /**
     * Sends DOWN, ten MOVE events 10 ms apart moving evenly from start to end, then UP at 120 ms;
     * from y 600 to 100 each step moves 50 px.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void messagesArePagedAndDeletedLocally() {
        HomeTabActivity home = driver.launchLoggedIn();
        click(openMe(home).getActivity(), R.id.img_message);
        MessageActivity messages = driver.follow(MessageActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) messages.findViewById(R.id.lv_message);
        ListView list = (ListView) firstChild(pull);
        // The first page holds 10 messages.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);

        // The list must sit at its last row for an upward pull to load the next page.
        list.setSelection(9); // scrolled to the end, then pulled up
        ShadowLooper.idleMainLooper();
        drag(pull, 100, 600, 100, 100);
        // Page 2 adds two messages, making 12, and is requested with pageIndex 2.
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals("2", driver.server.last("message/list").params.get("pageIndex"));
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // The delete updates the adapter at once, with no server round trip waited for.
        assertEquals(11, list.getAdapter().getCount());

        // swipe a row open and delete it: the menu closes with it
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        // Child 1 is the second visible row once the list is back at the top.
        View swiped = list.getChildAt(1);
        // A leftward drag of 280 px opens the row's swipe menu.
        drag(swiped, 300, 50, 20, 50);
        MsgAdapter adapter = (MsgAdapter) list.getAdapter();
        assertTrue(adapter.menuIsOpen());
        swiped.findViewById(R.id.tv_delete).performClick();
        assertEquals(10, list.getAdapter().getCount());
        // Deleting from the open row also closes the menu, so no other row is left showing one.
        assertFalse(adapter.menuIsOpen());

        // the pull-up load has ended: the list can be pulled again
        drag(pull, 100, 100, 100, 600);
        // A downward pull from the top reloads page 1.
        await(() -> "1".equals(driver.server.last("message/list").params.get("pageIndex")));
    }

    @Test
    public void expiredTokenLogsOut() {
        // With the token set to "expired", the settings screen's first request sends the user to
        // login.
        BaseUtils.setPreference(driver.app, "token", "expired");
        driver.start(SetActivity.class, null);
        driver.follow(LoginForAccountActivity.class);
        assertEquals("登录信息过期,请重新登录", toast());
        // The token is cleared along with the move to login.
        assertEquals("", BaseUtils.getPreference(driver.app, "token"));
    }

    @Test
    public void expiredTokenSeenByTheMeTabLogsOut() {
        HomeTabActivity home = driver.launchLoggedIn();
        // The token is changed after home has loaded, so only the Me tab's own request meets it.
        BaseUtils.setPreference(driver.app, "token", "expired");
        MainTabView tabs = (MainTabView) home.findViewById(R.id.main_tabview);
        tabs.getChildAt(4).findViewById(R.id.maintab_layout).performClick();
        driver.follow(LoginForAccountActivity.class);
        assertEquals("登录信息过期,请重新登录", toast());
        assertEquals("", BaseUtils.getPreference(driver.app, "token"));
    }

    @Test
    public void meTabClosedWhileItLoads() {
        driver.launchLoggedIn();
        // A second home screen, separate from the one launchLoggedIn returned, so it can be
        // destroyed on its own.
        ActivityController<HomeTabActivity> controller = Robolectric.buildActivity(HomeTabActivity.class).setup();
        MainTabView tabs = (MainTabView) controller.get().findViewById(R.id.main_tabview);
        synchronized (driver.server) { // the stand-in answers under its lock: app/mine answers after the screen is gone
            tabs.getChildAt(4).findViewById(R.id.maintab_layout).performClick();
            ShadowLooper.idleMainLooper();
            // The screen is paused, stopped and destroyed while the Me request is still held back
            // by the lock.
            controller.pause().stop().destroy();
        }
        // The request is recorded only once the block above has released the server.
        await(() -> driver.server.last("app/mine") != null);
        // The condition is never true, so this simply lets 1000 ms pass; the test passes if the
        // late answers cause no error.
        AppDriver.waitFor(() -> false, 1000); // the answers reach the closed Me tab
    }

    @Test
    public void lockKeysTypeTheirOwnKeyAndTheLockDraws() {
        HomeTabActivity home = driver.launchLoggedIn();
        row((GridView) openMe(home).getView().findViewById(R.id.gv_tools), 0).findViewById(R.id.layout_item).performClick();
        RecordLockActivity lock = driver.follow(RecordLockActivity.class);
        // A white background gives the lock view something to draw.
        lock.findViewById(R.id.lock_view).setBackgroundColor(Color.WHITE);
        View screen = lock.getWindow().getDecorView();
        GridView keys = (GridView) firstChild(lock.findViewById(R.id.key_board));
        for (int key = 0; key < 6; key++) { // 1 to 6, each on a cell that showed another key
            // Key k types digit k + 1; each view is built over the cell for key 9 - k, so a reused
            // cell must show and type its own key. The screen is drawn after each press.
            keys.getAdapter().getView(key, row(keys, 9 - key), keys).findViewById(R.id.tv_key_value).performClick();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        driver.follow(NewWebActivity.class);
        // The six keys typed 123456, which becomes the stored password and opens the record page.
        assertEquals("123456", BaseUtils.getPreference(driver.app, "recordPwd"));
    }
}
