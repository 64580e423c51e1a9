/*
 * Handles the result the WeChat SDK delivers to this activity. setupUI passes the launching intent
 * to MyApplication.mWxApi, which calls back onResp. Share results, cancellations and denials show
 * a toast and close the activity at once. A successful login response instead chains two
 * background tasks: getWxOpenIdTask exchanges the auth code for a token bean, and tpLoginTask logs
 * in with its openid. The login then ends by saving the credentials and opening the home tab,
 * opening phone binding, or showing an error, and the activity stays open under a loading
 * indicator until that chain finishes.
 */
package com.mivaren.jiuyanghealth.wxapi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.account.BindPhoneActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.model.account.WxTokenBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信客户端回调activity
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() to tell login responses from share responses; any other type
     * gets no type-specific handling.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    private UserManager userManager = new UserManager();

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_entry);
        setTitleVisibility(View.GONE);

        //如果没回调onResp，八成是这句没有写
        try {
            // Exceptions are only printed, so if this throws, onResp is never called and the
            // activity stays open.
            MyApplication.mWxApi.handleIntent(getIntent(), WXEntryActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        // Error codes other than the three below show nothing and go straight to finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // The cast holds only because the type was checked as a login response first.
                    String code = ((SendAuth.Resp) resp).code;
                    showLoading();
                    new getWxOpenIdTask().execute(code);
                    // Returning skips the finish() below; every branch of the two tasks'
                    // onPostExecute calls finish() instead.
                    return;//登录任务结束后再关闭
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    ActivityUtil.showToast(this, "\u5fae\u4fe1\u5206\u4eab\u6210\u529f");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // For a response type that is neither login nor share, the toast is shown with
                // this empty text.
                String message = "";
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    message = "\u53d6\u6d88\u4e86\u5fae\u4fe1\u767b\u5f55";
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    message = "\u53d6\u6d88\u4e86\u5fae\u4fe1\u5206\u4eab";
                }
                ActivityUtil.showToast(this, message);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ActivityUtil.showToast(this, "\u62d2\u7edd\u6388\u6743\u5fae\u4fe1\u767b\u5f55");
                break;
        }

        finish();
    }

    //获取微信openId
    private class getWxOpenIdTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... params) {
            // params[0] is the auth code taken from SendAuth.Resp; this network call runs off the
            // main thread.
            return userManager.getWxToken(params[0]);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            WxTokenBean tokenBean = CommResult(result, WxTokenBean.class);
            // A null bean stops the chain here, so the indicator must be dismissed in this branch
            // because tpLoginTask never runs.
            if (tokenBean == null) {
                dismissProgressDialog();
                finish();
            } else {
                new tpLoginTask().execute(tokenBean.openid);
            }
        }
    }

    //微信登录
    private class tpLoginTask extends AsyncTask<String, Void, BaseResult> {

        /**
         * Kept so onPostExecute can hand the openid to BindPhoneActivity; AsyncTask makes the
         * write in doInBackground visible there.
         */
        String openid = "";

        @Override
        protected BaseResult doInBackground(String... params) {
            openid = params[0];
            // The stored "clientid" preference is sent with the openid to the login call.
            String cId = BaseUtils.getPreference(WXEntryActivity.this, "clientid");
            return userManager.tpLogin(params[0], cId);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            // Dismissed before branching so that every outcome below clears the indicator.
            dismissProgressDialog();

            if (result == null) {
                showToast("\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668");
                finish();
            } else if (result.IsError) {
                //如果登录的是第三方账号，查看账号是否绑定手机号，如果手机号不存在，跳转到绑定手机号界面
                if (result.Code == 500) {
                    // Code 500 is the only error code sent to phone binding, with the openid
                    // passed under the key "openid"; other errors show the server's Message.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("openid", openid);
                    ActivityUtil.startActivity(WXEntryActivity.this, BindPhoneActivity.class, mBundle);
                    finish();
                } else {
                    showToast(result.Message);
                    finish();
                }
            } else {
                AccountBean account = CommResult(result, AccountBean.class);
                if (account == null) {
                    finish();
                } else {
                    showToast("\u5fae\u4fe1\u767b\u5f55\u6210\u529f");
                    //保存Token
                    BaseUtils.setPreference(WXEntryActivity.this, "token", account.Token);
                    //保存Userid
                    BaseUtils.setPreference(WXEntryActivity.this, "userid", account.UserId);
                    // Runs before HomeTabActivity is started, so the new home screen is opened
                    // after earlier screens are cleared.
                    ActivityUtil.clearAllActivity();
                    //登录成功
                    ActivityUtil.startActivity(WXEntryActivity.this, HomeTabActivity.class);
                    finish();
                }
            }
        }

    }
}
