/*
 * Sets a new password for a phone number. The number and verification code come from the launching
 * Intent's extras. setupUI checks that both extras are present; if not, it shows a toast and
 * finishes without binding any views. The code button checks that the number box is not blank,
 * starts a 60-second countdown and requests a code. The submit button checks the two password
 * boxes and then runs modPassWordTask. On success that task clears the back stack and opens
 * account login.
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
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

public class ModPassWordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mod_pass_word);
        Bundle mBundle = getIntent().getExtras();
        // Both extras must be non-empty. ButterKnife.bind runs only on this branch, so on the
        // error branch every @Bind field stays null.
        if (mBundle != null && !BaseUtils.isEmpty(mBundle.getString("mobile")) && !BaseUtils.isEmpty(mBundle.getString("code"))) {
            mobile = mBundle.getString("mobile");
            code = mBundle.getString("code");
            setTitleVisibility(View.GONE);
            ButterKnife.bind(this);
        } else {
            showToast("参数错误");
            finish();
        }
    }

    private UserManager accountManager = new UserManager();

    @OnClick({R.id.btLogin, R.id.btn_back, R.id.btn_getCode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_getCode:
                // Only blank input is rejected here; unlike the phone login screen, the number
                // format is not checked.
                if (evAccount.getText().toString().trim().equals("")){
                    showToast("手机号不能为空");
                }else{
                    cuntDown.start();
                    new GetCodeTask().execute();
                }
                break;
            case R.id.btLogin:
                if (evPwd.getText().toString().trim().equals("")) {
                    showToast("密码不能为空");
                } else if (!evConfirmPwd.getText().toString().equals(evPwd.getText().toString())) {
                    showToast("两次密码不一致");
                } else {
                    showLoading();
                    new modPassWordTask().execute();
                }
                break;
        }
    }

    /**
     * The timer lasts 60000 ms and ticks every 1000 ms. The button shows the remaining whole
     * seconds and is re-enabled in onFinish.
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
            // The number is read from the input box when the task runs, not when the button was
            // clicked.
            return accountManager.GetCode(ModPassWordActivity.this, evAccount.getText().toString());
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // CommErrorResult returning true is the only case that shows the "code sent" toast.
            if (CommErrorResult(baseResult)) {
                showToast("验证码发送成功,请注意查收");
            }
        }
    }

    /**
     * These are assigned only when setupUI finds both extras, and modPassWordTask sends them.
     */
    String mobile, code;

    private class modPassWordTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            // The typed password is sent untrimmed, together with the mobile and code taken from
            // the extras.
            return accountManager.modPassWord(mobile, evPwd.getText().toString(), code);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // This dismisses the loading indicator that onClick showed before starting the task.
            dismissProgressDialog();
            if (CommErrorResult(baseResult)) {
                showToast("修改成功");
                // The stack is cleared before account login starts, and finish() then closes this
                // screen.
                ActivityUtil.clearAllActivity();
                ActivityUtil.startActivity(ModPassWordActivity.this, LoginForAccountActivity.class);
                finish();
            }
        }
    }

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
}
