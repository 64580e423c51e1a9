/*
 * Runs login by phone number and SMS verification code. Both click handlers first copy the two
 * input boxes into account and password, and the background tasks read those fields. The code
 * button starts a 60-second countdown and requests a code. The login button checks the inputs and
 * then runs LoginTask. On success LoginTask saves the token and user id and sends the user to
 * profile setup or the home tab.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class LoginForPhoneActivity extends BaseActivity {
    private UserManager manager = new UserManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupUI(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so that the @Bind fields can find their
        // views.
        setContentView(R.layout.activity_login);
        setTitleVisibility(View.GONE);
        ButterKnife.bind(this);
    }

    /**
     * These are written on the UI thread just before a task is executed, and doInBackground reads
     * them, so each task uses the values from the click that started it.
     */
    private String account, password;

    @OnClick(R.id.btLogin)
    public void onViewClicked() {
        account = evAccount.getText().toString();
        password = evPwd.getText().toString();
        // The checks run in order: blank number, then number format, then blank code. Input made
        // only of spaces counts as blank, but checkMobileNumber receives the untrimmed text.
        if (account.trim().equals("")) {
            showToast("手机号不能为空");
        } else if (!BaseUtils.checkMobileNumber(account)) {
            showToast("手机号不正确");
        } else if (password.trim().equals("")) {
            showToast("验证码不能为空");
        } else {
            // The loading indicator shown here is dismissed in LoginTask.onPostExecute.
            showLoading();
            new LoginTask().execute();
        }
    }

    @OnClick({R.id.btn_getCode, R.id.changeLogin, R.id.img_back, R.id.btn_regster})
    public void onClick(View v) {
        account = evAccount.getText().toString();
        password = evPwd.getText().toString();
        switch (v.getId()) {
            case R.id.btn_getCode:
                if (account.trim().equals("")) {
                    showToast("手机号不能为空");
                } else if (!BaseUtils.checkMobileNumber(account)) {
                    showToast("手机号不正确");
                } else {
                    // The countdown starts before the request is sent, so the button is locked for
                    // 60 s whatever the request returns.
                    cuntDown.start();
                    new GetCodeTask().execute();
                }

                break;
            case R.id.changeLogin:
                // This screen finishes after opening account login. Register below does not
                // finish, so pressing back there returns here.
                ActivityUtil.startActivity(LoginForPhoneActivity.this, LoginForAccountActivity.class);
                finish();
                break;
            case R.id.btn_regster:
                ActivityUtil.startActivity(LoginForPhoneActivity.this, RegisterActivity.class);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private class LoginTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return manager.loginForPhone(LoginForPhoneActivity.this, account, password);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            // When CommResult yields null, no preferences are written and the user stays on this
            // screen; only the dialog has been dismissed.
            accountBean = CommResult(baseResult, AccountBean.class);
            if (accountBean != null) {
                BaseUtils.setPreference(LoginForPhoneActivity.this, "token", accountBean.Token);
                BaseUtils.setPreference(LoginForPhoneActivity.this, "userid", accountBean.UserId);
                // The back stack is cleared before the next screen starts, so back cannot return
                // to the login screens.
                ActivityUtil.clearAllActivity();
                // first login goes through profile setup before the home screen
                if (accountBean.FirstLogin == 1) {
                    ActivityUtil.startActivity(LoginForPhoneActivity.this, SelectSexActivity.class);
                } else {
                    ActivityUtil.startActivity(LoginForPhoneActivity.this, HomeTabActivity.class);
                }

            }
        }
    }

    private AccountBean accountBean;

    /**
     * The timer lasts 60000 ms and ticks every 1000 ms. Integer division truncates the remaining
     * time, so 59500 ms shows as 59.
     */
    private CountDownTimer cuntDown = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            btnGetCode.setTextColor(getResources().getColor(R.color.gray_9));
            btnGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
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

    private class GetCodeTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return manager.GetCode(LoginForPhoneActivity.this, account);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // The response is only passed to CommErrorResult; no success message is shown on this
            // screen.
            CommErrorResult(baseResult);
        }
    }

    /**
     * These fields are package-private so that the generated ViewBinder in the same package can
     * assign them.
     */
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.changeLogin)
    Button changeLogin;
    @Bind(R.id.ev_account)
    EditText evAccount;
    @Bind(R.id.btn_getCode)
    TextView btnGetCode;
    @Bind(R.id.ev_pwd)
    EditText evPwd;
    @Bind(R.id.btLogin)
    Button btLogin;
}
