/*
 * Shows a list of strings in a popup over a semi-transparent backdrop, sized by BaseUtils' screen
 * width and height unless a size is given. MenuPopWindow builds the view and a
 * MyListPopWindowAdapter that keeps a reference to this window. setDataList fills the list, and
 * when a row is tapped the adapter calls the public itemClickListener directly. Tapping laout_pop
 * dismisses the window, and showPopupWindow toggles between showing at the bottom and dismissing.
 */
package com.mivaren.jiuyanghealth.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.util.List;

/**
 * <p>点击弹出PopupWindow
 */
public class MyListPopWindow extends PopupWindow {

    /**
     * Length in milliseconds of both the open and the close animation.
     */
    private static final int mAnimationDuration = 200;
    /**
     * The adapter reads this at each row tap, so it must be set through setOnItemClickListener
     * before the user taps a row.
     */
    public OnItemClickListener itemClickListener;
    private View mContentView;
    private View conentView;
    private Context mContext;
    private List<String> mList;
    private ListView lv_pop;
    private TextView pop_cancel;
    private MyListPopWindowAdapter adapter;

    //PopupWindow基本设置
    public MyListPopWindow(Context context) {
        // Without explicit sizes, the popup takes the screen width and height reported by
        // BaseUtils.
        int h = BaseUtils.getScreenHeight(context);
        int w = BaseUtils.getScreenWidth(context);
        this.MenuPopWindow(context, w, h);
    }

    public MyListPopWindow(Context context, int w, int h) {
        this.MenuPopWindow(context, w, h);
    }

    /**
     * Calling this again re-inflates the layout and replaces the adapter, dropping any data set
     * earlier.
     */
    public void MenuPopWindow(Context context, int w, int h) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 绑定布局
        conentView = inflater.inflate(R.layout.list_pop_select, null);
        setContentView(conentView);
        // 设置弹出窗体的宽
        setWidth(w);
        // 设置弹出窗体的高
        setHeight(h);
        // Focusable lets the popup take key input, and outside-touchable lets touches beyond it
        // dismiss it; the backdrop set below is black with alpha 0x90 (144 of 255), dimming what
        // lies behind.
        setFocusable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        lv_pop = (ListView) conentView.findViewById(R.id.lv_pop);
        adapter = new MyListPopWindowAdapter(mContext, this);
        lv_pop.setAdapter(adapter);

        //监听点击事件
        RelativeLayout laout_pop = (RelativeLayout) conentView.findViewById(R.id.laout_pop);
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

    /**
     * 添加数据
     */
    public void setDataList(List<String> list) {
        // The adapter keeps the passed list itself rather than a copy, so later edits to it show
        // on the next refresh.
        if (adapter != null) {
            adapter.addAllData(list);
        }
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // 判断当前PopWindow是否显示
        if (!this.isShowing()) {
            // Anchored to the bottom of the parent's window with no offset; a call while it is
            // already showing closes it instead.
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 动画展开视图
     */
    private void animateUp() {
        // Slides the content up from one full height of itself below its rest place while fading
        // in, decelerating over 200 ms; fill-after keeps the end state.
        if (mContentView != null) {
            // 平移动画
            TranslateAnimation translate = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);

            // 透明度动画
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translate);
            set.addAnimation(alpha);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(mAnimationDuration);
            set.setFillAfter(true);
            mContentView.startAnimation(set);
        }
    }

    /**
     * 动画隐藏视图
     */
    private void animateDown() {
        // The reverse of animateUp: it slides down by its own height while fading out, and
        // fill-after leaves it at the hidden end state.
        if (mContentView != null) {
            // 平移动画
            TranslateAnimation translate = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f);

            // 透明度动画
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translate);
            set.addAnimation(alpha);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(mAnimationDuration);
            set.setFillAfter(true);
            mContentView.startAnimation(set);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
