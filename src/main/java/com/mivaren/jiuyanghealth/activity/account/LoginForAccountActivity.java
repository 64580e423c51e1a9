/*
 * Account-and-password login screen. onViewClicked copies the two inputs into fields, rejects
 * blank ones with a toast, and otherwise starts LoginTask, which calls UserManager.login off the
 * main thread. When CommResult yields an AccountBean, the token, user id and nickname are written
 * to preferences and the activity stack is cleared. The user then goes to the sex-selection screen
 * on a first login, or to the home tabs otherwise. The other buttons go back, open register, phone
 * login or password recovery, or send a WeChat authorization request.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 账号登录页
 */
public class LoginForAccountActivity extends BaseActivity {

    @Bind(R.id.ev_account)
    EditText evAccount;
    @Bind(R.id.ev_pwd)
    EditText evPwd;
    @Bind(R.id.btLogin)
    Button btLogin;
    /**
     * account and password are written on the main thread just before LoginTask starts and are
     * read by its background thread, so they must be set before execute is called.
     */
    private String account;
    private String password;
    private UserManager manager = new UserManager();
    private UserManager userManager = new UserManager();
    private AccountBean accountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupUI(Bundle bundle) {
        // ButterKnife.bind must come after setContentView, because it looks up the ids in the
        // content view.
        setContentView(R.layout.activity_login_for_account);
        setTitleVisibility(View.GONE);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btLogin)
    public void onViewClicked() {
        account = evAccount.getText().toString();
        password = evPwd.getText().toString();
        // Blankness is tested on the trimmed text, but the untrimmed strings are what get sent: an
        // account of " abc " passes the check and is sent with its spaces.
        if (account.trim().equals("")) {
            showToast("账户不能为空");
        } else if (password.trim().equals("")) {
            showToast("密码不能为空");
        } else {
            showLoading();
            new LoginTask().execute();
        }
    }

    @OnClick({R.id.btn_regster, R.id.changeLogin, R.id.btn_weixin, R.id.img_back, R.id.btn_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_regster: //注册
                ActivityUtil.startActivity(this, RegisterActivity.class);
                break;
            case R.id.changeLogin: //切换登录
                ActivityUtil.startActivity(this, LoginForPhoneActivity.class);
                break;
            case R.id.btn_weixin: //微信
                setWxLogin();
                break;
            case R.id.btn_forget: //忘记密码
                ActivityUtil.startActivity(this, ForgetPasswordActivity.class);
                break;
        }
    }

    private void setWxLogin() {
        // Without the WeChat client installed the request has nothing to handle it, so the user
        // gets a toast instead.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests the user-profile scope; WeChat returns the state string
            // unchanged in its response, so a reply can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.state = "jiuyang_wx_login";
            MyApplication.mWxApi.sendReq(req);
        }
    }

    private class LoginTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return manager.login(LoginForAccountActivity.this, account, password);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // The dialog is dismissed before the result is checked, so a failed login also clears
            // it and leaves the user on this screen with the inputs unchanged.
            dismissProgressDialog();
            accountBean = CommResult(baseResult, AccountBean.class);
            if (accountBean != null) {
                BaseUtils.setPreference(LoginForAccountActivity.this, "token", accountBean.Token);
                BaseUtils.setPreference(LoginForAccountActivity.this, "userid", accountBean.UserId);
                BaseUtils.setPreference(LoginForAccountActivity.this, "Nickname", accountBean.Nickname);
                ActivityUtil.clearAllActivity();
                // A FirstLogin of exactly 1 routes to sex selection; any other value, such as 0 or
                // 2, goes to the home tabs.
                if (accountBean.FirstLogin == 1) {
                    ActivityUtil.startActivity(LoginForAccountActivity.this, SelectSexActivity.class);
                } else {
                    ActivityUtil.startActivity(LoginForAccountActivity.this, HomeTabActivity.class);
                }
            }
        }
    }

    private class getUserInfoTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return userManager.getUserInfo();
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
        }
    }
}
