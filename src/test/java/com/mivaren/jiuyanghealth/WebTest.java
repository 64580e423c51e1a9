/*
 * These Robolectric tests cover NewWebActivity's BridgeWebView, running against the local server
 * that AppDriver provides. openPage logs in to HomeTabActivity and opens one web page; each test
 * then feeds bridge URLs, calls the "android" JavaScript interface directly, or calls
 * onActivityResult. Results are read in two places: the last script the web view loaded, and what
 * driver.server last received at an endpoint. The tests cover file and picture uploads through a
 * popup chooser, WeChat pay, payment-result polling, and scanned addresses delivered with request
 * code 103.
 */
package com.mivaren.jiuyanghealth;

import static com.mivaren.jiuyanghealth.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.pay.PayResultActivity;
import com.mivaren.jiuyanghealth.activity.pay.WXPayDemoActivity;
import com.mivaren.jiuyanghealth.util.CommWebSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: web pages with the JS bridge: upload, WeChat pay, pay result. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * The order shared by the pay tests. Its tradesn T100 is what markPaid uses later, and its
     * amount 12.5 must appear on screen as "12.5元".
     */
    private static final String ORDER = "{\"channel\":\"wx\",\"tradesn\":\"T100\",\"amount\":12.5,\"ordersn\":\"S100\"}";
    private final AppDriver driver = new AppDriver();
    private HomeTabActivity home;
    private ActivityController<NewWebActivity> pageController;
    private NewWebActivity page;
    private BridgeWebView web;

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * Every test calls this first. It fills home, pageController, page and web, which lastScript,
     * pageAsksUpload and android() all read.
     */
    private void openPage() {
        home = driver.launchLoggedIn();
        Intent intent = new Intent(driver.app, NewWebActivity.class).putExtra("url", driver.server.baseUrl() + "web/orders");
        // setup() takes the activity through create, start and resume, and makes it visible.
        pageController = Robolectric.buildActivity(NewWebActivity.class, intent).setup();
        page = pageController.get();
        web = (BridgeWebView) page.findViewById(R.id.base_webview);
    }

    /**
     * Bridge answers come back as javascript: URLs, so the last URL passed to loadUrl is the
     * page's latest reply.
     */
    private String lastScript() {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page asks for an upload through the bridge, then the user picks one of the pop-up's rows. */
    private void pageAsksUpload(String callbackId, int choice) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://upLoadFile?callbackId=" + callbackId + "&data=");
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(driver.app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.lv_pop);
        // The ListView inside the popup is never laid out, so the adapter builds row number
        // `choice` and that row is clicked directly.
        rows.getAdapter().getView(choice, null, rows).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // Creates missing parent folders, such as the public Pictures folder, before writing the
        // file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    @Test
    public void pageUploadsAFileAndPicturesThroughTheBridge() throws IOException {
        openPage();
        pageAsksUpload("cb1", 2);
        // Row 2 is expected to open a content picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File report = new File(driver.app.getCacheDir(), "report.pdf");
        write(report, "PDF report".getBytes());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        // The upload and its reply happen asynchronously, so the test polls until the reply for
        // cb1 appears.
        await(() -> lastScript().contains("\"responseId\":\"cb1\""));
        assertTrue(lastScript().matches(".*responseData.*files.*\\.pdf.*"));
        assertTrue(driver.server.last("u/form") != null);

        // Row 1 is expected to take images from the public Pictures folder and send them to
        // u/formmutil, so a picture file is placed there first.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        write(new File(pictures, "a.png"), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII="));
        pageAsksUpload("cb2", 1);
        await(() -> lastScript().contains("\"responseId\":\"cb2\""));
        assertTrue(driver.server.last("u/formmutil") != null);

        // the page closes; the home tab's own upload answers the tab
        Fragment photos = page.getSupportFragmentManager().findFragmentById(R.id.contact_photo);
        // Takes the page through pause, stop and destroy, as happens when it closes.
        pageController.pause().stop().destroy();
        // Both the page and its photo fragment must have left EventBus. Otherwise a later upload
        // event could reach a destroyed screen instead of the home tab.
        assertFalse(EventBus.getDefault().isRegistered(page) || EventBus.getDefault().isRegistered(photos));
        // web is switched to the home tab's first fragment, so that lastScript and pageAsksUpload
        // now work on that fragment's web view.
        web = (BridgeWebView) home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.base_webview);
        pageAsksUpload("cb3", 1);
        await(() -> lastScript().contains("\"responseId\":\"cb3\""));
    }

    private CommWebSDK.JsMethods android() {
        // Fetches the object registered under "android" with addJavascriptInterface, so that its
        // methods can be called without running any JavaScript.
        return (CommWebSDK.JsMethods) shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void pageStartsWeChatPayWithItsOrder() {
        openPage();
        android().wxPay(ORDER);
        WXPayDemoActivity pay = driver.follow(WXPayDemoActivity.class);
        // The pay screen is expected to finish by itself once the pay request has been made.
        await(pay::isFinishing);
        // The order JSON must reach cashier/weixinpay unchanged as the request body.
        assertEquals(ORDER, driver.server.last("cashier/weixinpay").body);
    }

    @Test
    public void orderIsPolledUntilPaidThenReportedToThePage() {
        openPage();
        android().payResult(ORDER);
        PayResultActivity result = driver.follow(PayResultActivity.class);
        TextView state = (TextView) result.findViewById(R.id.tv_result);
        assertEquals("12.5元", ((TextView) result.findViewById(R.id.tv_moneny)).getText().toString());
        // Waits for the first poll. While the order is still unpaid, the poll is expected to fail.
        await(() -> driver.server.last("cashier/paycheck") != null);
        String pending = state.getText().toString();
        // The condition never holds, so this call just lets 1500 ms pass. Polls made during that
        // time must leave the shown state unchanged.
        AppDriver.waitFor(() -> false, 1500);
        assertEquals(pending, state.getText().toString());
        assertEquals(ORDER, driver.server.last("cashier/paycheck").body);

        // Once T100 is marked paid, the next poll succeeds, and the screen must show success.
        driver.server.markPaid("T100");
        await(() -> "付款成功".equals(state.getText().toString()));
        // The success must also be passed to the page as a payCallback script.
        assertEquals("javascript:payCallback('{\"success\":true,\"code\":\"\",\"message\":\"\"}')", lastScript());
    }

    @Test
    public void scannedAddressOpensInThePageOnlyWhenTheAppServesIt() {
        openPage();
        // The page and the home tab must both handle scan result 103 in the same way, so each is
        // checked in turn.
        for (Activity screen : new Activity[]{page, home}) {
            shadowOf(screen).callOnActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://elsewhere.example/x"));
            Intent browser = shadowOf(driver.app).getNextStartedActivity();
            // An address outside the app's server must open externally with ACTION_VIEW.
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://elsewhere.example/x", browser.getDataString());
            String own = driver.server.baseUrl() + "web/orders";
            // An address under the server's base URL must instead open a new NewWebActivity
            // carrying that url extra.
            shadowOf(screen).callOnActivityResult(103, Activity.RESULT_OK, new Intent().putExtra("codedContent", own));
            assertEquals(own, driver.follow(NewWebActivity.class).getIntent().getStringExtra("url"));
        }
    }
}
