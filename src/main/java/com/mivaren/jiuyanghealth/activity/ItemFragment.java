/*
 * Hosts one home-tab web page in a BridgeWebView. newInstance stores the URL in the arguments.
 * setupUI registers with EventBus, attaches a SelectFileFragment for uploads, wires the JsBridge
 * handlers and the window.android object from CommWebSDK, then loads the URL. Payment results
 * arrive as MyPayTask events and are passed into the page's payCallback function. The hosting
 * activity calls onBackPressed so that web history is walked back before the tab itself is left.
 */
package com.mivaren.jiuyanghealth.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseFragment;
import com.mivaren.jiuyanghealth.activity.base.SelectFileFragment;
import com.mivaren.jiuyanghealth.evenbus.MyPayTask;
import com.mivaren.jiuyanghealth.util.CommWebSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 首页的网页 tab
 */
public class ItemFragment extends BaseFragment {
    private BridgeWebView webView;
    /**
     * One instance per fragment. It keeps the file picker fragment that the upLoadFile bridge
     * handler calls.
     */
    private CommWebSDK commWebSDK = new CommWebSDK();

    public static ItemFragment newInstance(String url) {
        ItemFragment fragment = new ItemFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int setResourceId() {
        return R.layout.item_fragment;
    }

    @Override
    public void setupUI(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids registering twice, which EventBus rejects, if setupUI runs again on the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        webView = (BridgeWebView) view.findViewById(R.id.base_webview);
        SelectFileFragment photoFragment = SelectFileFragment.newInstance();
        // This must be set before the bridge handlers are registered, because upLoadFile calls the
        // picker fragment directly.
        commWebSDK.setSelectFileFragment(photoFragment);
        // The picker is added as a child fragment in the contact_photo container, so its lifecycle
        // follows this tab.
        getChildFragmentManager().beginTransaction().add(R.id.contact_photo, photoFragment).commit();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        // Exposes JsMethods to JavaScript as window.android; only its @JavascriptInterface methods
        // can be called from the page.
        webView.addJavascriptInterface(commWebSDK.CommMethods(webView, getActivity(), "ItemFragment"), "android");
        commWebSDK.RegisterJsBridge(getActivity(), webView);
        // getArguments is non-null only when the fragment was created through newInstance.
        webView.loadUrl(getArguments().getString("url"));
    }

    /**
     * 返回键：网页能后退时后退
     *
     * @return 是否已处理
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Returning false tells the caller to do its normal back handling.
        return false;
    }

    /**
     * MAIN thread mode is used because WebView calls must run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyPayTask event) {
        // The result is placed between single quotes inside a javascript: URL; for example, a
        // result of success runs payCallback('success') in the page.
        webView.loadUrl("javascript:payCallback('" + event.getResult() + "')");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupUI.
        EventBus.getDefault().unregister(this);
    }
}
