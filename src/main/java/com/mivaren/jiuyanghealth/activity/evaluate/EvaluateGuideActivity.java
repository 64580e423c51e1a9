/*
 * Shows a guide screen in front of the assessment home. Each time onCreate runs, the "isAssGuide"
 * preference is set to "false" before the views are bound. Tapping the guide row flips the
 * preference between "true" and "false" and swaps the tick image to match. Tapping save opens
 * AssHomeActivity and closes this screen, whether or not the row was ticked.
 */
package com.mivaren.jiuyanghealth.activity.evaluate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.assessment.AssHomeActivity;
import com.mivaren.jiuyanghealth.util.ActivityUtil;
import com.mivaren.jiuyanghealth.util.BaseUtils;

public class EvaluateGuideActivity extends AppCompatActivity {

    @Bind(R.id.btSave)
    Button btSave;
    @Bind(R.id.is_ass_guide)
    RelativeLayout isAssGuide;
    @Bind(R.id.btn_agree)
    ImageView btnAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_guide);
        // Because the flag is reset on every creation, the first tap on the row after opening
        // always stores "true".
        BaseUtils.setPreference(this, "isAssGuide", "false");
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btSave, R.id.is_ass_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btSave:
                ActivityUtil.startActivity(EvaluateGuideActivity.this, AssHomeActivity.class);
                finish();
                break;
            case R.id.is_ass_guide:
                // A stored "false" or an empty value counts as unticked and becomes "true"; any
                // other value, "true" included, becomes "false".
                String isAssGuideStr = BaseUtils.getPreference(this, "isAssGuide");
                if (isAssGuideStr.equals("false") || BaseUtils.isEmpty(isAssGuideStr)) {
                    BaseUtils.setPreference(this, "isAssGuide", "true");
                    btnAgree.setImageDrawable(getResources().getDrawable(R.mipmap.icon_white_sure));
                } else {
                    BaseUtils.setPreference(this, "isAssGuide", "false");
                    btnAgree.setImageDrawable(getResources().getDrawable(R.mipmap.icon_white_no_sure));
                }
                break;
        }
    }
}
