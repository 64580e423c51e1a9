/*
 * Loads a web page whose address comes from the "url" intent extra into a JsBridge web view, and
 * lets page scripts and the app talk to each other. setupUI checks the extras, builds the view and
 * attaches the shared file-selection fragment, configures the settings, loads the page and then
 * registers the bridge handlers through one shared CommWebSDK instance. After the page exists, the
 * app reaches page scripts through javascript: URLs. It calls reload() on every resume except the
 * first, and payCallback(...) when a MyPayTask event arrives on EventBus. The back key steps
 * through the web history before it closes the activity.
 */
package com.mivaren.jiuyanghealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.activity.base.SelectFileFragment;
import com.mivaren.jiuyanghealth.evenbus.MyPayTask;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.CommWebSDK;
import com.mivaren.jiuyanghealth.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewWebActivity extends BaseActivity {

    private static final int FILECHOOSER_RESULTCODE = 1;

    private ValueCallback<Uri> mUploadMessage;

    private ValueCallback<Uri[]> uploadMessage;

    protected BridgeWebView webView;

    /**
     * Address read from the "url" extra in setupUI. It is non-empty whenever the page is built.
     */
    String url;

    private SelectFileFragment photoFragment;


    /**
     * One shared helper. initView gives it the file fragment, loadWebUrl gets the JavaScript
     * interface object from it, and setupUI registers the bridge handlers through it.
     */
    private CommWebSDK commWebSDK = new CommWebSDK();

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.item_fragment);
        // Registering here is what lets onEventMainThread receive MyPayTask events. onDestroy
        // unregisters, and it also runs when the url check below finishes early.
        EventBus.getDefault().register(this);

        ActivityUtil.pushActivity(this);

        Bundle mBundle = getIntent().getExtras();
        // With no extras, or an empty "url", the activity finishes before any view work. Nothing
        // later in setupUI runs in that case.
        if (mBundle == null || BaseUtils.isEmpty(mBundle.getString("url"))) {
            finish();
            return;
        }
        this.url = mBundle.getString("url");
        // getString with a default of "" makes an absent "title" count as empty, so the title bar
        // is shown only for a non-empty title.
        if (!BaseUtils.isEmpty(mBundle.getString("title", ""))) {
            setTitleVisibility(View.VISIBLE);
            setTitle(mBundle.getString("title", ""));
        } else {
            setTitleVisibility(View.GONE);
        }
        // The order matters. initView assigns webView, which initOption and loadWebUrl test for
        // null, and the bridge is registered only on the configured, loading view.
        initView();
        initOption();
        showLoading();
        loadWebUrl(url);
        commWebSDK.RegisterJsBridge(this, webView);

    }

    private void initView() {
        webView = (BridgeWebView) findViewById(R.id.base_webview);

        // The fragment goes into the R.id.contact_photo container. The same instance is handed to
        // commWebSDK, so bridge calls work with the fragment that is actually attached.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        photoFragment = SelectFileFragment.newInstance();
        commWebSDK.setSelectFileFragment(photoFragment);
        ft.add(R.id.contact_photo, photoFragment);
        ft.commit();
    }


    /**
     * True only until the first onResume. That first resume directly follows creation, while the
     * page is still loading.
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Every later return to the foreground calls the page's global reload() function. The page
        // can then refresh its data without the whole document being reloaded.
        if (webView != null && !isFirst)
            webView.loadUrl("javascript:reload()");
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    protected void initOption() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true); //开启Web本地存储。

            webView.getSettings().setDatabasePath(MyApplication.getContext().getCacheDir().getAbsolutePath());


            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(false);

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");


            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebChromeClient(new WebChromeClient());

            // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), so the call is
            // guarded by the SDK version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            setCache(webView.getSettings());


        }
    }

    private void setCache(WebSettings settings) {
        webView.getSettings().setDomStorageEnabled(true);
        // The cache lives under the app's internal files directory. Its cap of 1024 * 1024 * 20 is
        // 20,971,520 bytes, which is 20 MB.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/cache/";
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheMaxSize(1024 * 1024 * 20);
        settings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even a stale one, and goes to the network
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    protected void loadWebUrl(String curUrl) {
        if (webView != null) {
            webView.loadUrl(curUrl);
            // Subclassing BridgeWebViewClient and calling super keeps the bridge's own page
            // handling. onPageFinished also hides the loading dialog that setupUI showed.
            webView.setWebViewClient(new BridgeWebViewClient(webView) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                    if (webView.getTitle() != null) {
                    }
                    super.onPageFinished(view, url);
                }
            });

            // The object from CommMethods is exposed to page scripts as the global "android". The
            // string "NewWebActivity" tells it which screen is the caller.
            webView.addJavascriptInterface(commWebSDK.CommMethods(webView, this, "NewWebActivity"), "android");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 103 with RESULT_OK and data is handled. The scanned text comes from
        // the "codedContent" extra, is echoed in a toast and is then passed to
        // ActivityUtil.openScanResult.
        if (requestCode == 103 && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("codedContent");
            showToast("扫描成功;" + content);
            ActivityUtil.openScanResult(this, content);//非本应用的网页交给系统浏览器打开
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so that PermissionUtils can finish the permission request it started.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyPayTask event) {
        // The event's result is placed inside single quotes as the only argument of the page's
        // payCallback function. This runs on the main thread because of ThreadMode.MAIN.
        webView.loadUrl("javascript:payCallback('" + event.getResult() + "')");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back: if the web view has history it goes back one page and returns false. Otherwise
        // it finishes and returns true. Any other key falls through to the superclass.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            this.finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }
}
