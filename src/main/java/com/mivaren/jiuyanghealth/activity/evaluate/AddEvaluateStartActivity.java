/*
 * Shows one customer's assessment projects and saves the values entered for them. setupUI reads
 * the list position and customer number from the intent, binds the views and starts
 * getAssProjectsTask off the UI thread. When it finishes, the result is converted into
 * mAssProjectParentBean, and initData shows the icon for the customer's sex and fills the list. A
 * save click builds dataJson from the bean and runs saveProjectTask; when CommErrorResult accepts
 * the reply, AssessmentActivity is reopened with the same position and this screen closes.
 */
package com.mivaren.jiuyanghealth.activity.evaluate;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.assessment.AssessmentActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.adapter.assessment.AsserStartAdapter;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.assessment.AssProjectBean;
import com.mivaren.jiuyanghealth.model.assessment.AssProjectParentBean;
import com.mivaren.jiuyanghealth.model.assessment.AssessmentManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

public class AddEvaluateStartActivity extends BaseActivity {

    @Bind(R.id.img_man)
    ImageView imgMan;
    @Bind(R.id.tv_man)
    TextView tvMan;
    @Bind(R.id.img_woman)
    ImageView imgWoman;
    @Bind(R.id.tv_woman)
    TextView tvWoman;
    @Bind(R.id.lv_project)
    ListView lvProject;
    @Bind(R.id.btSave)
    Button btSave;
    /**
     * Sent with both the fetch and the save, so it must be set before either task starts.
     */
    private String curCustomerNo;

    /**
     * Read from the "postion" extra and only passed back unchanged to AssessmentActivity after a
     * save.
     */
    private int assPostion;
    /**
     * Rebuilt on every save click; an empty string means there is nothing to send.
     */
    private String dataJson;
    private AssessmentManager assessmentManager = new AssessmentManager();
    /**
     * Stays null until the fetch completes, and initData and setJsonData both return early while
     * it is null.
     */
    private AssProjectParentBean mAssProjectParentBean;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_evaluate_start);
        // The caller must put the "postion" and "curCustomerNo" keys, spelled as here, into the
        // extras.
        Bundle mBundle = getIntent().getExtras();
        assPostion = mBundle.getInt("postion");
        curCustomerNo = mBundle.getString("curCustomerNo");
        // Views are bound before the fetch starts, so onPostExecute never runs against unbound
        // fields.
        ButterKnife.bind(this);
        setTitleVisibility(View.GONE);
        showLoading();
        new getAssProjectsTask().execute();
    }


    private class getAssProjectsTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... params) {
            return assessmentManager.getAssProjects(curCustomerNo);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            dismissProgressDialog();
            // initData handles a null bean, so a failed conversion leaves the screen empty instead
            // of crashing here.
            mAssProjectParentBean = CommResult(result, AssProjectParentBean.class);
            initData();

        }
    }

    private class saveProjectTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... params) {
            return assessmentManager.saveAssProjects(dataJson);
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            dismissProgressDialog();
            // Only when CommErrorResult returns true does the screen navigate away; otherwise it
            // stays open with the entered values.
            if (CommErrorResult(result)) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("postion", assPostion);
                ActivityUtil.startActivity(AddEvaluateStartActivity.this, AssessmentActivity.class, mBundle);
                finish();
            }


        }
    }

    private void initData() {
        if (mAssProjectParentBean == null) {
            return;
        }
        // Sex 1 shows only the male icon and label, and 2 only the female ones; any other value
        // leaves the layout's own visibility unchanged.
        if (mAssProjectParentBean.Sex == 1) {
            tvMan.setVisibility(View.VISIBLE);
            imgMan.setVisibility(View.VISIBLE);
            imgWoman.setVisibility(View.GONE);
            tvWoman.setVisibility(View.GONE);

        } else if (mAssProjectParentBean.Sex == 2) {
            tvMan.setVisibility(View.GONE);
            imgMan.setVisibility(View.GONE);
            imgWoman.setVisibility(View.VISIBLE);
            tvWoman.setVisibility(View.VISIBLE);
        }
        if (mAssProjectParentBean != null) {
            // With a null or empty project list no adapter is set, so the list stays blank.
            if (!BaseUtils.isEmpty(mAssProjectParentBean.Projects)) {
                lvProject.setAdapter(new AsserStartAdapter(this, mAssProjectParentBean.Projects));

            }

        }

    }


    @OnClick(R.id.btSave)
    public void onViewClicked() {
        setJsonData();
        // An empty dataJson means no bean or no projects, so no request is sent and no loading
        // indicator is shown.
        if (!BaseUtils.isEmpty(dataJson)) {
            showLoading();
            new saveProjectTask().execute();
        }
    }

    // "projects" is sent as a JSON object encoded inside a string value
    private void setJsonData() {
        dataJson = "";
        if (mAssProjectParentBean != null) {
            if (!BaseUtils.isEmpty(mAssProjectParentBean.Projects)) {
                dataJson = "{\"customerno\":"+"\""+ curCustomerNo +"\","  + "\"projects\":" + "\"{";
                for (AssProjectBean mAssProjectBean : mAssProjectParentBean.Projects) {
                    // For customer C1 with projects 5 = 3 and 7 = 1, the loop leaves
                    // {"customerno":"C1","projects":"{\"5\":\"3\",\"7\":\"1\", with a comma after
                    // the last pair.
                    dataJson += "\\\"" + mAssProjectBean.ID + "\\\":" + "\\\"" + mAssProjectBean.Value + "\\\"" + ",";
                }
                dataJson = BaseUtils.trim(dataJson, ",");
                // Closes the inner object with }, then the quoted string value and the outer
                // object with "}.
                dataJson = dataJson + "}" + "\"" + "}";

            }

        }

    }


}
