/*
 * Confirmation page shown after an assessment is submitted. Its button opens the assessment home
 * and finishes this page.
 */
package com.mivaren.jiuyanghealth.activity.assessment;

import android.os.Bundle;
import android.view.View;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.BaseActivity;
import com.mivaren.jiuyanghealth.util.ActivityUtil;

/*
 * 评估提交完成
 */
public class AssCompleteActivity extends BaseActivity {

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ass_complete);
        setTitle("评估完成");
        findViewById(R.id.btn_back_ass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(AssCompleteActivity.this, AssHomeActivity.class);
                // Finishing removes this page, so pressing back from the assessment home skips it.
                finish();
            }
        });
    }
}
