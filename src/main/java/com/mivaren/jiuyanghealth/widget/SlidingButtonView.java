/*
 * Makes a list row slide left to show a delete button: the HorizontalScrollView scrolls its
 * content, onLayout takes the button's width as how far the row may scroll, and on release the row
 * snaps open or shut depending on whether it was dragged past half that width. The listener is
 * told of every press or drag and of each opening, and closeMenu shuts the row from outside.
 * isOpen keeps an opened row open through a relayout.
 */
package com.mivaren.jiuyanghealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.mivaren.jiuyanghealth.R;

/**
 * 侧滑删除的列表行：左滑露出右边的删除按钮（tv_delete）。
 * 布局中只有一个横向的子布局，里面是内容（宽度为屏幕宽）和删除按钮。
 */
public class SlidingButtonView extends HorizontalScrollView {

    /**
     * 删除按钮
     */
    private View mDeleteView;

    /**
     * 可滑动的宽度（删除按钮的宽度）
     */
    private int mScrollWidth;

    /**
     * 菜单是否打开
     */
    private boolean isOpen = false;

    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context) {
        super(context);
        init();
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mDeleteView == null) {
            // The button is looked up once and kept, while its width is read again on every
            // layout; if the layout has no tv_delete the scroll width stays 0 and the row never
            // opens.
            mDeleteView = findViewById(R.id.tv_delete);
        }
        mScrollWidth = mDeleteView != null ? mDeleteView.getWidth() : 0;
        if (changed && !isOpen) {
            // 重新布局时（如复用的行）显示内容
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press that no child takes also reaches onTouchEvent, so the listener can hear of the
        // same press twice.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mIonSlidingButtonListener != null) {
            // 按下时先通知（子控件可能消费掉按下事件）
            mIonSlidingButtonListener.onDownOrMove(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Decided before super handles the release, which may start a fling and move the
                // scroll; with an 80 px button, a release at 40 px or more opens and one at 39 px
                // closes.
                boolean open = getScrollX() >= mScrollWidth / 2 && mScrollWidth > 0;
                super.onTouchEvent(ev);
                changeScrollx(open);
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 松手后：滑过删除按钮一半宽度时打开，否则关闭
     */
    private void changeScrollx(boolean open) {
        if (open) {
            smoothScrollTo(mScrollWidth, 0);
            isOpen = true;
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Unlike changeScrollx, closing here does not notify the listener.
        smoothScrollTo(0, 0);
        isOpen = false;
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    public interface IonSlidingButtonListener {
        /**
         * 菜单打开了
         */
        void onMenuIsOpen(View view);

        /**
         * 按下或滑动
         */
        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
