/*
 * Robolectric tests of the account screens: each test starts activities through AppDriver, types
 * into fields, clicks buttons and then checks toasts, stored preferences and the requests the
 * backend recorded. JUnit makes a new instance for each test, so each one gets its own driver and
 * server, and tearDown stops that server. driver.follow waits for the next activity the app starts
 * and builds it, so each step depends on the app opening exactly the expected screen. Network
 * steps are waited on with await, while checks right after a click can read the toast at once.
 */
package com.mivaren.jiuyanghealth;

import static com.mivaren.jiuyanghealth.AppDriver.await;
import static com.mivaren.jiuyanghealth.AppDriver.click;
import static com.mivaren.jiuyanghealth.AppDriver.toast;
import static com.mivaren.jiuyanghealth.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.account.BindPhoneActivity;
import com.mivaren.jiuyanghealth.activity.account.ForgetPasswordActivity;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.activity.account.LoginForPhoneActivity;
import com.mivaren.jiuyanghealth.activity.account.ModPassWordActivity;
import com.mivaren.jiuyanghealth.activity.account.PerfectInfoActivity;
import com.mivaren.jiuyanghealth.activity.account.RegisterActivity;
import com.mivaren.jiuyanghealth.activity.account.RegisterNextActivity;
import com.mivaren.jiuyanghealth.activity.account.SelectSexActivity;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 3 to 7: account login, SMS login, register and password, WeChat login, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The backend links this mobile to user 10001, as smsLoginWithServerCode asserts.
     */
    private static final String DEMO_MOBILE = "13800138000";
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * An empty string here means no one is logged in, as the failing-login tests assert.
     */
    private String token() {
        return BaseUtils.getPreference(driver.app, "token");
    }

    /** Presses "get code" and returns the code the server sent to the mobile. */
    private String requestCode(Activity activity, String mobile) {
        type(activity, R.id.ev_account, mobile);
        click(activity, R.id.btn_getCode);
        // The code is read back from the server rather than typed as a fixed value, so the test
        // works for whatever code the server generates.
        await(() -> driver.server.smsCode(mobile) != null);
        return driver.server.smsCode(mobile);
    }

    private Activity login(String account, String password) {
        // Returns whatever activity the app starts next within 10 s, or null, so callers can
        // assert or cast its type.
        LoginForAccountActivity login = driver.start(LoginForAccountActivity.class, null);
        type(login, R.id.ev_account, account);
        type(login, R.id.ev_pwd, password);
        click(login, R.id.btLogin);
        return driver.follow(10000);
    }

    @Test
    public void accountLoginSavesTokenAndGoesHome() {
        assertTrue(login("demo", "123456") instanceof HomeTabActivity);
        assertEquals("10001", BaseUtils.getPreference(driver.app, "userid"));
        assertEquals("九阳用户", BaseUtils.getPreference(driver.app, "Nickname"));
        // The server records each request's parameters; the account name travels as "user".
        assertEquals("demo", driver.server.last("a/login").params.get("user"));
    }

    @Test
    public void accountLoginRejectsEmptyFieldsAndWrongPassword() {
        LoginForAccountActivity login = driver.start(LoginForAccountActivity.class, null);
        // click idles the main looper, so validation toasts can be checked without waiting.
        click(login, R.id.btLogin);
        assertEquals("账户不能为空", toast());
        type(login, R.id.ev_account, "demo");
        click(login, R.id.btLogin);
        assertEquals("密码不能为空", toast());
        type(login, R.id.ev_pwd, "wrong");
        click(login, R.id.btLogin);
        // A wrong password needs a server round-trip, so the toast is awaited rather than
        // asserted.
        await(() -> "账号或密码错误".equals(toast()));
        assertEquals("", token());
    }

    @Test
    public void smsLoginWithServerCode() {
        LoginForPhoneActivity login = driver.start(LoginForPhoneActivity.class, null);
        type(login, R.id.ev_pwd, requestCode(login, DEMO_MOBILE));
        click(login, R.id.btLogin);
        driver.follow(HomeTabActivity.class);
        assertEquals("10001", BaseUtils.getPreference(driver.app, "userid"));
    }

    @Test
    public void smsLoginChecksMobileAndCode() {
        LoginForPhoneActivity login = driver.start(LoginForPhoneActivity.class, null);
        type(login, R.id.ev_account, "12345");
        click(login, R.id.btn_getCode);
        assertEquals("手机号不正确", toast());
        // An invalid mobile is rejected on the device, so no SMS request reaches the server.
        assertEquals(null, driver.server.last("v/sms"));
        String code = requestCode(login, DEMO_MOBILE);
        // Picks a code that surely differs from the real one: if the server sent 000000, 111111 is
        // typed.
        type(login, R.id.ev_pwd, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btLogin);
        await(() -> driver.server.last("a/smslogin") != null && toast() != null && toast().contains("验证码"));
        assertEquals("", token());
    }

    @Test
    public void registerThenFirstLoginChoosesSex() {
        RegisterActivity register = driver.start(RegisterActivity.class, null);
        String code = requestCode(register, "13912345678");
        // The success toast arrives after the SMS request completes.
        await(() -> "验证码发送成功,请注意查收".equals(toast()));
        type(register, R.id.ev_code, code);
        click(register, R.id.btLogin);
        RegisterNextActivity next = driver.follow(RegisterNextActivity.class);
        type(next, R.id.ev_email, "ann");
        type(next, R.id.ev_pwd, "pw1");
        type(next, R.id.ev_confirm_pwd, "pw2");
        click(next, R.id.btLogin);
        // The mismatch is caught on the screen before any request is sent.
        assertEquals("两次密码不一致", toast());
        type(next, R.id.ev_confirm_pwd, "pw1");
        click(next, R.id.btLogin);
        driver.follow(LoginForAccountActivity.class);

        // A new account's first login opens SelectSexActivity; the cast fails if another screen
        // appears.
        SelectSexActivity sex = (SelectSexActivity) login("ann", "pw1");
        click(sex, R.id.select_girl);
        click(sex, R.id.btnNext);
        driver.follow(HomeTabActivity.class);
        // Choosing girl is sent as sex 2 in the request body.
        assertEquals("{\"sex\":2}", driver.server.last("member/updatesex").body);
        // Logging in with the registered mobile and the same password reaches home as well.
        assertTrue(login("13912345678", "pw1") instanceof HomeTabActivity);
    }

    @Test
    public void forgottenPasswordIsChanged() {
        ForgetPasswordActivity forget = driver.start(ForgetPasswordActivity.class, null);
        type(forget, R.id.ev_code, requestCode(forget, DEMO_MOBILE));
        click(forget, R.id.btLogin);
        ModPassWordActivity mod = driver.follow(ModPassWordActivity.class);
        type(mod, R.id.ev_pwd, "654321");
        type(mod, R.id.ev_confirm_pwd, "654321");
        click(mod, R.id.btLogin);
        driver.follow(LoginForAccountActivity.class);
        // The success toast is read after returning to the login screen.
        assertEquals("修改成功", toast());
        assertTrue(login("demo", "654321") instanceof HomeTabActivity);
    }

    private Activity weChatAnswers(String code) {
        // Simulates the WeChat SDK's answer by calling onResp directly with errCode 0, which
        // SendAuth uses for success, and the given code.
        WXEntryActivity entry = driver.start(WXEntryActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
        return driver.follow(10000);
    }

    @Test
    public void weChatLoginBindsMobileOnce() {
        LoginForAccountActivity login = driver.start(LoginForAccountActivity.class, null);
        click(login, R.id.btn_weixin);
        // Robolectric has no WeChat client installed, so the button only shows this toast.
        assertEquals("您还未安装微信客户端", toast());

        // An openid with no bound mobile leads to BindPhoneActivity, carrying the openid in its
        // intent.
        BindPhoneActivity bind = (BindPhoneActivity) weChatAnswers("auth-1");
        assertEquals(null, driver.server.last("a/GetWeChatToken").params.get("wxSecret")); // the secret stays on the server
        String openid = driver.server.last("a/tplogin").params.get("openid");
        assertEquals(openid, bind.getIntent().getStringExtra("openid"));
        type(bind, R.id.ev_pwd, requestCode(bind, DEMO_MOBILE));
        click(bind, R.id.btLogin);
        driver.follow(HomeTabActivity.class);
        assertEquals(openid, driver.server.last("a/bindmobile").params.get("openid"));

        // Clearing the token makes the second WeChat answer a fresh login; the same code now finds
        // the bound mobile and goes straight home.
        BaseUtils.setPreference(driver.app, "token", "");
        assertTrue(weChatAnswers("auth-1") instanceof HomeTabActivity);
        assertEquals("微信登录成功", toast());
    }

    @Test
    public void perfectInfoSavesProfile() {
        BaseUtils.setPreference(driver.app, "token", "");
        // Logging in first gives PerfectInfoActivity a session.
        login("demo", "123456");
        Bundle extras = new Bundle();
        extras.putInt("sex", 2);
        PerfectInfoActivity info = driver.start(PerfectInfoActivity.class, extras);
        // The click is repeated inside await until a dialog exists, so the test waits for whatever
        // the screen does before the education picker can open.
        await(() -> {
            click(info, R.id.layout_edu);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Picked items map to their index plus one: item 4 is saved as education "5" and item 2 as
        // profession "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        click(info, R.id.layout_profession);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(info, R.id.layout_birth);
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May and the saved birthday is 1990-05-01.
        birth.updateDate(1990, 4, 1);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the next fields are typed.
        ShadowLooper.idleMainLooper();
        type(info, R.id.et_nick, "小安");
        type(info, R.id.et_name, "安然");
        click(info, R.id.btSave);
        // Nickname and name are filled but height is empty, so saving stops on this toast.
        assertEquals("身高不能为空", toast());
        type(info, R.id.et_heigth, "165");
        type(info, R.id.et_weigth, "52");
        click(info, R.id.btSave);
        driver.follow(HomeTabActivity.class);
        JSONObject saved = JSON.parseObject(driver.server.last("member/savepersonalinfo").body);
        assertEquals("小安", saved.getString("nickname"));
        assertEquals(2, saved.getIntValue("sex"));
        assertEquals("1990-05-01", saved.getString("birthday"));
        assertEquals("5", saved.getString("education"));
        assertEquals("3", saved.getString("profession"));
    }

    @Test
    public void weChatEntryStaysUntilItsLoginEnds() {
        WXEntryActivity entry = driver.start(WXEntryActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-2";
        entry.onResp(resp);
        // Right after the answer a dialog shows while the login request runs, and the entry
        // activity has not finished yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(entry.isFinishing());
        driver.follow(BindPhoneActivity.class);
        // It finishes only once the login flow has started BindPhoneActivity.
        assertTrue(entry.isFinishing());
    }
}
