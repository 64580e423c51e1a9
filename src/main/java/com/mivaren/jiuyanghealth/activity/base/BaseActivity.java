/*
 * Provides the shared frame for activities: setContentView puts each subclass layout inside one
 * common layout with a title bar, a no-network notice and an empty page that is inflated only when
 * needed. onCreate hands setup to the abstract setupUI and registers the activity with
 * ActivityUtil, and onDestroy removes it again. Server results go through CommErrorResult, which
 * dismisses the loading dialog, picks a toast or the notice, handles code 403 and reports success.
 * CommResult, CommNoPageResult and CommPageResult build on it to convert the payload and show or
 * hide the empty page. pageNum is never changed here, so subclasses set it before calling
 * CommPageResult.
 */
package com.mivaren.jiuyanghealth.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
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

public abstract class BaseActivity extends AppCompatActivity {

    private View titleView;//默认的标题布局
    public int pageNum = 1;//刷新页数
    public int totalCount = 0;//总条目数量
    public boolean isShowMoreBtn = true;//是否显示查看更多内容
    public boolean isShowErrorLayout = true;//是否显示错误界面信息
    private Bundle savedInstanceState;
    protected IndulgeStatusBarUtil indulgeStatusBarUtil = new IndulgeStatusBarUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so that reshHandler can later run setupUI again with the same bundle.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Subclasses call setContentView from setupUI. The title helpers (setTitle,
        // setBackViewGone, setBaseNoticeVisible) use fields that initTitleView fills there, so
        // they work only after that call.
        setupUI(savedInstanceState);
        // Paired with ActivityUtil.removeActivity in onDestroy, so the activity stays registered
        // for exactly its created lifetime.
        ActivityUtil.pushActivity(this);
    }

    private FrameLayout contentLayout;
    private ViewStub viewStub;//空页面

    /**
     * 设置view的布局
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The window always shows base_activity. The layout the subclass asked for is inflated
        // below as a child of its baseContent frame.
        super.setContentView(R.layout.base_activity);
        contentLayout = (FrameLayout) findViewById(R.id.baseContent);
        initTitleView();
        // Passing contentLayout as root attaches the inflated layout to that frame directly.
        View.inflate(this, layoutResID, contentLayout);
    }

    /**
     * 标题toright点击时响应
     */
    protected void onRightTitleClick(View v) {

    }

    private Fragment mcurrentContent;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still showing before the window goes away.
        dismissProgressDialog();
        ActivityUtil.removeActivity(this);
    }

    public TextView getTitleName() {
        return titleName;
    }

    private ImageButton backView;//返回
    private TextView titleName;
    private View basehead_line;
    private View base_notice;//无网络
    private ImageView imgEmpty;
    private ImageView base_right_img;
    private View emptyView;

    /**
     * 初始化titleView  从titleView中找到对应的控件并赋值
     */
    protected void initTitleView() {
        viewStub = (ViewStub) findViewById(R.id.base_page_empty);
        // A ViewStub has no children, so this lookup finds nothing and imgEmpty stays null until
        // show_empty_page inflates the stub and looks it up again.
        imgEmpty = (ImageView) viewStub.findViewById(R.id.img_empty);
        titleView = findViewById(R.id.title_layout_id);
        base_notice = findViewById(R.id.base_notice);
        titleName = (TextView) findTitleChildViewById(R.id.title_name_txt);
        backView = (ImageButton) findTitleChildViewById(R.id.title_back_btn);
        basehead_line = findTitleChildViewById(R.id.basehead_line);
        base_right_img = (ImageView) findTitleChildViewById(R.id.base_right_img);
    }

    /**
     * 查找标题栏下面的子空间
     *
     * @param id
     * @return
     */
    private View findTitleChildViewById(int id) {
        // Fallback for when initTitleView has not yet found the title layout.
        if (titleView == null) {
            titleView = findViewById(R.id.title_layout_id);
        }
        return titleView.findViewById(id);
    }

    /**
     * 查找标题下面线控件
     *
     * @return
     */
    public View findTitleBarBaseLine() {
        // Searches the whole activity, not only titleView.
        return findViewById(R.id.basehead_line);
    }

    /**
     * 基类初始化activity
     *
     * @param savedInstanceState
     */
    public abstract void setupUI(Bundle savedInstanceState);

    /**
     * 检查intent中传递的参数是否为空
     *
     * @param mBundle
     * @param keys
     * @return
     */
    public boolean checkParamIsEmpty(Bundle mBundle, String... keys) {
        // true means the parameters are unusable and the activity has already been told to finish.
        // A null bundle, or any key whose value is missing or empty, gives true. For example, keys
        // "id" and "name" with name equal to "" show the toast, finish, and return true at "name".
        // Null or empty keys with a non-null bundle give false.
        boolean returnInfo = true;
        if (mBundle == null) {
            showToast("\u53c2\u6570\u5f02\u5e38");
            finish();
        } else {
            if (keys != null && keys.length > 0) {
                for (String key : keys) {
                    // The default "" makes a missing key count as empty.
                    String info = mBundle.getString(key, "");
                    if (BaseUtils.isEmpty(info)) {
                        showToast("\u53c2\u6570\u5f02\u5e38");
                        finish();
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

    @Override
    public void setTitle(int titleId) {
        // titleName is set only by initTitleView, so this needs setContentView to have run first.
        titleName.setText(getString(titleId));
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
        if (titleView != null) {
            // The right text view is looked up and gets its click listener on the first call only;
            // later calls just change its text and make it visible.
            if (title_right_txt == null) {
                title_right_txt = (TextView) findViewById(R.id.title_right_txt);
                title_right_txt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onRightTitleClick(v);
                    }
                });
            }
            title_right_txt.setVisibility(View.VISIBLE);
            title_right_txt.setText(title);
        }
    }

    public void setShowTitleImage(int id) {
        if (base_right_img != null) {
            base_right_img.setImageDrawable(ContextCompat.getDrawable(this, id));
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
        // One Toast is reused, so a new message replaces the one on screen instead of queueing
        // behind it.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    private LoadingDialog mLoadDialog;

    /**
     * 显示自定义进度条
     *
     * @param hintMsg
     */
    public void showLoading(String hintMsg) {
        // The dialog is built once and kept until dismissProgressDialog clears it. Back on
        // key-down dismisses it, and returning false still lets the dialog do its own key
        // handling.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this);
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
        // Guard so that repeated calls while loading do not show the dialog again.
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void showLoading() {
        // Same setup as the variant that takes a hint message.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this);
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
        // The reference is cleared only when the dialog was showing, so the next showLoading
        // builds a fresh dialog.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
        }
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
        // On failure the caller's list comes back unchanged. On success it is replaced by the
        // converted list, even when that list is empty.
        if (CommErrorResult(model)) {
            List<T> list = model.toArray(clazz);
            if (BaseUtils.isEmpty(list)) {
                show_empty_page();//空页面图片在ViewStub的布局中,显示后才能找到
                // imgEmpty is non-null here only after show_empty_page has inflated the stub.
                if (imgEmpty != null) {
                    imgEmpty.setImageResource(R.mipmap.img_empty);
                }
            } else {
                if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setVisibility(View.GONE);
                }
            }
            beans = list;
        }
        return beans;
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
                // An empty first page shows the empty page if isShowErrorLayout allows it. An
                // empty later page only shows a fixed toast and keeps the rows already loaded.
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
            // Page 1 replaces the caller's list. Later pages append to it, so for pageNum above 1
            // the caller must pass a non-null list that can be changed.
            if (pageNum == 1) {
                beans = list;
            } else {
                beans.addAll(list);
            }
            // The total is taken from the "Total" key inside the "Pager" string field and parsed
            // with tryPaseInt.
            totalCount = BaseUtils.tryPaseInt(model.getKeyFromObj("Total", model.getStringField("Pager")));
            // Example: total 25 with 20 rows keeps the more button, and total 20 with 20 rows
            // hides it. A total of 0 always keeps it shown.
            if (totalCount == 0 || totalCount > beans.size()) {
                isShowMoreBtn = true;
            } else {
                isShowMoreBtn = false;
            }
        }
        return beans;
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
            bean = model.toObject(clazz);
            // The request succeeded but the payload did not convert, so the server message is
            // toasted and null is returned.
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
        // When offline the model is ignored and the result is false. Once data is on screen
        // (totalCount > 0), or when error layouts are off, only a toast is shown; otherwise the
        // full no-network notice appears.
        if (!NetworkUtil.isNetworkConnected(this)) {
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
                    // On 403 the user is logged out through ActivityUtil and told only if a token
                    // is stored; without a token nothing is shown.
                    if (model.Code == 403) {
                        String token = BaseUtils.getPreference(this, "token");
                        if (!BaseUtils.isEmpty(token)) {
                            ActivityUtil.clearUserByLoginOut(this);
                            showToast("\u767b\u5f55\u4fe1\u606f\u8fc7\u671f,\u8bf7\u91cd\u65b0\u767b\u5f55");
                        }
                    } else {
                        // Other server errors show their message only when it is non-empty.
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
     * 替换容器的fragment
     *
     * @param to
     */
    public void switchContent(Fragment to, int containerID) {
        // A null fragment leaves the container and mcurrentContent as they are.
        if (to != null) {
            if (mcurrentContent != null) {
                // For a different fragment the current one is hidden and the target is added the
                // first time or shown after that. For the same fragment it is only shown again if
                // it was hidden.
                if (mcurrentContent != to) {
                    if (!to.isAdded()) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(mcurrentContent).add(containerID, to).commitAllowingStateLoss();
                    } else {
                        getSupportFragmentManager().beginTransaction()
                                .hide(mcurrentContent).show(to).commitAllowingStateLoss();
                    }
                } else if (to.isHidden()) {
                    getSupportFragmentManager().beginTransaction()
                            .show(to).commitAllowingStateLoss();
                }
            }
            // On the first call there is nothing to hide, so the fragment is just added.
            // commitAllowingStateLoss lets this run even after state has been saved, but then the
            // change may be lost on restore.
            if (mcurrentContent == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(containerID, to);
                ft.commitAllowingStateLoss();
            }
            // Tracked so the next switch knows which fragment to hide.
            mcurrentContent = to;
        }
    }

    /**
     * 返回按钮被点击
     *
     * @param view
     */
    public void base_back(View view) {
        finish();
    }

    /**
     * 右边按钮被点击
     *
     * @param view
     */
    public void base_topright(View view) {
        onRightTitleClick(view);
    }

    /**
     * 重新加载页面
     */
    class reshHandler implements Runnable {

        @Override
        public void run() {
            // Runs setupUI again with the bundle saved in onCreate. The content view is not reset
            // first.
            setupUI(savedInstanceState);
        }
    }

    /**
     * 当网络不通时的重新加载
     *
     * @param v
     */
    public void base_to_refresh(View v) {
        // The dialog shows at once and setupUI runs 500 ms later on this thread's looper. Nothing
        // here dismisses the dialog; the Comm* result methods do.
        showLoading();
        Handler mHandler = new Handler();
        mHandler.postDelayed(new reshHandler(), 500);
    }

    public void show_empty_page() {
        // A ViewStub can be inflated only once, so the inflated view is cached and imgEmpty is
        // pointed at its real image view.
        if (emptyView == null) {
            emptyView = viewStub.inflate();
            imgEmpty = (ImageView) emptyView.findViewById(R.id.img_empty);
        }
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置disconnect布局显示或隐藏
     *
     * @param visibilty
     */
    public void setBaseNoticeVisible(int visibilty) {
        // base_notice is set in initTitleView, so this needs setContentView to have run.
        base_notice.setVisibility(visibilty);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
