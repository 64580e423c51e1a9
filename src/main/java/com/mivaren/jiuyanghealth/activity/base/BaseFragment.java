/*
 * Gives fragments the same frame as the activity base. onCreateView inflates base_fragment once,
 * adds the layout from setResourceId to its content frame, hides the title bar and back button,
 * and calls setupUI; later calls return the cached view. Server results go through
 * CommErrorResult, and CommResult, CommNoPageResult and CommPageResult build on it to convert the
 * payload and toggle the empty page. CommNoShowErrorResult stays silent except for code 403.
 * setUserVisibleHint turns visibility changes into onVisible and onInVisible calls, and tapping
 * the no-network notice runs setupUI again after a delay.
 */
package com.mivaren.jiuyanghealth.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.dialog.LoadingDialog;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.IndulgeStatusBarUtil;
import com.mivaren.jiuyanghealth.util.NetworkUtil;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    private View mView;//主布局
    private FrameLayout contentLayout;
    private ViewStub viewStub;//空页面
    protected int emptyResId;//空页面图片资源文件
    private Bundle savedInstanceState;
    private ViewGroup container;
    private LayoutInflater inflater;
    public int pageNum = 1;//刷新页数
    public int totalCount = 0;//获取条目数量
    public boolean isVisible;// 是否对用户可见
    public boolean isShowMoreBtn = true;//是否显示查看更多内容
    public abstract int setResourceId();

    public boolean isShowErrorLayout = true;//是否显示错误界面信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance. When the view is created again, the cached
        // hierarchy is returned and setupUI does not run again.
        if (mView == null) {
            this.inflater = inflater;
            this.container = container;
            // Kept so that reshHandler can call setupUI with the same arguments later.
            this.savedInstanceState = savedInstanceState;
            mView = inflater.inflate(R.layout.base_fragment, null);
            contentLayout = (FrameLayout) mView.findViewById(R.id.baseContent);
            initTitleView(mView);
            setBackViewGone();
            // Inflated without a parent, so layout attributes on the XML root are not applied when
            // it is added to contentLayout.
            View view = LayoutInflater.from(getActivity()).inflate(setResourceId(), null);
            contentLayout.addView(view);
            // The title bar starts hidden; a subclass can show it with setTitleVisibility.
            setTitleVisibility(View.GONE);
            setupUI(mView, inflater, container, savedInstanceState);

        }
        return mView;

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void setupUI(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private ImageButton backView;//返回
    private TextView titleName;
    private View basehead_line;
    private View titleView;
    private ImageView base_right_img;
    private View base_notice;//无网络
    private ImageView base_notice_img;//无网络图片
    private View emptyView;

    /**
     * 初始化titleView  从titleView中找到对应的控件并赋值
     */
    private void initTitleView(View view) {
        viewStub = (ViewStub) view.findViewById(R.id.base_page_empty);
        titleView = view.findViewById(R.id.title_layout_id);
        base_notice = view.findViewById(R.id.base_notice);
        // Tapping the no-network notice starts a delayed reload through base_to_refresh.
        base_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base_to_refresh();
            }
        });
        titleName = (TextView) findTitleChildViewById(R.id.title_name_txt, view);
        backView = (ImageButton) findTitleChildViewById(R.id.title_back_btn, view);
        basehead_line = findTitleChildViewById(R.id.basehead_line, view);
        // The right text view is found here directly and gets no click listener, unlike the
        // activity version.
        title_right_txt = (TextView) findTitleChildViewById(R.id.title_right_txt, view);
        base_right_img = (ImageView) findTitleChildViewById(R.id.base_right_img, view);
    }

    /**
     * 查找标题栏下面的子空间
     *
     * @param id
     * @return
     */
    private View findTitleChildViewById(int id, View view) {
        if (titleView == null) {
            titleView = view.findViewById(R.id.title_layout_id);
        }
        return titleView.findViewById(id);
    }

    /**
     * 检查intent中的参数是否合法
     *
     * @param mContext
     * @param mBundle
     * @param keys
     * @return
     */
    public boolean checkParamIsEmpty(Context mContext, Bundle mBundle, String... keys) {
        // mContext must be an Activity, because it is cast in order to finish. true means a
        // parameter is missing or empty and the activity is finishing. Null or empty keys with a
        // non-null bundle give false.
        boolean returnInfo = true;
        if (mBundle == null) {
            showToast("\u53c2\u6570\u5f02\u5e38");
            ((Activity) mContext).finish();
        } else {
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    String info = mBundle.getString(key, "");
                    if (BaseUtils.isEmpty(info)) {
                        showToast("\u53c2\u6570\u5f02\u5e38");
                        ((Activity) mContext).finish();
                        return returnInfo;
                    }
                }
            }
            returnInfo = false;
        }
        return returnInfo;
    }

    /**
     * 设置标题是否显示
     *
     * @param visible
     */
    public void setTitleVisibility(int visible) {
        if (titleView != null) {
            titleView.setVisibility(visible);
        }
    }

    public void setTitle(int titleRes) {
        // getString needs the fragment to be attached.
        titleName.setText(getString(titleRes));
    }

    public void setTitle(String title) {
        titleName.setText(title);
    }

    /**
     * 隐藏标题栏返回键
     */
    public void setBackViewGone() {
        backView.setVisibility(View.GONE);
    }

    private TextView title_right_txt;

    /**
     * 设置标题栏右边按钮文字
     *
     * @param title
     */
    public void setTitleRightTxt(String title) {
        // Does nothing if the layout has no right text view.
        if (title_right_txt != null) {
            title_right_txt.setVisibility(View.VISIBLE);
            title_right_txt.setText(title);
        }
    }

    public void setShowTitleImage(int id) {
        if (base_right_img != null) {
            base_right_img.setImageDrawable(ContextCompat.getDrawable(getContext(), id));
            base_right_img.setVisibility(View.VISIBLE);
        }
    }


    private Toast toast;//全局Toast

    /**
     * 仅显示底部Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        if (toast == null) {
            // getContext is null while the fragment is detached, so the first toast must come
            // while it is attached.
            toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible fires on every true call, repeats included. onInVisible fires only after a
        // visible state. Example: false first does nothing, then true calls onVisible, then false
        // calls onInVisible.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            if (isVisible) {
                isVisible = false;
                onInVisible();
            }
        }
    }

    protected void onVisible() {
    }

    protected void onInVisible() {
    }

    private LoadingDialog mLoadDialog;

    /**
     * 显示自定义进度条
     *
     * @param hintMsg
     */
    public void showLoading(String hintMsg) {
        // Built once and kept until dismissProgressDialog clears it. Back on key-down dismisses
        // it, and returning false leaves default key handling in place.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(getContext());
            mLoadDialog.setCancelable(true);
            mLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void showLoading() {
        // Same setup as the variant that takes a hint message.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(getContext());
            mLoadDialog.setCancelable(true);
            mLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    /**
     * 取消自定义进度条
     */
    public void dismissProgressDialog() {
        // Cleared only when the dialog was showing, so the next showLoading builds a new one.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing when the fragment is destroyed.
        dismissProgressDialog();
    }

    /**
     * 通用带分页的数据处理方法
     *
     * @param model
     * @param clazz
     * @param beans
     * @param <T>
     * @return
     */
    public <T> List<T> CommPageResult(BaseResult model, Class<T> clazz, List<T> beans) {
        dismissProgressDialog();
        if (CommErrorResult(model)) {
            List<T> list = model.toPageArray(clazz);
            if (BaseUtils.isEmpty(list)) {
                // An empty first page shows the empty page if isShowErrorLayout allows it; an
                // empty later page only shows a toast.
                if (pageNum == 1) {
                    if (isShowErrorLayout) {
                        show_empty_page();
                    }
                } else {
                    showToast("\u5df2\u7ecf\u5230\u5e95\u4e86");
                }
            } else {
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }
            // Page 1 replaces the caller's list. Later pages append, so the caller must pass a
            // non-null list that can be changed.
            if (pageNum == 1) {
                beans = list;
            } else {
                beans.addAll(list);
            }
            // Read straight from the "total" int field, not from the pager object used by the
            // activity version.
            totalCount = model.getIntField("total");
            // Example: total 25 with 20 rows shows the more button. A total of 0 hides it, unlike
            // the activity version.
            if (totalCount > beans.size()) {
                isShowMoreBtn = true;
            } else {
                isShowMoreBtn = false;
            }
        }
        return beans;
    }

    /**
     * 通用不带分页的数据处理
     *
     * @param model
     * @param clazz
     * @param beans
     * @param <T>
     * @return
     */
    public <T> List<T> CommNoPageResult(BaseResult model, Class<T> clazz, List<T> beans) {
        dismissProgressDialog();
        // Starting from the caller's list means a failed request returns it unchanged.
        List<T> list = beans;
        if (CommErrorResult(model)) {
            list = model.toArray(clazz);
            if (BaseUtils.isEmpty(list)) {
                // Here the empty page honours isShowErrorLayout, unlike the activity version.
                if (isShowErrorLayout) {
                    show_empty_page();
                }
            } else {
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        return list;
    }


    /**
     * 通用数据处理方法
     *
     * @param model 返回对象
     */
    public <T> T CommResult(BaseResult model, Class<T> clazz) {
        dismissProgressDialog();
        T bean = null;
        if (CommErrorResult(model)) {
            // Success without a convertible payload toasts the server message and returns null.
            bean = model.toObject(clazz);
            if (bean == null) {
                showToast(model.Message);
                return null;
            }
        }
        return bean;
    }

    /**
     * 检查请求结果是否成功,失败时给出提示
     *
     * @param model
     * @return
     */
    public boolean CommErrorResult(BaseResult model) {
        boolean success = false;
        dismissProgressDialog();
        // Offline, the model is ignored and false is returned. Once rows are loaded, or when error
        // layouts are off, only a toast is shown; otherwise the notice appears.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            if (totalCount > 0 || !isShowErrorLayout) {
                showToast("\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5,\u8bf7\u6253\u5f00\u7f51\u7edc\u8fde\u63a5");
            } else {
                base_notice.setVisibility(View.VISIBLE);
            }
        } else {
            // Any connected response hides the notice again, even one that reports an error.
            base_notice.setVisibility(View.GONE);
            if (model == null) {
                showToast("\u65e0\u6cd5\u8fde\u63a5\u670d\u52a1\u5668,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            } else {
                if (model.IsError) {
                    // On 403 the user is logged out and told only if a token is stored.
                    if (model.Code == 403) {
                        String token = BaseUtils.getPreference(getContext(), "token");
                        if (!BaseUtils.isEmpty(token)) {
                            ActivityUtil.clearUserByLoginOut(getContext());
                            showToast("\u767b\u5f55\u4fe1\u606f\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");
                        }
                    } else {
                        // Other errors show their message only when it is non-empty.
                        if (!BaseUtils.isEmpty(model.Message)) {
                            showToast(model.Message);
                        }
                    }
                } else {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * 检查请求结果是否成功,不提示普通错误,仅处理403登录过期
     *
     * @param model 返回对象
     */
    public boolean CommNoShowErrorResult(BaseResult model) {
        boolean success = false;
        dismissProgressDialog();
        // Offline, a null model and errors other than 403 all return false with no toast. On 403
        // the message is toasted and the user logged out, without checking for a stored token.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (model != null) {
                if (model.IsError) {
                    if (model.Code == 403) {
                        showToast("\u767b\u5f55\u4fe1\u606f\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");
                        ActivityUtil.clearUserByLoginOut(getContext());
                    }
                } else {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * 点击右边的按钮
     *
     * @param view
     */
    public void base_topright(View view) {

    }

    /**
     * 重新加载页面
     */
    class reshHandler implements Runnable {

        @Override
        public void run() {
            // Runs setupUI again on the cached mView with the arguments saved in onCreateView; the
            // hierarchy is not rebuilt.
            setupUI(mView, inflater, container, savedInstanceState);
        }
    }

    /**
     * 当网络不通时的重新加载
     */
    public void base_to_refresh() {
        // Shows the dialog and runs setupUI 500 ms later on this thread's looper; the Comm*
        // methods dismiss it.
        showLoading();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new reshHandler(), 500);
    }

    /**
     * 设置空页面元素
     * @param picEmpty
     * @param tvEmpty
     */
    protected void setEmptyPageOption(ImageView picEmpty, TextView tvEmpty) {
        // With emptyTxt set, the picture uses emptyResId and the text is shown. Otherwise the
        // default pic_empty image is shown and the text is hidden.
        if (!BaseUtils.isEmpty(emptyTxt)) {
            if (picEmpty != null) {
                picEmpty.setImageResource(emptyResId);
            }
            if (tvEmpty != null) {
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(emptyTxt);
            }
        } else {
            if (picEmpty != null) {
                picEmpty.setVisibility(View.VISIBLE);
                picEmpty.setImageResource(R.mipmap.pic_empty);
            }
            if (tvEmpty != null) {
                tvEmpty.setVisibility(View.GONE);
            }
        }
    }

    protected String emptyTxt = "";
    protected IndulgeStatusBarUtil indulgeStatusBarUtil = new IndulgeStatusBarUtil();

    /**
     * 显示空页面
     */
    public void show_empty_page() {
        // The stub can be inflated only once, so the result is cached. Unlike the activity
        // version, no image view is looked up here.
        if (emptyView == null) {
            emptyView = viewStub.inflate();
        }
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setBaseNoticeVisisble(int visibility) {
        // base_notice is set in initTitleView, so this works only after onCreateView has built the
        // view.
        base_notice.setVisibility(visibility);
    }
}
