/*
 * Shows one remark line in a popup on a transparent background, sized by BaseUtils' screen width
 * and height unless a size is given. MenuPopWindow inflates the layout and finds the remark text
 * view. setText fills it with a "备注:" prefix. Tapping laout_pop dismisses the popup, and
 * showPopupWindow toggles between showing at the bottom and dismissing.
 */
package com.mivaren.jiuyanghealth.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.util.BaseUtils;

public class RemarkPopWindow extends PopupWindow {

    private View mContentView;
    private View conentView;
    private Context mContext;
    private TextView tvRemark;


    //PopupWindow基本设置
    public RemarkPopWindow(Context context) {
        int h = BaseUtils.getScreenHeight(context);
        int w = BaseUtils.getScreenWidth(context);
        this.MenuPopWindow(context, w, h);
    }

    public RemarkPopWindow(Context context, int w, int h) {
        this.MenuPopWindow(context, w, h);
    }

    public void MenuPopWindow(Context context, int w, int h) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 绑定布局
        conentView = inflater.inflate(R.layout.pop_remark, null);
        setContentView(conentView);
        // 设置弹出窗体的宽
        setWidth(w);
        // 设置弹出窗体的高
        setHeight(h);
        // Focusable and outside-touchable as in the list popups; the background set below has
        // alpha 0, so what lies behind shows undimmed.
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // Found once here; setText relies on it, so MenuPopWindow must have run first, which both
        // constructors do.
        tvRemark = (TextView) conentView.findViewById(R.id.tv_remark);
        //监听点击事件
        LinearLayout laout_pop = (LinearLayout) conentView.findViewById(R.id.laout_pop);
        laout_pop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }


    public void setPopWindowAnimation() {
        // 设置弹出窗体动画效果
        setAnimationStyle(android.R.style.Animation_Toast);

    }

    public void setText(String text) {
        // For example, setText("x") shows "备注:x"; string concatenation turns a null text into
        // "备注:null".
        tvRemark.setText("备注:" + text);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // 判断当前PopWindow是否显示
        if (!this.isShowing()) {
            // A second call while showing dismisses the popup instead.
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
