// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served by any registry), written from the app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame holding one scrolling view. Dragging down while that view is at its top (pull down) or up
 * while it is at its bottom (pull up), farther than a threshold, and letting go calls the listener,
 * as the mode allows. The view follows the finger (at half the distance) while pulled. From that call until
 * the app calls onRefreshComplete() the view is refreshing and takes every touch, so it can't be pulled again.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NONE = 0, DOWN = 1, UP = -1;

    final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private final int touchSlop;
    private final float threshold;
    private float startX, startY;
    private int pulling = NONE;
    private boolean refreshing;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 48 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        // Unlike Android-PullToRefresh, this stub adds no header or footer loading view; only the
        // scrolling view moves while pulled.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the view that scrolls inside this one. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    /** Ends the refresh that the last pull started. */
    public void onRefreshComplete() {
        // Only clears the flag here; the view was already moved back when the finger lifted.
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                pulling = NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                pulling = pullDirection(event.getX() - startX, event.getY() - startY);
                return pulling != NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) {
            return false;
        }
        if (refreshing) {
            return true;
        }
        float dy = event.getY() - startY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // nothing inside took the touch (e.g. an empty list): follow it here
                startX = event.getX();
                startY = event.getY();
                pulling = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == NONE) {
                    pulling = pullDirection(event.getX() - startX, dy);
                }
                if (pulling != NONE) {
                    refreshableView.setTranslationY(pulling == DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
                refreshableView.setTranslationY(0);
                int done = pulling;
                pulling = NONE;
                if (done == DOWN && dy >= threshold && listener != null) {
                    refreshing = true;
                    listener.onPullDownToRefresh(this);
                } else if (done == UP && -dy >= threshold && listener != null) {
                    refreshing = true;
                    listener.onPullUpToRefresh(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                refreshableView.setTranslationY(0);
                pulling = NONE;
                return true;
            default:
                return true;
        }
    }

    /** DOWN or UP when a mostly vertical drag past the slop pulls the view beyond its top or bottom. */
    private int pullDirection(float dx, float dy) {
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return NONE;
        }
        if (dy > 0 && mode.allowsStart() && !refreshableView.canScrollVertically(-1)) {
            return DOWN;
        }
        if (dy < 0 && mode.allowsEnd() && !refreshableView.canScrollVertically(1)) {
            return UP;
        }
        return NONE;
    }
}
