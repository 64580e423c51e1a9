/*
 * Runs one questionnaire ("paper") as a deck of swipeable question cards and saves the answers
 * both to a local file and to the server. setupUI loads the whole assessment object from a file
 * and picks the paper at the "postion" extra. initData resumes at the last answered question and
 * fills the card adapter. nextPage and pre move curIndex while taking cards off or putting them
 * back on the front of pageContentList. saveAssData writes the file, builds a JSON submission and
 * hands it to a background task through the saveJson field. Finishing a paper can open a new
 * instance of this activity for the next paper index.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.adapter.AssessmentAdapter;
import com.mivaren.jiuyanghealth.dialog.ConfirmDialog;
import com.mivaren.jiuyanghealth.dialog.RemarkPopWindow;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.assessment.AssAnswerBean;
import com.mivaren.jiuyanghealth.model.assessment.AssSubmitBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentManager;
import com.mivaren.jiuyanghealth.model.assessment.PageContent;
import com.mivaren.jiuyanghealth.model.assessment.PaperBean;
import com.mivaren.jiuyanghealth.task.AnswerTask;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.ContentUtil;
import com.mivaren.jiuyanghealth.util.FileUtil;
import com.mivaren.jiuyanghealth.widget.GradientTextView;
import com.mivaren.jiuyanghealth.widget.flingcardview.SwipeFlingAdapterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//测评
public class AssessmentActivity extends BaseActivity {

    private View swipeView;
    private SwipeFlingAdapterView flingContainer;
    /**
     * Index into mAssessmentBean.Papers chosen by the intent extra; every paper lookup in this
     * class uses it.
     */
    private int assPostion = 0;


    private LinearLayout layoutSwipe;

    private RemarkPopWindow remarkPopWindow;

    private GradientTextView assTitle;

    /**
     * Used only from saveAssessmentTask.doInBackground, so its network call runs off the main
     * thread.
     */
    private AssessmentManager assessmentManager = new AssessmentManager();

    /**
     * The deck the adapter shows; its head is treated as the card at curIndex, since nextPage
     * removes element 0 and pre inserts Content[curIndex] at 0.
     */
    private List<PageContent> pageContentList;

    /**
     * Refers to the same btn_save view as btnSave; the click listener for saving is attached
     * through this reference.
     */
    private TextView svaeBtn;
    private ImageButton backBtn;

    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.tv_pre)
    TextView tvPre;
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.layout_num)
    RelativeLayout layoutNum;
    @Bind(R.id.icon_camera)
    TextView iconCamera;
    @Bind(R.id.icon_voice)
    TextView iconVoice;
    @Bind(R.id.icon_keyboard)
    TextView iconKeyboard;
    @Bind(R.id.btn_pre)
    ImageView btnPre;
    @Bind(R.id.btn_next)
    ImageView btnNext;
    @Bind(R.id.btn_close)
    Button btnClose;
    @Bind(R.id.btn_help)
    TextView btnHelp;
    @Bind(R.id.tv_comptele_tag)
    TextView tvCompteleTag;
    @Bind(R.id.btn_sure)
    TextView btnSure;
    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;


    /**
     * Loaded from the health file and written back on save, on back navigation and on completion;
     * answers live inside its papers.
     */
    private AssessmentBean mAssessmentBean;
    private AssessmentAdapter mAdapter;

    private ConfirmDialog mConfirmDialog;

    /**
     * The extras must contain "postion" or getExtras()/getInt fail; the lookup at assPostion also
     * throws if the index is outside Papers, so the null check only covers a null entry.
     */
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card);
        assPostion = getIntent().getExtras().getInt("postion");
        mAssessmentBean = (AssessmentBean) FileUtil.GetObjectFile(this, ContentUtil.getHealthFileName());
        if (mAssessmentBean != null && mAssessmentBean.Papers.get(assPostion) != null) {

            // Binding must come before initView and initData because both read the bound views,
            // such as tvCompteleTag and btnClose.
            ButterKnife.bind(this);
            // Registration is paired with the unregister in onDestroy.
            EventBus.getDefault().register(this);
            setTitleVisibility(View.GONE);
            initView();
            initData();
        } else {
            showToast("没有数据");
            finish();
        }


    }

    private void initView() {
        // On the last paper there is no next paper to move to, so the completion prompt changes to
        // an exit question and the close button is hidden.
        if (assPostion >= mAssessmentBean.Papers.size() - 1) {
            tvCompteleTag.setText("已完成所有题目是否退出?");
            btnClose.setVisibility(View.GONE);
        }

        remarkPopWindow = new RemarkPopWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        remarkPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        layoutSwipe = (LinearLayout) findViewById(R.id.layout_swipe);
        assTitle = (GradientTextView) findViewById(R.id.ass_title);


        mConfirmDialog = new ConfirmDialog(AssessmentActivity.this);
        mConfirmDialog.setTitle("提交问卷");
        mConfirmDialog.hideEditText();
        mConfirmDialog.setMsg("您还有题目未完成,确认暂存问卷吗?");
        // The first listener is the confirm action, which saves the partial paper; the second only
        // dismisses.
        mConfirmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                mConfirmDialog.dismiss();
                saveAssData();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                mConfirmDialog.dismiss();
            }
        });


        backBtn = (ImageButton) findViewById(R.id.back_btn);
        svaeBtn = (TextView) findViewById(R.id.btn_save);


        svaeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation only when the paper is under 100 percent answered; a
                // complete paper is saved at once.
                if (getPersent(mAssessmentBean.Papers.get(assPostion)) < 100) {
                    mConfirmDialog.show();
                } else {
                    saveAssData();
                }
            }
        });


        // Back from the title bar writes the local file only and sends nothing to the server.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.SaveObjectFile(AssessmentActivity.this, mAssessmentBean, ContentUtil.getHealthFileName());
                finish();
            }
        });


    }


    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerTask eventTask) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy; this also runs when setupUI took the no-data branch
        // and never registered.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The annotation mirrors the five click-bound ids; btn_help matches no case and falls to
     * default.
     */
    @OnClick({R.id.tv_pre, R.id.tv_next, R.id.btn_close, R.id.btn_help, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                saveAssData();
                finish();
                break;
            case R.id.btn_sure:
                saveAssData();
                // Example: with three papers and assPostion 1, the next activity gets postion 2;
                // at assPostion 2 none is started and this screen just finishes.
                if (assPostion + 1 < mAssessmentBean.Papers.size()) {
                    Bundle mBundle = new Bundle();
                    // Stored as a Serializable Integer, which the new instance reads back with
                    // getInt.
                    mBundle.putSerializable("postion", assPostion + 1);       //传递
                    ActivityUtil.startActivity(AssessmentActivity.this, AssessmentActivity.class, mBundle);
                }

                finish();
                break;
            case R.id.tv_next:
                nextPage();
                break;
            case R.id.tv_pre:
                pre(view);
                break;
            default:
                break;
        }
    }


    /**
     * Steps back one card: after the decrement, Content[curIndex] is put back at the front of the
     * deck so it is shown again, and the empty-deck panel is hidden.
     */
    public void pre(View v) {
        if (flingContainer != null && curIndex > 0) {
            layoutEmpty.setVisibility(View.GONE);
            curIndex--;
            tvIndex.setText(curIndex + 1 + "");
            pageContentList.add(0, mAssessmentBean.Papers.get(assPostion).Content.get(curIndex));
            mAdapter.notifyDataSetChanged();
        }
    }


    public void next(View v) {
        if (flingContainer != null) {
            nextPage();
        }
    }

    /**
     * Advances only if the current question has an answer entry with a non-empty AnswerList;
     * otherwise it shows a toast and the deck is unchanged.
     */
    private void nextPage() {
        // Once curIndex equals Content.size() every card is gone and Content.get(curIndex) would
        // be out of range, so it returns early.
        if (curIndex >= mAssessmentBean.Papers.get(assPostion).Content.size()) {//已过最后一题
            return;
        }
        boolean isAnswered = false;
        List<AssAnswerBean> alist = mAssessmentBean.Papers.get(assPostion).getAnswers();
        for (int i = 0; i < alist.size(); i++) {
            if (alist.get(i).Subject_No.equals(mAssessmentBean.Papers.get(assPostion).Content.get(curIndex).Subject_No) &&
                    !BaseUtils.isEmpty(alist.get(i).AnswerList)) {
                isAnswered = true;
                break;
            }
        }

        if (!isAnswered) {
            showToast("请先回答题目,再进入下一题");
        } else {
            // The size checks keep remove(0) from running on an empty deck.
            if (pageContentList.size() > 0 && mAssessmentBean.Papers.get(assPostion).Content.size() > curIndex) {
                curIndex++;
                tvIndex.setText(curIndex + 1 + "");
                pageContentList.remove(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Zero-based position of the current question in the paper's Content; tvIndex shows it plus
     * one.
     */
    private int curIndex = 0;


    /**
     * The back key saves locally and finishes; false is returned for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FileUtil.SaveObjectFile(AssessmentActivity.this, mAssessmentBean, ContentUtil.getHealthFileName());
            finish();
        }
        return false;
    }


    /**
     * Returns the highest Content index whose Subject_No appears among the answers, even if that
     * answer's list is empty. Example: subjects A, B, C with answers for A and C gives 2; no
     * answers gives 0.
     */
    private int getAnswerLastPostin() {
        int maxpostion = 0;
        List<AssAnswerBean> alist = mAssessmentBean.Papers.get(assPostion).getAnswers();
        if (!BaseUtils.isEmpty(alist)) {
            List<PageContent> contentlist = mAssessmentBean.Papers.get(assPostion).Content;
            for (int i = 0; i < contentlist.size(); i++) {
                for (int k = 0; k < alist.size(); k++) {
                    if (contentlist.get(i).Subject_No.equals(alist.get(k).Subject_No) && i > maxpostion) {
                        maxpostion = i;
                    }
                }
            }
        } else {
            maxpostion = 0;
        }
        return maxpostion;
    }


    /**
     * Runs once per activity; it needs the paper to have a non-empty Content, otherwise the views
     * keep their layout defaults.
     */
    private void initData() {

        if (mAssessmentBean != null && !BaseUtils.isEmpty(mAssessmentBean.Papers) && !BaseUtils.isEmpty(mAssessmentBean.Papers.get(assPostion).Content)) {
            assTitle.setText(mAssessmentBean.Papers.get(assPostion).Title + "评估");

            // Resumes at the last answered question instead of the first.
            curIndex = getAnswerLastPostin();
            // The deck starts from curIndex so already answered questions before it are not shown
            // as cards.
            pageContentList = BaseUtils.cloneList(mAssessmentBean.Papers.get(assPostion).Content, curIndex);

            tvTotal.setText(String.valueOf(mAssessmentBean.Papers.get(assPostion).Content.size()));
            tvIndex.setText(String.valueOf(curIndex + 1));

            // The fling view and adapter are created only once; the adapter gets the paper's
            // answers list, so answers chosen on cards end up in mAssessmentBean.
            if (flingContainer == null) {
                swipeView = View.inflate(AssessmentActivity.this, R.layout.swipe_fling_view, null);
                layoutSwipe.addView(swipeView);
                flingContainer = (SwipeFlingAdapterView) swipeView.findViewById(R.id.frame);
                mAdapter = new AssessmentAdapter(AssessmentActivity.this, pageContentList, mAssessmentBean.Papers.get(assPostion).getAnswers());
                flingContainer.setAdapter(mAdapter);
                // removeFirstObjectInAdapter is left empty because nextPage removes the card from
                // pageContentList itself.
                flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
                    @Override
                    public void removeFirstObjectInAdapter() {

                    }

                    // Swiping either way counts as "next"; direction carries no answer meaning.
                    @Override
                    public void onLeftCardExit(Object dataObject) {

                        nextPage();
                    }

                    @Override
                    public void onRightCardExit(Object dataObject) {
                        nextPage();
                    }

                    @Override
                    public void onAdapterAboutToEmpty(int itemsInAdapter) {
                        // Shows curIndex, not curIndex + 1: with all cards swiped, curIndex equals
                        // the question count.
                        tvIndex.setText(curIndex + "");
                        layoutEmpty.setVisibility(View.VISIBLE);
                        tvPre.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onScroll(float scrollProgressPercent, View frameView) {

                    }
                });

                flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int itemPosition, Object dataObject) {

                    }
                });

            }
        }

    }


    /**
     * Written on the UI thread by saveAssData and read by the task in doInBackground; it must be
     * set before execute.
     */
    private String saveJson = "";

    /**
     * Writes the local file first, so answers are kept even if the upload fails.
     */
    private void saveAssData() {
        FileUtil.SaveObjectFile(AssessmentActivity.this, mAssessmentBean, ContentUtil.getHealthFileName());
        AssSubmitBean assSubmitBean = new AssSubmitBean();
        // Status 2 marks a fully answered paper and 1 a partial one.
        if (getPersent(mAssessmentBean.Papers.get(assPostion)) == 100) {
            assSubmitBean.status = 2; //完全
        } else {
            assSubmitBean.status = 1; //不完全
        }

        assSubmitBean.customerno = "*";
        assSubmitBean.estimateid = mAssessmentBean.Papers.get(assPostion).ID;
        assSubmitBean.answers = BaseUtils.paseJsonToString(mAssessmentBean.Papers.get(assPostion).getAnswers());
        // The answers are serialized to a string first, then embedded in the submission bean,
        // which is serialized again.
        saveJson = BaseUtils.paseJsonToString(assSubmitBean);

        showLoading();
        // showLoading is called before the task starts; dismissing it is left to code reached from
        // onPostExecute.
        new saveAssessmentTask().execute();
    }

    /**
     * Percent of questions with a non-empty answer list, passed to BaseUtils.getPointNumber with
     * one digit. Example: 3 of 4 answered gives 75.0; an empty Content divides by zero in floating
     * point.
     */
    private double getPersent(PaperBean bean) {
        final int total = bean.Content.size();

        int num = 0;
        for (AssAnswerBean assAnswerBean : bean.getAnswers()) {
            if (!BaseUtils.isEmpty(assAnswerBean.AnswerList)) {
                num++;
            }
        }

        return BaseUtils.getPointNumber((num / (total * 1.0)) * 100, 1);
    }


    /**
     * Posts saveJson to the server in the background, then, back on the main thread, records
     * completion and finishes on success.
     */
    private class saveAssessmentTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            return assessmentManager.saveAssessmentList(saveJson);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {

            // Completion is stored locally only after the upload attempt returns, and regardless
            // of its result.
            if (getPersent(mAssessmentBean.Papers.get(assPostion)) == 100) {
                mAssessmentBean.Papers.get(assPostion).Isomplete = true;
                FileUtil.SaveObjectFile(AssessmentActivity.this, mAssessmentBean, ContentUtil.getHealthFileName());

            }

            // The screen closes only when CommErrorResult returns true for the server result.
            if (CommErrorResult(baseResult)) {
                finish();
            }

        }
    }


    /**
     * Shows the remark popup under the view, shifted left by half the popup's current width and 5
     * pixels down.
     */
    private void openSelectPopup(View mView) {
        remarkPopWindow.showAsDropDown(mView, -remarkPopWindow.getContentView().getWidth() / 2, 5);
    }


    /**
     * Created on the thread that builds the activity, so runnables posted to it run there.
     */
    private Handler mHandler = new Handler();

    /**
     * A Runnable that moves to the next card when posted, for example through mHandler.
     */
    class splashhandler implements Runnable {
        @Override
        public void run() {
            nextPage();
        }
    }
}
