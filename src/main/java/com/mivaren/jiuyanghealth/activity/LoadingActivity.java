/*
 * Shows the splash screen while start-up data loads. setupUI initializes the push SDK, fetches the
 * guide configuration in an AsyncTask, starts step counting and stores the push client ID. When
 * the fetch yields a GuideBean, it is saved to the "tab.s" file that HomeTabActivity reads to
 * build its tabs, and after 200 ms splashhandler picks the next screen. When the fetch yields
 * nothing, the activity shows a toast and closes.
 */
package com.mivaren.jiuyanghealth.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.GuideManager;
import com.mivaren.jiuyanghealth.model.start.GuideBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.FileUtil;
import com.mivaren.jiuyanghealth.util.StepUtil;

/*
 * 加载页
 */
public class LoadingActivity extends BaseActivity {
    private GuideManager guideManager = new GuideManager();
    /**
     * Filled from the guide request in onPostExecute; null there is treated as a failed load.
     */
    private GuideBean bean;
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loading);
        setTitleVisibility(View.GONE);
        // The push SDK is initialized before InitPushClientID asks it for a client ID.
        PushManager.getInstance().initialize(this.getApplicationContext(), null);
        new GetGuideTask().execute();
        StepUtil stepUtil = new StepUtil();

        stepUtil.startStep(this);
        InitPushClientID();
    }

    class splashhandler implements Runnable {
        public void run() {
            // Routing order: on first launch (preference "First" not "1") it opens GuideActivity
            // and sets the flag; otherwise an empty "token" preference opens login; otherwise the
            // home tabs open.
            if(!BaseUtils.getPreference(LoadingActivity.this,"First").equals("1")){
                ActivityUtil.startActivity(LoadingActivity.this, GuideActivity.class);
                BaseUtils.setPreference(LoadingActivity.this,"First","1");
            }else if(BaseUtils.isEmpty(BaseUtils.getPreference(LoadingActivity.this,"token"))){
                ActivityUtil.startActivity(LoadingActivity.this, LoginForAccountActivity.class);
                finish();
            }else{
                ActivityUtil.startActivity(LoadingActivity.this, HomeTabActivity.class);
                finish();
            }
        }
    }

    private void jumpActivity() {

        if(BaseUtils.isEmpty(BaseUtils.getPreference(this,"token"))){
            ActivityUtil.startActivity(LoadingActivity.this, LoginForAccountActivity.class);
            finish();
        }else{
            ActivityUtil.startActivity(LoadingActivity.this, HomeTabActivity.class);
            finish();
        }

    }

    /***
     * 获取个推ID，不为空时保存
     */
    public void InitPushClientID() {
        String clientid = PushManager.getInstance().getClientid(LoadingActivity.this);
        // An empty ID is not stored, so a previously saved "clientid" preference stays as it was.
        if(!BaseUtils.isEmpty(clientid)){
            BaseUtils.setPreference(LoadingActivity.this, "clientid", clientid);
        }
    }

    private class GetGuideTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return guideManager.guideList(LoadingActivity.this);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            bean = CommResult(baseResult, GuideBean.class);
            if(bean != null){
                // Created in onPostExecute on the UI thread, so splashhandler runs there after the
                // 200 ms delay, once this method has returned and saved the bean.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new splashhandler(), 200);
                FileUtil.SaveObjectFile(LoadingActivity.this, bean, "tab.s");
            }else{
                showToast("数据加载失败");
                finish();
            }

        }
    }
}
