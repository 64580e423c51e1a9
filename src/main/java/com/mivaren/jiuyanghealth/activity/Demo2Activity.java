/*
 * Shows a lazily inflated ViewStub. ButterKnife wires the button's click to onViewClicked. The
 * first press inflates the stub, and each later press toggles the inflated layout between visible
 * and gone.
 */
package com.mivaren.jiuyanghealth.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.util.ActivityUtil;

public class Demo2Activity extends AppCompatActivity {
    @Bind(R.id.vs_demo)
    ViewStub vsDemo;
    @Bind(R.id.btn)
    Button btn;
    /**
     * Kept so later clicks can still reach the inflated layout after the stub has replaced itself.
     */
    View vsDemoView;
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo2);
        ButterKnife.bind(this);
    }
    private void initView() {
        // A ViewStub loses its parent once inflated, so a non-null parent means this is the first
        // click; e.g. click 1 inflates, click 2 hides, click 3 shows again.
        if(vsDemo.getParent() != null){
            vsDemoView = vsDemo.inflate();
            // Looked up inside the inflated layout, so this local button belongs to the stub's
            // content and gets its own toast handler.
            Button btn = (Button) vsDemoView.findViewById(R.id.btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.showToast(Demo2Activity.this,"我是内部元素");
                }
            });
        }else{
            if(vsDemoView.getVisibility() == View .VISIBLE){
                vsDemoView.setVisibility(View.GONE);
            }else{
                vsDemoView.setVisibility(View.VISIBLE);
            }
        }
    }
    @OnClick(R.id.btn)
    public void onViewClicked() {
        initView();
    }
}
