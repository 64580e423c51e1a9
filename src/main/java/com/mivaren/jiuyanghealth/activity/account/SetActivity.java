/*
 * Settings screen that loads the user profile in the background and lists its setting modules,
 * followed by three fixed entries. setupUI registers for EventBus events, binds the views,
 * prepares the logout confirmation dialog and starts the profile fetch; when the fetch returns,
 * initData fills the list. A LoginOutTask event opens the dialog. Confirming it runs the logout
 * request, which on success calls ActivityUtil.clearUserByLoginOut and closes the screen.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.adapter.SetAdapter;
import com.mivaren.jiuyanghealth.dialog.ConfirmDialog;
import com.mivaren.jiuyanghealth.evenbus.LoginOutTask;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.model.account.UserModuleBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseActivity {

    @Bind(R.id.lv_main)
    ListView lvMain;

    private UserManager userManager = new UserManager();
    private ConfirmDialog mConfirmDialog;

    /**
     * Set by the profile fetch. It stays null until the fetch completes and may still be null
     * afterwards, in which case the list holds only the fixed entries.
     */
    private AccountBean accountBean;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);

        // Registration is needed before a LoginOutTask event can reach onEventMainThread.
        EventBus.getDefault().register(this);
        setTitle("设置");
        ButterKnife.bind(this);
        initView();

        showLoading();
        new getUserInfoTask().execute();

    }

    /**
     * 处理EvenBus 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOutTask eventTask) {
        // The event is delivered on the main thread, so the dialog can be shown directly.
        loginOut();
    }


    private void initView() {
            // The dialog is built once and reused. The first listener dismisses it and starts the
            // logout request with a loading indicator; the second only dismisses it.
            mConfirmDialog = new ConfirmDialog(this);
            mConfirmDialog.setTitle("退出APP");
            mConfirmDialog.hideEditText();
            mConfirmDialog.setMsg("确认退出APP吗?");
            mConfirmDialog.setClickListener(new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mConfirmDialog.dismiss();
                                                    showLoading();
                                                    new loginoutTask().execute();
                                                }
                                            },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mConfirmDialog.dismiss();
                        }
                    });
    }

    private void loginOut() {
        // The guard stops a second event from showing the dialog again while it is already open.
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }


    /** 初始化数据 */
    private void initData(){
        List<UserModuleBean> setList  =new ArrayList<>();
        // Only modules tagged "setting" are kept, in their original order, and other tags are
        // skipped.
        if(accountBean!=null && !BaseUtils.isEmpty(accountBean.Modules)){
            for(UserModuleBean moduleBean :accountBean.Modules){
                switch (moduleBean.tag){
                    case "setting":
                        setList.add(moduleBean);
                        break;
                }
            }
        }
        // The three fixed entries always follow the modules, in this order, each with action
        // "other". For example, two setting modules give a list of five rows.
        UserModuleBean clearBean  = new UserModuleBean();
        clearBean.action ="other";
        clearBean.name = "清除缓存";
        setList.add(clearBean);

        UserModuleBean pushBean  = new UserModuleBean();
        pushBean.action ="other";
        pushBean.name = "推送设置";
        setList.add(pushBean);

        UserModuleBean logoutBean  = new UserModuleBean();
        logoutBean.action ="other";
        logoutBean.name = "退出登录";
        setList.add(logoutBean);

        lvMain.setAdapter(new SetAdapter(setList));
    }

    /** 退出登录 */
    private class loginoutTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            return userManager.loginout();
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            // On success, ActivityUtil.clearUserByLoginOut runs before the screen finishes. On
            // failure the screen stays open so the user can retry.
            if (CommErrorResult(baseResult)) {
                showToast("退出成功！");
                ActivityUtil.clearUserByLoginOut(SetActivity.this);
                finish();
            }else{
                showToast("退出登陆失败，请重试");
            }
        }
    }

    /** 获取用户信息  */
    private class getUserInfoTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            return userManager.getUserInfo();
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            // initData runs even when CommResult yields null, so the list always shows at least
            // the fixed entries.
            accountBean = CommResult(baseResult, AccountBean.class);
            initData();
        }
    }
}
