/*
 * Presents a paper's questions one card at a time in a swipe stack and saves the answers to the
 * server. setupUI takes a PaperBean from the "mPaper" extra and binds views. initView then
 * prepares the confirm dialog and the buttons, and initData fills the counters and builds the
 * stack from views that initView found. curIndex and pageContentList move together through pre and
 * nextPage, and the adapter shares that list. A save builds JSON into saveJson, and
 * saveAssessmentTask uploads it through AssessmentManager in the background.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.adapter.AssessmentAdapter;
import com.mivaren.jiuyanghealth.dialog.ConfirmDialog;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.assessment.AssAnswerBean;
import com.mivaren.jiuyanghealth.model.assessment.AssSubmitBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentManager;
import com.mivaren.jiuyanghealth.model.assessment.PageContent;
import com.mivaren.jiuyanghealth.model.assessment.PaperBean;
import com.mivaren.jiuyanghealth.task.AnswerTask;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.widget.GradientTextView;
import com.mivaren.jiuyanghealth.widget.flingcardview.SwipeFlingAdapterView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡片式测评Activity
 */
public class AssessmentHisActivity extends BaseActivity {
    /**
     * The paper supplied by the caller. Content fixes the card order and count, and its answers
     * feed the progress check and the upload.
     */
    private PaperBean mPaperBean;
    private ImageButton backBtn;
    private TextView svaeBtn;
    private GradientTextView assTitle;
    /**
     * Zero-based index of the card on top. The counter displays curIndex + 1.
     */
    private int curIndex = 0;
    /**
     * Begins as BaseUtils.cloneList of Content and afterwards holds Content from curIndex onward.
     * The adapter shows this very list, so every change is followed by notifyDataSetChanged.
     */
    private List<PageContent> pageContentList;
    /**
     * Only initData sets this, so it stays null when Content is empty and the pre and next buttons
     * then have no effect.
     */
    private SwipeFlingAdapterView flingContainer;
    private AssessmentAdapter mAdapter;

    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    private AssessmentManager assessmentManager = new AssessmentManager();
    /**
     * Set on the main thread by saveAssData right before the task starts, then read by
     * doInBackground.
     */
    private String saveJson = "";
    private ConfirmDialog confirmDialog;
    private LinearLayout layoutSwipe;
    private View swipeView;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card);
        mPaperBean = (PaperBean) getIntent().getExtras().getSerializable("mPaper");
        // With no paper the screen finishes before binding, registering or building views.
        if (mPaperBean == null) {
            showToast("没有数据");
            finish();
        } else {
            // Must run before initData, which sets text on tvTotal and tvIndex.
            ButterKnife.bind(this);
            // Matched by the unregister in onDestroy.
            EventBus.getDefault().register(this);
            setTitleVisibility(View.GONE);
            initView();
            initData();
        }
    }

    private void initView() {
        layoutSwipe = (LinearLayout) findViewById(R.id.layout_swipe);
        assTitle = (GradientTextView) findViewById(R.id.ass_title);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("提交试卷");
        confirmDialog.hideEditText();
        confirmDialog.setMsg("您还有题目未作答,确认提交试卷吗?");
        confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
                saveAssData();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        svaeBtn = (TextView) findViewById(R.id.btn_save);
        svaeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under 100 percent some question is unanswered, so the dialog asks first. Its
                // positive button ends in the same saveAssData.
                if (getPersent(mPaperBean) < 100) {
                    confirmDialog.show();
                } else {
                    saveAssData();
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnswerTask eventTask) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Moves back one card by decrementing curIndex and reinserting Content[curIndex] at the head,
     * so the list again starts at curIndex. Example: with 4 questions and curIndex 3, the list
     * holds item 3 only; pre makes curIndex 2, the list holds items 2 and 3, and the counter shows
     * 3.
     */
    public void pre(View view) {
        if (flingContainer != null) {
            if (curIndex > 0) {
                curIndex--;
                tvIndex.setText("" + (curIndex + 1));
                pageContentList.add(0, mPaperBean.Content.get(curIndex));
                mAdapter.notifyDataSetChanged();
            }
        }


    }

    public void next(View view) {
        if (flingContainer != null) {
            nextPage();
        }
    }

    /**
     * Drops the head card to advance. With the bound Content.size() - 1 and 4 questions, curIndex
     * stops at 3 and the final card is never removed. The next button and both fling exits come
     * here.
     */
    private void nextPage() {
        if (pageContentList.size() > 0) {
            if ((mPaperBean.Content.size() - 1) > curIndex) {
                curIndex++;
                tvIndex.setText("" + (curIndex + 1));
                pageContentList.remove(0);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void initData() {
        if (mPaperBean != null) {
            if (!BaseUtils.isEmpty(mPaperBean.Content)) {
                assTitle.setText(mPaperBean.Title + "评估");
                pageContentList = BaseUtils.cloneList(mPaperBean.Content);
                // Taken from the untouched clone, so this is the full question count.
                tvTotal.setText("" + (pageContentList.size()));
                tvIndex.setText("" + (curIndex + 1));
                // Keeps a repeated call from stacking a second swipe view.
                if (flingContainer == null) {
                    swipeView = View.inflate(this, R.layout.swipe_fling_view, null);
                    layoutSwipe.addView(swipeView);
                    flingContainer = (SwipeFlingAdapterView) swipeView.findViewById(R.id.frame);
                    // Shares the list edited by pre and nextPage, and the answers later read by
                    // getPersent and saveAssData.
                    mAdapter = new AssessmentAdapter(this, pageContentList, mPaperBean.getAnswers());
                    flingContainer.setAdapter(mAdapter);
                    flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
                        @Override
                        public void removeFirstObjectInAdapter() {

                        }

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
    }

    private void saveAssData() {
        AssSubmitBean assSubmitBean = new AssSubmitBean();
        // Status 2 requires exactly 100 percent; anything less sends 1. This matches the save
        // button's check, which uses the same getPersent.
        if (getPersent(mPaperBean) == 100) {
            assSubmitBean.status = 2;
        } else {
            assSubmitBean.status = 1;
        }
        assSubmitBean.customerno = "*";
        assSubmitBean.estimateid = mPaperBean.ID;
        // The answers are serialized first and placed as a string inside the outer submit JSON.
        assSubmitBean.answers = BaseUtils.paseJsonToString(mPaperBean.getAnswers());
        saveJson = BaseUtils.paseJsonToString(assSubmitBean);
        // The loading indicator is dismissed in onPostExecute.
        showLoading();
        new saveAssessmentTask().execute();

    }

    /**
     * Counts answers with a non-empty AnswerList, divides by the number of Content items, scales
     * to 100 and passes the value to BaseUtils.getPointNumber with 1. Example: 2 of 5 answered
     * gives 40, so saving goes through the dialog and sends status 1.
     */
    private double getPersent(PaperBean paperBean) {
        int total = paperBean.Content.size();
        int num = 0;
        for (AssAnswerBean b : paperBean.getAnswers()) {
            if (!BaseUtils.isEmpty(b.AnswerList)) {
                num++;
            }

        }
        return BaseUtils.getPointNumber((num / (total * 1.0)) * 100, 1);
    }


    /**
     * Uploads saveJson in the background and closes the screen when the result is accepted.
     */
    private class saveAssessmentTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            return assessmentManager.saveAssessmentList(saveJson);
        }

        @Override
        protected void onPostExecute(BaseResult r) {
            dismissProgressDialog();
            // The screen closes only when CommErrorResult(r) returns true; otherwise it stays open
            // on the cards with the progress indicator already dismissed.
            if (CommErrorResult(r)) {
                finish();
            }

        }
    }


}
