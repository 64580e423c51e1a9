/*
 * Lays an activity or fragment out under a transparent status bar and pads its title bar so the
 * title content sits below the bar, then undoes that. openIndulgeStatusBar finds the title view,
 * switches the window to a fullscreen layout with a transparent bar, and calls setHeadHeight.
 * setHeadHeight grows a fixed-height title by the status bar height and sets its top padding to
 * that height. closeIndulgeStatusBar sets a black bar and subtracts the stored extra height and
 * restores the saved padding, so it relies on state left by open on the same instance.
 */
package com.mivaren.jiuyanghealth.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaren.jiuyanghealth.R;

public class IndulgeStatusBarUtil {

    private Activity mActivity;
    /**
     * Top padding saved before open replaced it; close restores it.
     */
    private int oldTitleLayoutPaddingTop = 0;
    /**
     * Extra height added to a fixed-height title. It stays 0 for wrap or match sizes, so close
     * then subtracts nothing.
     */
    private int addTitleLayoutHeight = 0;

    public void openIndulgeStatusBar(Activity mActivity, View viewFragment, View headView) {
        this.mActivity = mActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Title lookup order: a given headView wins, then the fragment view's title_layout_id,
            // then the activity's own.
            if (headView == null && viewFragment != null) {
                headView = viewFragment.findViewById(R.id.title_layout_id);
            } else if (viewFragment == null && headView == null) {
                headView = mActivity.findViewById(R.id.title_layout_id);
            }
            // Without a title view the window is left unchanged.
            if (headView != null) {
                View decorView = mActivity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                setHeadHeight(headView);
            }
        }
    }

    public void closeIndulgeStatusBar(Activity mActivity, View viewFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = mActivity.getWindow().getDecorView();
            int option = 8;
            decorView.setSystemUiVisibility(option);
            mActivity.getWindow().setStatusBarColor(Color.BLACK);
            View titleLayoutView;
            if (viewFragment != null) {
                titleLayoutView = viewFragment.findViewById(R.id.title_layout_id);
            } else {
                // Without a fragment view, the title is searched for in the whole window.
                titleLayoutView = decorView.findViewById(R.id.title_layout_id);
            }
            if (titleLayoutView != null) {
                ViewGroup.LayoutParams params = titleLayoutView.getLayoutParams();
                params.height = params.height - addTitleLayoutHeight;
                // Reset so a second close without a new open subtracts nothing more.
                addTitleLayoutHeight = 0;
                titleLayoutView.setLayoutParams(params);
                titleLayoutView.setPadding(titleLayoutView.getPaddingLeft(),
                        oldTitleLayoutPaddingTop,
                        titleLayoutView.getPaddingRight(),
                        titleLayoutView.getPaddingBottom());
            }
        }
    }

    /**
     * 设置头部高度
     */
    private void setHeadHeight(View v) {
        ViewGroup.LayoutParams linearParams = null;
        // Only these four layout param types are handled. Any other parent type leaves the view
        // untouched.
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            linearParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        } else if (v.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            linearParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        } else if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            linearParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        } else if (v.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            linearParams = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        }
        if (linearParams != null) {
            // 固定高度时加上状态栏高度；自适应或填满时由顶部内边距撑开
            if (linearParams.height > 0) {
                addTitleLayoutHeight = BaseUtils.getStatusBarHeight(mActivity);
                linearParams.height = linearParams.height + addTitleLayoutHeight;
            }
            v.setLayoutParams(linearParams);
            // Saved before being overwritten so close can put it back.
            oldTitleLayoutPaddingTop = v.getPaddingTop();
            v.setPadding(v.getPaddingLeft(),
                    BaseUtils.getStatusBarHeight(mActivity),
                    v.getPaddingRight(),
                    v.getPaddingBottom());
        }
    }
}
