/*
 * Hosts the main tabbed screen. It builds its tab bar and tab fragments from the GuideBean that
 * LoadingActivity saved to the "tab.s" file, and it puts a center image button in the middle slot
 * when the tab count is odd. setupUI fixes the order: initView must run before initTab, because
 * initTab reads fragmentList and tabCenterImg, which initView fills. Alongside the tabs it
 * requests runtime permissions, starts location and push client setup, binds to the step-counting
 * service and checks the server for a newer version in the background. Back presses go first to an
 * ItemFragment's own handling, then to a two-press exit.
 */
package com.mivaren.jiuyanghealth.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.MenuItemBean;
import com.mivaren.jiuyanghealth.model.VersionBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentManager;
import com.mivaren.jiuyanghealth.model.start.GuideBean;
import com.mivaren.jiuyanghealth.model.start.Tabbars;
import com.mivaren.jiuyanghealth.model.system.VersionManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.FileUtil;
import com.mivaren.jiuyanghealth.util.GPushUtil;
import com.mivaren.jiuyanghealth.util.JsonUtil;
import com.mivaren.jiuyanghealth.util.MapRouteLocationUtil;
import com.mivaren.jiuyanghealth.util.PermissionUtils;
import com.mivaren.jiuyanghealth.widget.MainTabView;
import com.mivaren.uploadmodule.UpdateVersionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
* 首页
*/
public class HomeTabActivity extends BaseActivity {
    private ImageView tabCenterImg;
    /**
     * Held in static fields, so they are reachable through the class itself and are overwritten
     * each time initView runs in a new instance.
     */
    public static MainTabView mainTabView;
    public static RelativeLayout tabCenterLayout;
    public static FrameLayout fragmentContainer;
    /**
     * Indexed by tab position: entry i is shown when tab i is clicked, so null placeholders keep
     * the center slot and failed navigate tabs from shifting later indices.
     */
    private ArrayList<Fragment> fragmentList;
    private ServiceConnection serviceConnection;
    private List<MenuItemBean> mList;
    /**
     * Currently shown fragment; onKeyDown checks it to decide whether the back key goes to an
     * ItemFragment first.
     */
    private Fragment curfg;
    private List<String> urlList = new ArrayList<>();
    /**
     * Set when the step service connects, from getCurrentTimeSportStep; nothing in this class
     * refreshes it afterwards.
     */
    private int mStepSum = 0;
    private VersionManager mVersionManager = new VersionManager();
    private AssessmentManager assessmentManager = new AssessmentManager();

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_tab);
        setTitleVisibility(View.GONE);
        // permissionGranted runs before the direct initLoaction call, and initLoaction runs again
        // from the grant callback, so location is started now and again once permissions are
        // granted.
        permissionGranted ();
        // initView must come before initTab: initTab reads fragmentList.get(0) and loads the
        // center icon into tabCenterImg, and initView sets both.
        initView();
        initTab();
        initLoaction ();
        GPushUtil.create().InitPushClientID(this);
        getStepCount();
        new checkVersion().execute();
    }

    private void initLoaction () {
        MapRouteLocationUtil.getInstance(this).startLoaction();
    }

    /**
     * 获取权限
     */
    private void permissionGranted () {
        // Request code 105 identifies this request when the result comes back through
        // onRequestPermissionsResult; the listener then reports granted or denied.
        PermissionUtils.requestPermissionsResult(this, 105, new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }
                , new PermissionUtils.OnPermissionListener () {
                    @Override
                    public void onPermissionGranted () {
                        initLoaction ();
                    }

                    @Override
                    public void onPermissionDenied () {
                        PermissionUtils.showTipsDialog(HomeTabActivity.this, "请授予权限，以免某些功能没法使用");
                    }
                });

    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionUtils so it can match it to the listener given in
        // permissionGranted.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // serviceConnection is set only in getStepCount; the null check covers destruction before
        // that ran.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    private void createCenterBtn(final Tabbars tabbars) {
        // The center slot has no fragment; tapping its image instead opens NewWebActivity with a
        // fixed chat page, passed under the "url" and "title" bundle keys.
        tabCenterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM");
                mBundle.putString("title", "在线咨询");
                ActivityUtil.startActivity(HomeTabActivity.this, NewWebActivity.class, mBundle);
            }
        });
    }

    private void initView() {
        tabCenterImg = (ImageView) findViewById(R.id.tab_center_img);
        mainTabView = (MainTabView) findViewById(R.id.main_tabview);
        tabCenterLayout = (RelativeLayout) findViewById(R.id.tab_center_layout);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        fragmentList = new ArrayList<>();
        // Reads the same cached tab configuration that initTab reads again; when the file is
        // missing or has no tabbars, no fragments are created and no first page is shown.
        GuideBean guideBean = (GuideBean) FileUtil.GetObjectFile(this, "tab.s");
        if (guideBean != null && !BaseUtils.isEmpty(guideBean.tabbars)) {
            for (int i = 0; i < guideBean.tabbars.size(); i++) {

                Tabbars tabbars = guideBean.tabbars.get(i);
                // With an odd count the middle index becomes the center button, e.g. 5 tabs: 5 % 2
                // == 1 and 5 / 2 == 2, so index 2 gets a null fragment and tabs 0, 1, 3 and 4 get
                // real ones; with 4 tabs no index is special.
                if (guideBean.tabbars.size() % 2 == 1 && i == guideBean.tabbars.size() / 2) {
                    fragmentList.add(null);
                    createCenterBtn(tabbars);
                } else if (tabbars.action.equals("call")) {
                    //创建webview的fragment，加入到集合中
                    urlList.add(tabbars.url);
                    // A "call" tab shows a web page, so its url goes to ItemFragment.newInstance.
                    Fragment mFragment = ItemFragment.newInstance(tabbars.url);
                    fragmentList.add(mFragment);
                }else if (tabbars.action.equals("navigate")){
                    try {
                        urlList.add(tabbars.androidurl);
                        // A "navigate" tab names a Fragment class in androidurl, created by
                        // reflection through its no-argument constructor; a missing class, an
                        // inaccessible or failing constructor, or a failed cast lands in the
                        // catch.
                        Fragment mNaveFragment = (Fragment) Class.forName(tabbars.androidurl).newInstance();
                        fragmentList.add(mNaveFragment);
                    } catch (Exception e) {
                        fragmentList.add(null);//占位，保持与标签的位置一致
                    }
                }
            }
            //默认显示第一页
            switchContent(fragmentList.get(0), R.id.fragment_container);
        }
    }


    private void initTab() {
        mList = new ArrayList<>();
        GuideBean guideBean = (GuideBean) FileUtil.GetObjectFile(this, "tab.s");
        // Same missing-or-empty check as initView, so in that case neither the tab bar nor the
        // fragments are built.
        if (guideBean == null || BaseUtils.isEmpty(guideBean.tabbars)) {

        } else {
            for (int i = 0; i < guideBean.tabbars.size(); i++) {

                Tabbars tabbars = guideBean.tabbars.get(i);
                // The middle slot of an odd tab count gets an empty entry with zero resource ids,
                // so the tab bar keeps one item per position, and its icon goes to tabCenterImg
                // instead.
                if (guideBean.tabbars.size() % 2 == 1 && i == guideBean.tabbars.size() / 2) {
                    createBean("", 0, 0);
                    ImageLoader.getInstance().displayImage(tabbars.ico.url, tabCenterImg);
                } else {
                    createBean(tabbars.name, tabbars.ico.url, tabbars.ico.checkedurl);
                }
            }
            mainTabView.setList(mList);
            // Starts at position 0 to match the page initView showed first.
            curfg = fragmentList.get(0);
            mainTabView.setOnCustomItemClickListener(new MainTabView.OnCustomItemClickListener() {
                @Override
                public void onCustomItemClick(int position) {
                    // position indexes fragmentList directly, which is why both lists were built
                    // with exactly one entry per tab in the same order.
                    curfg = fragmentList.get(position);
                    switchContent(fragmentList.get(position), R.id.fragment_container);
                }
            });
        }
    }

    /**
     * Resource-id variant, used here only for the empty center placeholder.
     */
    private void createBean(String title, int resourceId, int selectResourceId) {
        MenuItemBean bean = new MenuItemBean();
        bean.title = title;
        bean.resourceId = resourceId;
        bean.selectResourceId = selectResourceId;
        mList.add(bean);
    }

    /**
     * URL variant: stores the normal and checked icon URLs taken from the tab configuration.
     */
    private void createBean(String title, String resourceUrl, String selectResourceUrl) {
        MenuItemBean bean = new MenuItemBean();
        bean.title = title;
        bean.resourceUrl = resourceUrl;
        bean.selectResourceUrl = selectResourceUrl;
        mList.add(bean);
    }

    /**
     * Static, so the two-press window is shared by every instance of this activity; the UI thread
     * and the Timer thread both write it.
     */
    private static Boolean isExit = false;
    /**
     * 连按两次退出事件
     */
    private void exitBy2Click() {
        // The first press arms the flag for 2000 ms, and a second press inside that window
        // finishes the activity; e.g. presses at 0 ms and 1500 ms exit, while presses at 0 ms and
        // 2500 ms only show the toast twice.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    // Cancelling the Timer after its single run ends its background thread.
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An ItemFragment gets the back key first; its onBackPressed returning false means it
            // handled nothing, so the two-press exit runs instead, and in both cases the key is
            // consumed.
            if(curfg instanceof ItemFragment){
                boolean isResult = ((ItemFragment) curfg).onBackPressed();
                if(isResult == false){
                    exitBy2Click();
                    return true;
                }else{
                    return true;
                }
            }else{
                exitBy2Click();
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request code 103 that carries data; the scanned
        // text comes from the "codedContent" extra and is shown in a toast before it is opened.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                showToast("扫描成功;" + content);
                ActivityUtil.openScanResult(this, content);//非本应用的网页交给系统浏览器打开
            }
        }
    }

    private void getStepCount() {
        Intent intent = new Intent(this, TodayStepService.class);
        // Started as well as bound, so the service keeps running after this activity unbinds in
        // onDestroy; BIND_AUTO_CREATE creates it if it is not yet running.
        startService(intent);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Turns the binder into the step service's remote interface; a RemoteException on
                // the call leaves mStepSum at its previous value, 0 on first connect.
                ISportStepInterface iSportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);
                try {
                    mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private class checkVersion extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            // Runs on a background thread; onPostExecute then gets the result on the UI thread.
            return mVersionManager.checkVersion();
        }

        @Override
        protected void onPostExecute(BaseResult mode) {
            // Needs a non-null result without IsError and a Data payload that parses to a
            // VersionBean. Versions compare as doubles, e.g. server "2.1" against installed "2.0"
            // gives 2.1 > 2.0, so the update dialog opens; an equal or lower value does nothing.
            if (mode != null && mode.IsError == false) {
                VersionBean versionBean = JsonUtil.toObject(VersionBean.class, mode.Data);
                if (versionBean != null) {
                    double nevision = BaseUtils.tryPaseDouble(versionBean.version);
                    double oldVersion = BaseUtils.tryPaseDouble(BaseUtils.getCurVersionName());
                    if (nevision > oldVersion) {
                        updateVersion(versionBean);
                    }
                }
            }

        }
    }

    /**
     * 更新版本
     *
     * @param versionBean 更新版本信息
     */
    private void updateVersion(VersionBean versionBean) {
        String title = versionBean.title;
        String content = versionBean.changelog;
        // isLoginOut is always false here, while mustUpgrade comes from the server and is passed
        // through to the dialog unchanged.
        boolean isLoginOut = false;
        UpdateVersionUtil.getInstance(this).showUpdataDialog(this, title, content, versionBean.mustUpgrade,
                versionBean.url, isLoginOut);
    }

    private class getStepTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return null;
        }
    }

    private class checkcurrentuser extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return assessmentManager.checkcurrentuser();
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            if (baseResult == null) {
                showToast("参数错误");
            } else {
                try {
                    String url = "https://app.health.example/consult/index";
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", url);
                    ActivityUtil.startActivity(HomeTabActivity.this, NewWebActivity.class, mBundle);
                } catch (Exception e) {

                }
            }
        }
    }

}
