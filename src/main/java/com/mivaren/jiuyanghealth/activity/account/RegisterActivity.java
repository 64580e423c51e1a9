/*
 * Runs the first registration step: it requires a phone number, requests a verification code for
 * it, and passes the number and code on to RegisterNextActivity. A 60-second countdown locks the
 * code button after each request and shows the seconds left. The agreement text opens the user
 * agreement in an in-app web page.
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
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {


    @Bind(R.id.ev_code)
    EditText evCode;
    @Bind(R.id.btn_getCode)
    TextView btnGetCode;
    @Bind(R.id.ev_account)
    EditText evAccount;
    @Bind(R.id.ev_email)
    EditText evEmail;
    @Bind(R.id.ev_pwd)
    EditText evPwd;
    @Bind(R.id.btLogin)
    Button btLogin;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.ev_confirm_pwd)
    EditText evConfirmPwd;

    private UserManager accountManager = new UserManager();


    /**
     * Runs 60000 ms with 1000 ms ticks; onTick gets the time left in ms, and integer division
     * turns 59850 into a label of 59.
     */
    private CountDownTimer cuntDown = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Clickable is reset on every tick and restored only in onFinish, so the button stays
            // locked for the whole minute.
            btnGetCode.setClickable(false);
            btnGetCode.setTextColor(getResources().getColor(R.color.gray_9));
            btnGetCode.setText(l / 1000 + "s后重发");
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
        // Cancelling stops ticks from updating the button after the page is gone.
        cuntDown.cancel();//关闭页面时停止倒计时
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setupUI(Bundle arg0) {
        setContentView(R.layout.activity_register);
        setTitleVisibility(View.GONE);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btLogin, R.id.btn_back, R.id.btn_getCode, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_getCode:
                // Only emptiness after trimming is checked; the number's format is left to the
                // server.
                if (evAccount.getText().toString().trim().equals("")) {
                    showToast("手机号不能为空");
                    return;
                }
                // The countdown starts before the request result is known, so the button locks
                // even if sending fails.
                cuntDown.start();
                new GetCodeTask().execute();
                break;
            case R.id.btLogin:
                if (evAccount.getText().toString().trim().equals("")) {
                    showToast("手机号不能为空");
                    return;
                }
                if (evCode.getText().toString().trim().equals("")) {
                    showToast("验证码不能为空");
                    return;
                }
                Bundle mBundleNext = new Bundle();
                // The untrimmed texts are passed on, though only their trimmed forms were checked
                // for emptiness.
                mBundleNext.putString("mobile", evAccount.getText().toString());
                mBundleNext.putString("code", evCode.getText().toString());
                ActivityUtil.startActivity(this, RegisterNextActivity.class, mBundleNext);
                break;
            case R.id.tv_agree:
                Bundle mBundle = new Bundle();
                // NewWebActivity receives the showtitle flag, the title and the url through this
                // bundle.
                mBundle.putBoolean("showtitle", true);
                mBundle.putString("title", "用户协议");
                mBundle.putString("url", "https://app.wellness-portal.example/agree.html");
                ActivityUtil.startActivity(this, NewWebActivity.class, mBundle);
                break;
        }

    }

    private class GetCodeTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            // Sends whatever is in the account field when the task runs.
            return accountManager.GetCode(RegisterActivity.this, evAccount.getText().toString());
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // The success toast appears only when CommErrorResult accepts the result.
            if (CommErrorResult(baseResult)) {
                showToast("验证码发送成功,请注意查收");
            }

        }
    }

    private class registerTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            // Sends email, phone number, password and code in that order; the result goes to
            // CommResult with AccountBean as the expected type.
            return accountManager.register(evEmail.getText().toString(), evAccount.getText().toString(), evPwd.getText().toString(),evCode.getText().toString());
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            CommResult(baseResult, AccountBean.class);
        }
    }
}
