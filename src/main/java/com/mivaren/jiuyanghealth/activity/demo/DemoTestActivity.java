/*
 * Demo screen: ButterKnife binds a text view and a button, and a tap on the button shows the
 * three-option SelectPopWindow. Choosing any option runs a background task that only waits two
 * seconds and then dismisses the popup, without uploading anything.
 */
package com.mivaren.jiuyanghealth.activity.demo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.dialog.SelectPopWindow;
import com.mivaren.jiuyanghealth.model.BaseResult;

public class DemoTestActivity extends AppCompatActivity {

    @Bind(R.id.tv_test)
    TextView tvTest;
    @Bind(R.id.btn_cilck)
    Button btnCilck;
    SelectPopWindow selectPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_test);
        // Binding must come after setContentView so that the bound ids exist in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (selectPopWindow == null) {
            selectPopWindow = new SelectPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            selectPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            selectPopWindow.setDataText("拍照上传", "选择相册","选择文件");
        }
        selectPopWindow.setExistHead(false);
        selectPopWindow.setPopWindowAnimation();
        selectPopWindow.setOnItemClickListener(new SelectPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View arg0, int position) {
               // The position is ignored; every option starts the same task.
               new uploadTask().execute();

            }
        });
    }

    @OnClick(R.id.btn_cilck)
    public void onViewClicked() {
        // tvTest serves only as the anchor whose window hosts the popup, which shows at the bottom
        // of that window.
        selectPopWindow.showAtLocation(tvTest, Gravity.BOTTOM, 0, 0);
    }

    private class uploadTask extends AsyncTask<String, Void, BaseResult> {
        @Override
        protected BaseResult doInBackground(String... strings) {
            try {
                // An interrupted sleep is swallowed, and the result is always null, which
                // onPostExecute ignores.
                Thread.sleep(2000);
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(BaseResult result) {
            selectPopWindow.dismiss();
        }
    }


}
