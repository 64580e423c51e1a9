/*
 * Shows the signed-in user's profile page: avatar, nickname, member title, balances and three
 * grids of feature shortcuts. When the view is set up, and again on every resume, a background
 * task asks UserManager for the user info. CommResult turns that result into an AccountBean, and
 * initData copies it into the bound widgets. Taps on the avatar, member label, QR button and
 * balance rows open NewWebActivity with a fixed page address, while the settings and message icons
 * open native screens. Widgets are bound in setupUI and unbound in onDestroyView, and the task's
 * callback relies on that unbinding to skip updates once the view is gone.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseFragment;
import com.mivaren.jiuyanghealth.adapter.UserToolAdapter;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.model.account.UserModuleBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.widget.RoundImageView;
import com.mivaren.jiuyanghealth.widget.ScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeMeFragment extends BaseFragment {

    @Bind(R.id.img_set)
    ImageView imgSet;
    @Bind(R.id.img_message)
    ImageView imgMessage;
    @Bind(R.id.img_face)
    RoundImageView imgFace;
    @Bind(R.id.tv_account_name)
    TextView tvAccountName;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.tv_ticket)
    TextView tvTicket;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.gv_order)
    GridView gvOrder;
    @Bind(R.id.gv_manger)
    ScrollGridView gvManger;
    @Bind(R.id.gv_tools)
    ScrollGridView gvTools;
    @Bind(R.id.scroll_top)
    ScrollView scrollTop;

    /**
     * Used only from the background thread of getUserInfoTask.
     */
    private UserManager userManager = new UserManager();
    /**
     * Holds the latest parsed profile; it is written on the main thread in onPostExecute and read
     * straight after by initData.
     */
    private AccountBean accountBean;

    public HomeMeFragment() {
        // Required empty public constructor
    }

    public static HomeMeFragment newInstance() {
        Bundle args = new Bundle();
        HomeMeFragment fragment = new HomeMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setResourceId() {
        return R.layout.activity_home_me;
    }

    @Override
    public void setupUI(View mView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starting the task before ButterKnife.bind causes no problem: onPostExecute runs later on
        // the main thread, after setupUI has returned and the fields are bound.
        initView();
        ButterKnife.bind(this, mView);
    }

    private void initView() {
        showLoading();
        new getUserInfoTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display both setupUI and onResume start a fetch, so two requests can be in
        // flight at once; each result that arrives overwrites the views again.
        new getUserInfoTask().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, and getUserInfoTask's callback checks those fields before
        // it updates anything.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_qrcode,R.id.img_face, R.id.tv_vip, R.id.img_set, R.id.img_message, R.id.layout_moneny, R.id.layout_gold, R.id.layout_ticket})
    public void onViewClicked(View view) {
        Bundle mBundle;
        // Each web case builds a fresh Bundle whose "url" key tells NewWebActivity which page to
        // load; settings and messages start native activities without extras, and any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_qrcode:
                Bundle mQrcodeBundle = new Bundle();
                mQrcodeBundle.putString("url","https://app.wellcare.example/qrcode");
                ActivityUtil.startActivity(getContext(),NewWebActivity.class,mQrcodeBundle);
                break;
            case R.id.img_face:
                mBundle = new Bundle();
                mBundle.putString("url", "https://app.wellcare.example/uc");
                ActivityUtil.startActivity(getContext(),NewWebActivity.class,mBundle);
                break;
            case R.id.tv_vip:
                Bundle mvip = new Bundle();
                mvip.putString("url", "https://app.wellcare.example/uc/member");
                ActivityUtil.startActivity(getContext(),NewWebActivity.class,mvip);
                break;
            case R.id.img_set:
                ActivityUtil.startActivity(getContext(), SetActivity.class);
                break;
            case R.id.img_message:
                ActivityUtil.startActivity(getContext(), MessageActivity.class);
                break;
            case R.id.layout_moneny:
                Bundle mMoney = new Bundle();
                mMoney.putString("url", "https://app.wellcare.example/uc/amount");
                ActivityUtil.startActivity(getContext(),NewWebActivity.class,mMoney);
                break;
            case R.id.layout_gold:
                Bundle mGold = new Bundle();
                mGold.putString("url", "https://app.wellcare.example/uc/jyamount");
                ActivityUtil.startActivity(getContext(),NewWebActivity.class,mGold);
                break;
            case R.id.layout_ticket:
                Bundle mticket = new Bundle();
                mticket.putString("url", "https://app.wellcare.example/uc/coupons");
                ActivityUtil.startActivity(getContext(),NewWebActivity.class,mticket);
                break;
        }
    }


    private class getUserInfoTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return userManager.getUserInfo();
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // A fetch that finishes after onDestroyView would otherwise write into nulled fields;
            // checking one field is enough because unbind clears all of them together.
            if (tvAccountName == null) {
                return;//界面已销毁(控件已解绑),不再处理
            }
            dismissProgressDialog();
            // CommResult comes from BaseFragment; initData does nothing when it yields null, so a
            // failed fetch leaves the previous values on screen.
            accountBean = CommResult(baseResult, AccountBean.class);
            initData();
        }
    }

    private void initData() {
        if (accountBean != null) {
            ImageLoader.getInstance().displayImage(accountBean.Avatar, imgFace);
            tvAccountName.setText(accountBean.Nickname);
            if (!accountBean.Level.equals("0")) {
                String s = " LV" + accountBean.Level;
            }
            tvVip.setText(accountBean.Title);
            tvMoney.setText(accountBean.Amount);
            tvGold.setText(accountBean.Score);
            tvTicket.setText(accountBean.CouponCount);
            // Modules are split by tag into one list per grid, and a module whose tag is not
            // "manage", "order" or "tool" is dropped. For tags manage, tool, tool and other, the
            // manager grid gets one item, the tool grid two, and the order grid an empty adapter.
            // When isEmpty reports no modules, the grids keep whatever adapters they already had.
            if (!BaseUtils.isEmpty(accountBean.Modules)){
                List<UserModuleBean> managerList = new ArrayList<>();
                List<UserModuleBean> orderList = new ArrayList<>();
                List<UserModuleBean> toolList = new ArrayList<>();
                for (UserModuleBean moduleBean : accountBean.Modules){
                    switch (moduleBean.tag){
                        case "manage":
                            managerList.add(moduleBean);
                            break;
                        case "order":
                            orderList.add(moduleBean);
                            break;
                        case "tool":
                            toolList.add(moduleBean);
                            break;
                    }
                }
                gvManger.setAdapter(new UserToolAdapter(getContext(),managerList));
                gvOrder.setAdapter(new UserToolAdapter(getContext(),orderList));
                gvTools.setAdapter(new UserToolAdapter(getContext(),toolList));
            }
            // Replacing the grid adapters can change the content height, so scrolling back to the
            // top shows the profile header after every refresh.
            scrollTop.smoothScrollTo(0,0);
        }
    }
}
