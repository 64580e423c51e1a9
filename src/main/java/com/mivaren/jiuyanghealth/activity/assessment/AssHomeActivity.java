/*
 * Health-assessment home screen: it loads the current person's assessment papers from the server,
 * merges them with a copy cached in a local file, and shows each paper's completion and the last
 * health score. On setup, three background tasks run: the assessment list, the user's profile for
 * the title, and the related family members for a picker popup. Picking a member switches
 * curCustomerNo and reloads the list, and curCustomerNo is sent with every later request and
 * screen change. mAssessmentBean is the shared state: initData writes it and saves it to the
 * health file, onResume reloads it from that file, and submit and the progress text read it.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;
import com.mivaren.jiuyanghealth.adapter.assessment.AssHomeAdapter;
import com.mivaren.jiuyanghealth.dialog.MyListPopWindow;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.AccountBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.model.assessment.AssAnswerBean;
import com.mivaren.jiuyanghealth.model.assessment.AssFamilysBean;
import com.mivaren.jiuyanghealth.model.assessment.AssFamilysParentBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentManager;
import com.mivaren.jiuyanghealth.model.assessment.PaperBean;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.ContentUtil;
import com.mivaren.jiuyanghealth.util.FileUtil;
import com.mivaren.jiuyanghealth.widget.CircleProgressBar;
import com.mivaren.jiuyanghealth.widget.ScollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssHomeActivity extends BaseActivity {

    private CircleProgressBar pgbar;
    private ScollListView lvPage;
    private AssessmentManager assessmentManager = new AssessmentManager();
    private UserManager userManager = new UserManager();
    private AssessmentBean mAssessmentBean;
    /**
     * Cleared at the end of setupUI, so the reload in onResume is skipped on the first resume that
     * follows creation.
     */
    private boolean isFirst = true;
    private List<AssFamilysBean> assFamilysList;
    private MyListPopWindow mListPopupWindow;
    private ScrollView layoutContain;
    /**
     * Keeps this initial value until a family member is chosen in the popup, and is passed to the
     * list, submit, history and complete requests.
     */
    private String curCustomerNo = "*";
    private String curCustomerName="";
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_per_sorce)
    ImageView tvPerSorce;
    @Bind(R.id.tv_notion)
    TextView tvNotion;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ass_home);
        ButterKnife.bind(this);
        initView();
        showLoading();
        // The profile and member tasks below are not shown with the loading dialog, which is
        // dismissed only when the assessment list returns.
        new getAssessmentListTask().execute();

        new getUserInfoTask().execute();
        new getMenberListTask().execute();
        isFirst = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            // Only refreshes once a list with a health state has been shown, and replaces it only
            // when the saved file still holds papers, so the list picks up whatever is currently
            // saved there.
            if (mAssessmentBean != null && mAssessmentBean.HealthState!=null) {
                AssessmentBean mAssessmentBeanFromFile = (AssessmentBean) FileUtil.GetObjectFile(this, ContentUtil.getHealthFileName());
                if (mAssessmentBeanFromFile != null && !BaseUtils.isEmpty(mAssessmentBeanFromFile.Papers)) {
                    mAssessmentBean = mAssessmentBeanFromFile;
                    lvPage.setAdapter(new AssHomeAdapter(this, mAssessmentBean.Papers,curCustomerNo));
                    judgePersent();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Starts the stored assessment user as the logged-in user; choosing a family member later
        // overwrites it.
        BaseUtils.setPreference(this, "assUserid", BaseUtils.getPreference("userid"));
        lvPage = (ScollListView) findViewById(R.id.lv_page);
        pgbar = (CircleProgressBar) findViewById(R.id.pgbar);
        layoutContain = (ScrollView) findViewById(R.id.layout_contain);
        mListPopupWindow = new MyListPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mListPopupWindow.setOnItemClickListener(new MyListPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes assFamilysList directly, which works because initFamilyData
                // builds the popup's names in the same order.
                BaseUtils.setPreference("assUserid", assFamilysList.get(position).MemberId);
                curCustomerNo = assFamilysList.get(position).CustomerNo;
                setTitle(assFamilysList.get(position).Name + "的体检评估");
                curCustomerName=assFamilysList.get(position).Name;
                mListPopupWindow.dismiss();
                showLoading();
                new getAssessmentListTask().execute();
            }
        });

    }

    /**
     * Feeds the member names to the popup; with a null or empty member list the popup data is left
     * unchanged.
     */
    private void initFamilyData() {
        List<String> familysList = new ArrayList<>();
        if (!BaseUtils.isEmpty(assFamilysList)) {

            for (AssFamilysBean bean : assFamilysList) {
                familysList.add(bean.Name);
            }
            mListPopupWindow.setDataList(familysList);
        }

    }

    @OnClick({R.id.btn_gohome, R.id.btn_submit, R.id.img_account,R.id.tv_per_sorce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gohome:
                finish();
                break;
            case R.id.btn_submit:
                if (mAssessmentBean == null) {//评估列表未加载
                    break;
                }
                // Submission needs every paper at exactly 100 percent; the first incomplete paper
                // shows a toast and stops the check.
                boolean isComplate = true;
                for (int i = 0; i < mAssessmentBean.Papers.size(); i++) {
                    if (!(getPersent(mAssessmentBean.Papers.get(i)) == 100)) {
                        isComplate = false;
                        ActivityUtil.showToast(this, "有试题未完成或者未保存,请先完成");
                        break;
                    }
                }
                if (isComplate) {
                    showLoading();
                    new sumitAssessmentTask().execute();
                }
                break;

            case R.id.img_account:
                if (!BaseUtils.isEmpty(assFamilysList)) {
                    mListPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }else{
                    showToast("没有关联评估人信息");
                }
                break;
            case R.id.tv_per_sorce:
                Bundle mBundle = new Bundle();
                mBundle.putString("curCustomerNo",curCustomerNo);
                mBundle.putString("curCustomerName",curCustomerName);
                ActivityUtil.startActivity(this, AssHistoryActivity.class, mBundle);

                break;
        }
    }

    public void uploadRecord(View view) {
        if(mAssessmentBean==null||mAssessmentBean.HealthState==null){
            return;
        }
        Bundle mBundle = new Bundle();
        // Requires a loaded health state, whose ID and the current customer number are sent to the
        // web page opened below.
        mBundle.putString("url", "https://health.example/report/fillin?id=" + mAssessmentBean.HealthState.ID+"&customerno="+curCustomerNo);
        ActivityUtil.startActivity(this, NewWebActivity.class, mBundle);
    }

    /**
     * Decides between the cached copy in the health file and the server's copy. If any cached
     * paper shares an ID with any server paper, the cached copy is kept, which keeps locally
     * stored answers; for example cached papers A,B and server papers B,C keep the cache. With no
     * match, or no usable cache, the server copy is used. The health state always comes from the
     * server, and the chosen copy is written back to the file. A null server result or one with no
     * papers leaves the screen and file untouched.
     */
    private void initData(AssessmentBean mWebAssessmentBean) {
        if (mWebAssessmentBean != null && !BaseUtils.isEmpty(mWebAssessmentBean.Papers)) {
            mAssessmentBean = (AssessmentBean) FileUtil.GetObjectFile(this, ContentUtil.getHealthFileName());
            if (mAssessmentBean != null && !BaseUtils.isEmpty(mAssessmentBean.Papers)) {
                boolean isExist = false;
                // Stops scanning at the first shared ID; one match is enough to keep the whole
                // cached copy.
                for (PaperBean paperBean : mAssessmentBean.Papers) {
                    for (PaperBean webPaperBean : mWebAssessmentBean.Papers) {
                        if (paperBean.ID.equals(webPaperBean.ID)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        break;
                    }

                }

                if (!isExist) {
                    mAssessmentBean = mWebAssessmentBean;
                }

            } else {
                mAssessmentBean = mWebAssessmentBean;
            }
            mAssessmentBean.HealthState=mWebAssessmentBean.HealthState;
            FileUtil.SaveObjectFile(this, mAssessmentBean, ContentUtil.getHealthFileName());


            if (mAssessmentBean != null && !BaseUtils.isEmpty(mAssessmentBean.Papers)) {
                lvPage.setAdapter(new AssHomeAdapter(this, mAssessmentBean.Papers,curCustomerNo));
                if(mAssessmentBean.HealthState!=null){//没有上一次评估结果时不显示
                    // Level 0 or 5 shows the main colour, 4 deep yellow, and 1 to 3 (or any
                    // negative value) red; levels above 5 leave the bar and tag as they were.
                    if(mAssessmentBean.HealthState.LevelId==0||mAssessmentBean.HealthState.LevelId==5){
                        pgbar.setColor(R.color.main_color, R.color.main_color);
                        tvTag.setText("您目前健康情况良好继续努力");
                        tvTag.setTextColor(MyApplication.getContext().getResources().getColor(R.color.main_color));
                    }else if(mAssessmentBean.HealthState.LevelId==4){
                        pgbar.setColor(R.color.deep_yello, R.color.deep_yello);
                        tvTag.setText("您目前健康情况有风险");
                        tvTag.setTextColor(MyApplication.getContext().getResources().getColor(R.color.deep_yello));
                    }else if(mAssessmentBean.HealthState.LevelId<=3){
                        pgbar.setColor(R.color.color_red, R.color.color_red);
                        tvTag.setText("您目前健康情况严重");
                        tvTag.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_red));
                    }
                    // A missing score is stored as 1000, which the line below shows as the full
                    // 100 percent.
                    if(mAssessmentBean.HealthState.Score==null){
                        mAssessmentBean.HealthState.Score="1000";
                    }
                    // The percentage is the score over 1000 times 100, so a score of 850 gives
                    // 85.0 before BaseUtils.getPointNumber is applied with 2.
                    pgbar.setData(mAssessmentBean.HealthState.Score,"分", BaseUtils.getPointNumber( (BaseUtils.tryPaseInt(mAssessmentBean.HealthState.Score)/1000.0)*100,2));
                }

                judgePersent();
                layoutContain.smoothScrollTo(0, 0);

            }
        }
    }

    /**
     * Sorts each paper by its percentage as not started (0), in progress (between 0 and 100) or
     * complete (100). All not started and all complete get their own messages; otherwise the
     * message counts only the not-started papers, so 2 complete, 1 in progress and 1 new reads as
     * one item left.
     */
    private void judgePersent() {
        if (mAssessmentBean != null && !BaseUtils.isEmpty(mAssessmentBean.Papers)) {
            int editNum = 0;
            int newNum = 0;
            int completeNum = 0;
            double temp;
            for (PaperBean mPagerBean : mAssessmentBean.Papers) {
                temp = getPersent(mPagerBean);
                if (temp > 0 && temp < 100) {
                    editNum++;
                } else if (temp == 0) {
                    newNum++;
                } else if (temp == 100) {
                    completeNum++;
                }
            }
            if (newNum == mAssessmentBean.Papers.size()) {
                tvNotion.setText("开始一份新的评估");
            } else if (completeNum == mAssessmentBean.Papers.size()) {
                tvNotion.setText("等待提交你的评估");
            } else if (editNum > 0 || newNum > 0) {
                tvNotion.setText("还有" + newNum + "项待评估");

            }


        }
    }

    /**
     * Counts the answers whose AnswerList is non-empty and divides by the number of questions in
     * Content, so 3 answered out of 4 gives 75.0. A null paper or one with no answers gives 0.
     */
    private double getPersent(PaperBean bean) {
        double pertent = 0;
        if (bean != null && !BaseUtils.isEmpty(bean.getAnswers())) {
            int totalNum = bean.Content.size();
            int answerNum = 0;
            for (AssAnswerBean assAnswerBean : bean.getAnswers()) {
                if (!BaseUtils.isEmpty(assAnswerBean.AnswerList)) {
                    answerNum++;
                }
            }
            pertent = BaseUtils.getPointNumber(((answerNum / (totalNum * 1.0)) * 100), 1);
        }

        return pertent;
    }

    /**
     * 获取评估包列表
     */
    private class getAssessmentListTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            // pageNum is not declared in this class, and the request is made for the current
            // curCustomerNo.
            return assessmentManager.getAssessmentList(pageNum,curCustomerNo);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // Dismisses the loading shown by setupUI or by a member selection before the result is
            // merged and displayed.
            dismissProgressDialog();
            AssessmentBean mWebAssessmentBean = CommResult(baseResult, AssessmentBean.class);
            initData(mWebAssessmentBean);

        }

    }

    /**
     * 提交评估
     */
    private class sumitAssessmentTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return assessmentManager.submitAssessmentList(curCustomerNo);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            // Only when the shared error check passes does the complete screen open with the
            // customer number and this screen close.
            if (CommErrorResult(baseResult)) {
                Bundle mBundle = new Bundle();
                mBundle.putString("curCustomerNo", curCustomerNo);
                ActivityUtil.startActivity(AssHomeActivity.this, AssCompleteActivity.class, mBundle);
                finish();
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

            // A missing or empty nickname leaves the title and curCustomerName unchanged.
            AccountBean accountBean = CommResult(baseResult, AccountBean.class);
            if (accountBean != null && !BaseUtils.isEmpty(accountBean.Nickname)) {
                setTitle(accountBean.Nickname+"的健康评估");
                curCustomerName=accountBean.Nickname;
            }

        }
    }

    private class getMenberListTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            return assessmentManager.getAssFamilyList();
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // Clears the inherited isShowErrorLayout flag before the result is checked by
            // CommResult.
            isShowErrorLayout = false;
            AssFamilysParentBean bean = CommResult(baseResult, AssFamilysParentBean.class);
            if (bean != null) {
                assFamilysList = bean.Familys;
            }


            // Runs even when the result is null, in which case any earlier member list stays in
            // place.
            initFamilyData();


        }
    }


}
