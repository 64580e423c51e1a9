/*
 * Collects a user's profile details and submits them as one JSON string. On setup it starts two
 * background fetches of dictionary lists, professions and educations, whose results feed the
 * option pickers; the birth row opens a date picker instead. A picker choice shows the item's name
 * as text and keeps the item's value in the view's tag, and checkInput and setJsonData read that
 * tag back. Save validates every field, builds dataJson, and a background task posts it; on
 * success all activities are cleared and the home tab opens.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.DictgetBean;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PerfectInfoActivity extends BaseActivity {
    @Bind(R.id.et_nick)
    EditText etNick;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_birth)
    TextView etBirth;
    @Bind(R.id.et_heigth)
    EditText etHeigth;
    @Bind(R.id.et_weigth)
    EditText etWeigth;
    @Bind(R.id.et_edu)
    TextView etEdu;
    @Bind(R.id.et_profession)
    TextView etProfession;
    private TimePickerView pvTime;
    private OptionsPickerView pvSelect;
    private List<DictgetBean> educationList, professionList;
    private UserManager userManager = new UserManager();
    private int sex;
    private String dataJson;

    @Override
    public void setupUI(Bundle arg0) {
        setContentView(R.layout.activity_perfect_info);
        ButterKnife.bind(this);
        setTitleVisibility(View.GONE);
        // Falls back to 1 when the extras carry no "sex" entry; the value is sent unchanged as the
        // numeric sex field.
        sex = getIntent().getExtras().getInt("sex", 1);
        // Two independent tasks whose completion order is not fixed, so each task remembers which
        // list it asked for. Until one finishes, its list is null and showSelect reports a load
        // failure instead of opening.
        new getDictGetTask().execute("Profession");
        new getDictGetTask().execute("Education");
    }

    @OnClick({R.id.btn_back, R.id.layout_nick, R.id.layout_name, R.id.layout_birth, R.id.layout_heigth,
            R.id.layout_weigth, R.id.layout_edu, R.id.layout_profession, R.id.btSave})
    public void onViewClicked(View view) {
        // The nick, name, height and weight rows fall through with no case, since those fields are
        // typed into directly.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_birth:
                showTime(etBirth);
                break;
            case R.id.layout_edu:
                showSelect(educationList, etEdu);
                break;
            case R.id.layout_profession:
                showSelect(professionList, etProfession);
                break;
            case R.id.btSave:
                if (checkInput()) {
                    // The loading indicator stays up until saveTask's onPostExecute dismisses it.
                    showLoading();
                    setJsonData();
                    new saveTask().execute();
                }
                break;
        }
    }

    /**
     * Checks run in screen order and stop at the first empty field, showing a toast for that
     * field; it returns true only when all seven are filled. Education and profession are judged
     * by their tag, which only a picker choice sets, not by their visible text.
     */
    private boolean checkInput() {
        if (BaseUtils.isEmpty(etNick.getText().toString())) {
            showToast("昵称不能为空");
        } else if (BaseUtils.isEmpty(etName.getText().toString())) {
            showToast("名字不能为空");
        } else if (BaseUtils.isEmpty(etBirth.getText().toString())) {
            showToast("出生年月不能为空");
        } else if (BaseUtils.isEmpty(etHeigth.getText().toString())) {
            showToast("身高不能为空");
        } else if (BaseUtils.isEmpty(etWeigth.getText().toString())) {
            showToast("体重不能为空");
        } else if (BaseUtils.isEmpty(etEdu.getTag().toString())) {
            showToast("学历不能为空");
        } else if (BaseUtils.isEmpty(etProfession.getTag().toString())) {
            showToast("职业不能为空");
        } else
            return true;
        return false;
    }

    // text values are written as escaped JSON strings
    private void setJsonData() {
        // sex is the only value written as a raw number; with nick Tom and sex 2 the start reads
        // {"nickname":"Tom",...,"sex":2,...}, and height and weight stay quoted strings such as
        // "170".
        dataJson = "{\"nickname\":" + JSON.toJSONString(etNick.getText().toString())
                + ",\"fullname\":" + JSON.toJSONString(etName.getText().toString())
                + ",\"sex\":" + sex
                + ",\"birthday\":" + JSON.toJSONString(etBirth.getText().toString())
                + ",\"tall\":" + JSON.toJSONString(etHeigth.getText().toString())
                + ",\"weight\":" + JSON.toJSONString(etWeigth.getText().toString())
                + ",\"education\":" + JSON.toJSONString(etEdu.getTag().toString())
                + ",\"profession\":" + JSON.toJSONString(etProfession.getTag().toString()) + "}";
    }


    /**
     * Builds a new picker on every call from the given list; picking index i writes list[i].name
     * to the TextView and list[i].value to its tag.
     */
    private void showSelect(final List<DictgetBean> list, final TextView textView) {
        if (BaseUtils.isEmpty(list)) {
            showToast("基础数据加载失败");
            return;
        }
        // names keeps the list's order, so the index the picker returns points at the same entry
        // in both lists.
        final List<String> arrays = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            arrays.add(list.get(i).name);
        }

        pvSelect = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                textView.setText(list.get(options1).name);
                // Concatenating with "" turns the value into a string whatever its type, which
                // setJsonData later sends as a quoted string.
                textView.setTag("" + list.get(options1).value);
            }
        }).setCyclic(false, false, false).build();

        pvSelect.setPicker(arrays);
        pvSelect.show();
    }

    private void showTime(final TextView textView) {
        // The time picker is built once and reused; its listener keeps the TextView from the first
        // call, which here is always etBirth.
        if (null == pvTime) {
            pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // Writes year-month-day with zero-padded month and day, the text later sent as
                    // birthday.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    textView.setText(sdf.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build();
        }
        // Skips a second show while the picker is already open.
        if (!pvTime.isShowing()) {
            pvTime.show();
        }
    }

    private class saveTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult doInBackground(String... strings) {
            // Sends dataJson, so setJsonData must have run before execute, as the save branch
            // does.
            return userManager.savePerfect(dataJson);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            if (CommErrorResult(baseResult)) {
                // The back stack is emptied before home opens, so pressing back does not return to
                // the account screens.
                ActivityUtil.clearAllActivity();
                ActivityUtil.startActivity(PerfectInfoActivity.this, HomeTabActivity.class);
            }
        }
    }

    private class getDictGetTask extends AsyncTask<String, Void, BaseResult> {
        /**
         * Set in doInBackground and read in onPostExecute, which AsyncTask always runs after it on
         * the main thread.
         */
        String tag = "";

        @Override
        protected BaseResult doInBackground(String... strings) {
            tag = strings[0];
            return userManager.getDictget(tag);
        }

        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
            if (CommErrorResult(baseResult)) {
                if (tag.equals("Profession")) {
                    // Data is parsed as a JSON array of DictgetBean; a failed result leaves the
                    // list as it was, null on first load.
                    professionList = JSON.parseArray(baseResult.Data, DictgetBean.class);
                } else if (tag.equals("Education")) {
                    educationList = JSON.parseArray(baseResult.Data, DictgetBean.class);
                }
            }
        }
    }
}
