/*
 * Lists a person's past assessments. setupUI requires the "curCustomerNo" extra, builds a
 * RecyclerView whose adapter shares mList, shows loading and starts getHistoryTask. The task
 * fetches history off the main thread through AssessmentManager and unwraps it with CommResult. It
 * then either shows the empty page or appends the records and refreshes the adapter. The activity
 * also receives the adapter's item-click and delete-button callbacks.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.adapter.assessment.AssHistoryAdapter;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.assessment.AssHistoryParentBean;
import com.mivaren.jiuyanghealth.model.assessment.AssHistorysBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentManager;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 评估历史记录
 */
public class AssHistoryActivity extends BaseActivity implements AssHistoryAdapter.IonSlidingViewClickListener {
    private AssessmentManager assessmentManager = new AssessmentManager();
    /**
     * The adapter holds this same list, so it is changed in place with addAll and followed by
     * notifyDataSetChanged.
     */
    private List<AssHistorysBean> mList = new ArrayList<>();
    private AssHistoryAdapter adapter;
    private String curCustomerNo;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ass_history);
        setTitle("评估历史");
        Bundle mBundle = getIntent().getExtras();
        // When checkParamIsEmpty reports the extra missing, setupUI returns before the list or the
        // request is set up.
        if (checkParamIsEmpty(mBundle, "curCustomerNo")) {
            return;
        }
        curCustomerNo = mBundle.getString("curCustomerNo");
        RecyclerView rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // The customer name falls back to "" when it was not passed.
        adapter = new AssHistoryAdapter(this, mList, mBundle.getString("curCustomerName", ""));
        rvHistory.setAdapter(adapter);
        showLoading();
        // The task starts after the adapter exists, so onPostExecute always has an adapter to
        // notify.
        new getHistoryTask().execute();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        // Hands removal of the row at position to the adapter.
        adapter.removeData(position);
    }

    private class getHistoryTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            // Runs on a background thread; pageNum is inherited from the base activity.
            return assessmentManager.getAssessmentHistory(pageNum, curCustomerNo);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            // When CommResult yields null the task stops, without showing the empty page.
            AssHistoryParentBean bean = CommResult(baseResult, AssHistoryParentBean.class);
            if (bean == null) {
                return;
            }
            if (BaseUtils.isEmpty(bean.Historys)) {
                show_empty_page();
            } else {
                // Records are appended rather than replaced, so repeated loads add to mList.
                mList.addAll(bean.Historys);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
