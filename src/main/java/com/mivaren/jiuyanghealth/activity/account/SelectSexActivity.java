/*
 * Lets the user pick one of two sexes by tapping images, then saves the choice on a background
 * task. Each image listener swaps both drawables, so only the tapped image shows its selected
 * icon, and sets sex to 1 or 2. The next button wraps the current value in a small JSON string,
 * shows loading and runs saveTask. On success, saveTask calls ActivityUtil.clearAllActivity and
 * starts HomeTabActivity.
 */
package com.mivaren.jiuyanghealth.activity.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.HomeTabActivity;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.model.account.UserManager;
import com.mivaren.jiuyanghealth.util.ActivityUtil;

public class SelectSexActivity extends BaseActivity{

    private ImageView select_man;
    private ImageView select_girl;
    private Button btnNext;

    /**
     * Defaults to 1, so pressing next without tapping either image saves 1.
     */
    private int sex = 1; // 1 男   2女

    private UserManager userManager = new UserManager();

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_sex);
        setTitleVisibility(View.GONE);

        initView();
    }

    /** 初始化View */
    private void initView() {
        select_man = (ImageView) findViewById(R.id.select_man);
        select_girl = (ImageView) findViewById(R.id.select_girl);
        btnNext = (Button) findViewById(R.id.btnNext);

        select_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_man.setImageDrawable(getResources().getDrawable(R.mipmap.icon_boy_ok));
                select_girl.setImageDrawable(getResources().getDrawable(R.mipmap.icon_girl));
                sex = 1;
            }
        });
        select_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_man.setImageDrawable(getResources().getDrawable(R.mipmap.icon_boy));
                select_girl.setImageDrawable(getResources().getDrawable(R.mipmap.icon_girl_ok));
                sex = 2;
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built by concatenation; for example, sex 2 gives {"sex":2}, which saveTask
                // receives as strings[0].
                String dataJson = "{\"sex\":"+sex+"}";
                showLoading();
                new saveTask().execute(dataJson);
            }
        });
    }


    private class saveTask extends AsyncTask<String, Void, BaseResult> {

        @Override
        protected BaseResult  doInBackground(String... strings) {
            return userManager.saveUserSex(strings[0]);
        }

        /**
         * The loading dialog is dismissed whatever the result. Navigation happens only when
         * CommErrorResult reports success; otherwise the user stays on this screen.
         */
        @Override
        protected void onPostExecute(BaseResult baseResult) {
            dismissProgressDialog();
           if(CommErrorResult(baseResult)){
               ActivityUtil.clearAllActivity();
               ActivityUtil.startActivity(SelectSexActivity.this,HomeTabActivity.class);
           }
        }
    }
}
