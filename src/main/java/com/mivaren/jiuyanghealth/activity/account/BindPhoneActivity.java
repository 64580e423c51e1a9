/*
 * Binds a phone number to the account identified by the "openid" extra. The user types a mobile
 * number and a verification code. The code button checks the number, starts a 60-second countdown
 * and sends GetCodeTask. The login button checks both inputs and runs BindPhoneTask. On success
 * that task stores "token" and "userid", clears the activities ActivityUtil tracks, and opens
 * HomeTabActivity. onClick saves the inputs in fields that the background tasks read later.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

public class BindPhoneActivity extends BaseActivity {

    private UserManager manager = new UserManager();

    @Bind(R.id.btn_getCode)
    TextView btnGetCode;
    @Bind(R.id.ev_account)
    EditText evAccount;
    @Bind(R.id.ev_pwd)
    EditText evPwd;


    /**
     * These hold the text of the two inputs at the last click. password holds the verification
     * code from evPwd, and the tasks send these values.
     */
    private String account;
    private String password;
    private String openid;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_bind_phone);
        setTitleVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no openid, so the activity shows an error toast and closes.
        if (bundle == null) {
            showToast("参数错误");
            finish();
            return;
        }
        openid = bundle.getString("openid", "");
        if (BaseUtils.isEmpty(openid)) {
            showToast("参数错误");
            finish();
        }
        // Views are bound only after setContentView, because the finder looks them up in the
        // inflated layout.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btLogin, R.id.btn_getCode, R.id.img_back})
    public void onClick(View view) {
        // The inputs are read on every click, back included, so the fields always match the latest
        // tap.
        account = evAccount.getText().toString();
        password = evPwd.getText().toString();
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btLogin:
                // The checks run in order: number not blank, number passes checkMobileNumber, code
                // not blank. The first failure shows a toast and stops. The blank check trims, but
                // the untrimmed text is what gets sent.
                if (account.trim().equals("")) {
                    showToast("手机号不能为空");
                    return;
                }

                if (!BaseUtils.checkMobileNumber(account)) {
                    showToast("手机号不正确");
                    return;
                }

                if (password.trim().equals("")) {
                    showToast("验证码不能为空");
                    return;
                }

                // The loading dialog stays up until BindPhoneTask's onPostExecute dismisses it.
                showLoading();
                new BindPhoneTask().execute();
                break;
            case R.id.btn_getCode:
                //获取验证码
                if (account.trim().equals("")) {
                    showToast("手机号不能为空");
                    return;
                }

                if (!BaseUtils.checkMobileNumber(account)) {
                    showToast("手机号不正确");
                    return;

                }
                // The countdown starts before the request is made, so the button is locked for 60
                // seconds whether or not sending succeeds.
                cuntDown.start();
                new GetCodeTask().execute();
                break;
            default:
                break;
        }
    }


    private AccountBean accountBean;

    private class BindPhoneTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... params) {
            return manager.BindPhone(openid, account, password);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            // CommResult gives an AccountBean on success and null otherwise. With null, nothing
            // here runs beyond hiding the dialog.
            accountBean = CommResult(baseResult, AccountBean.class);
            if (accountBean != null) {
                showToast("绑定成功");
                BaseUtils.setPreference(BindPhoneActivity.this, "token", accountBean.Token);
                BaseUtils.setPreference(BindPhoneActivity.this, "userid", accountBean.UserId);
                // The tracked activities are cleared before HomeTabActivity starts, so the home
                // screen opens after the old screens are gone.
                ActivityUtil.clearAllActivity();
                ActivityUtil.startActivity(BindPhoneActivity.this, HomeTabActivity.class);
            }
        }
    }

    private class GetCodeTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... params) {
            return manager.GetCode(BindPhoneActivity.this, account);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // Only the error handling in CommErrorResult applies. Its return value is not used, so
            // no success message is shown.
            CommErrorResult(baseResult);
        }
    }

    /**
     * 处理倒计时显示
     */
    private CountDownTimer cuntDown = new CountDownTimer(60000, 1000) {

        // The timer runs 60000 ms and ticks about every 1000 ms. The label shows whole seconds
        // left, for example 59500 / 1000 = 59 gives "59s后重发". Each tick keeps the button
        // unclickable.
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            btnGetCode.setTextColor(getResources().getColor(R.color.gray_9));
            btnGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the normal color, the label and clickability all come back,
            // so a new code can be requested.
            btnGetCode.setTextColor(getResources().getColor(R.color.deep_text));
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cuntDown.cancel();//关闭页面时停止倒计时
    }
}
