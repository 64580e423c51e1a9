/*
 * Shows up to the first three adapter items as a stack, adding item 0 last so it draws on top, and
 * lets the user drag that top card sideways. setAdapter, every data-set change and the end of each
 * fly-out all lead to refreshCards, which rebuilds the children from the adapter and increments
 * mRefreshCount. A touch goes through onInterceptTouchEvent and then onTouchEvent: a mostly
 * horizontal move past the touch slop starts a drag, which moves and tilts the top card and
 * reports progress through onScroll. On ACTION_UP a drag wider than a quarter of the view flies
 * the card out and then calls the fling listener; any other release animates it back. Only one
 * ValueAnimator is kept in mAnimator, and touches are consumed while it runs.
 */
package com.mivaren.jiuyanghealth.widget.flingcardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 卡片堆：把Adapter的前几项叠放显示，第0项在最上面。
 * 最上面的卡片可以拖动，松手时超过阈值就向左/右飞出并通知{@link onFlingListener}，否则回到原位；
 * 点击最上面的卡片通知{@link OnItemClickListener}。
 * 数据变化（notifyDataSetChanged）时按Adapter重新放置卡片。
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * 同时叠放显示的卡片数
     */
    private static final int MAX_VISIBLE = 3;

    /**
     * 剩余卡片不多于这个数时通知onAdapterAboutToEmpty（卡片用完）
     */
    private static final int MIN_ADAPTER_STACK = 0;

    /**
     * 下层卡片每层露出的高度(dp)和缩小的比例
     */
    private static final int STACK_OFFSET_DP = 8;
    /**
     * Each level below the top shrinks by this fraction, so level 1 is drawn at 0.95 and level 2
     * at 0.90.
     */
    private static final float STACK_SCALE = 0.05f;

    /**
     * 拖动时最大旋转角度，动画时长
     */
    private static final float MAX_ROTATION = 15f;
    /**
     * Milliseconds, as passed to ValueAnimator.setDuration for both the fly-out and the snap-back.
     */
    private static final long ANIM_DURATION = 200;

    private Adapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 最上面的卡片（第0项）
     */
    private View mTopCard;

    /**
     * Holds the single fly-out or snap-back animation; both end listeners and cancelAnimation set
     * it back to null, so a non-null running animator means a card is moving.
     */
    private ValueAnimator mAnimator;
    /**
     * Touch slop in pixels from ViewConfiguration; a horizontal move must exceed it before a drag
     * starts.
     */
    private int mTouchSlop;
    /**
     * STACK_OFFSET_DP converted to pixels and rounded, e.g. density 3 gives 8 * 3 + 0.5 = 24.5,
     * truncated to 24.
     */
    private int mStackOffset;
    /**
     * Coordinates of the last ACTION_DOWN in this view's space; every drag delta is measured from
     * here.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Set once startDragIfNeeded sees a horizontal move, and cleared on a new down, on release or
     * cancel, and in refreshCards.
     */
    private boolean mDragging = false;

    /**
     * 重新放置卡片的次数，用来判断飞出回调中是否已刷新过
     */
    private int mRefreshCount = 0;

    /**
     * Any change or invalidation rebuilds the whole stack from the adapter instead of updating
     * single cards.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mStackOffset = (int) (STACK_OFFSET_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /********************** Adapter *************************************/

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Rebuilds at once; with a null adapter this leaves the view with no cards.
        refreshCards();
    }

    /**
     * 当前选中的是最上面的卡片
     */
    @Override
    public View getSelectedView() {
        return mTopCard;
    }

    /**
     * 卡片堆总是从第0项开始显示，不支持选中其他项
     */
    @Override
    public void setSelection(int position) {
    }

    public void setFlingListener(onFlingListener onFlingListener) {
        this.mFlingListener = onFlingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 按Adapter重新放置卡片：前MAX_VISIBLE项，先加下层的，第0项最后加（在最上面）
     */
    private void refreshCards() {
        // Incremented first, so the fly-out end callback can tell whether its listener already
        // caused a rebuild.
        mRefreshCount++;
        // 卡片还在飞出：先结束动画，照常通知飞出的回调
        if (mAnimator != null) {
            // ValueAnimator.end() jumps to the final values and runs onAnimationEnd synchronously,
            // before the old views are removed.
            mAnimator.end();
        }
        // Drops any animator still referenced without firing its listeners.
        cancelAnimation();
        mDragging = false;
        // The InLayout variant removes the children without a layout request for each one; a
        // single requestLayout follows after the rebuild.
        removeAllViewsInLayout();
        mTopCard = null;

        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Builds from the deepest card up, e.g. count 5 gives i = 2, 1, 0 and count 1 gives only i
        // = 0, so child index 0 is the bottom card and the last child is item 0.
        for (int i = Math.min(count, MAX_VISIBLE) - 1; i >= 0; i--) {
            // convertView is always null, so the adapter creates a fresh view for every card on
            // each rebuild.
            View card = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // Index -1 appends, so each later card draws above the earlier ones; params that are
            // not MarginLayoutParams are converted through generateLayoutParams(p) on the way in.
            addViewInLayout(card, -1, lp, true);
            if (i == 0) {
                mTopCard = card;
            }
        }
        if (mTopCard != null) {
            // 最上面的卡片接收点击，下层卡片不接收触摸
            mTopCard.setClickable(true);
            mTopCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is always 0 because the top card shows item 0; the count check
                    // covers an adapter that has emptied since the listener was set.
                    if (mOnItemClickListener != null && mAdapter != null && mAdapter.getCount() > 0) {
                        mOnItemClickListener.onItemClicked(0, mAdapter.getItem(0));
                    }
                }
            });
        }
        requestLayout();
        invalidate();

        // With MIN_ADAPTER_STACK at 0 this fires only when there are no items, including when the
        // adapter is null.
        if (mFlingListener != null && count <= MIN_ADAPTER_STACK) {
            mFlingListener.onAdapterAboutToEmpty(count);
        }
    }

    /********************** 测量和布局 *************************************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical room kept for the lower cards' offsets, e.g. a 24 px offset gives 48 px for two
        // lower levels.
        int stackSpace = mStackOffset * (MAX_VISIBLE - 1);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The cast holds because checkLayoutParams admits only MarginLayoutParams, so every
            // child has been given that type.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            // stackSpace is subtracted here so a card leaves room below it for the offset cards.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + stackSpace, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // stackSpace is added back so the measured height covers the lowest card's offset.
        int height = maxHeight + getPaddingTop() + getPaddingBottom() + stackSpace;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int contentWidth = right - left - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 水平居中，顶部对齐
            int childLeft = getPaddingLeft() + lp.leftMargin
                    + (contentWidth - lp.leftMargin - lp.rightMargin - childWidth) / 2;
            // Every card gets the same bounds; the stack effect comes only from scale and
            // translation below.
            int childTop = getPaddingTop() + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            // 下层卡片：以底边为中心缩小，往下错开，露出底边
            int level = count - 1 - i;
            // Level counts from the top: with 3 children, child 0 is level 2 (scale 0.90, down 2 *
            // offset) and the last child is level 0 with no transform; the bottom pivot keeps the
            // shrunken card's lower edge in place before the translation moves it down.
            if (level > 0) {
                child.setPivotX(childWidth / 2f);
                child.setPivotY(childHeight);
                child.setScaleX(1 - STACK_SCALE * level);
                child.setScaleY(1 - STACK_SCALE * level);
                child.setTranslationY(mStackOffset * level);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Cards without their own params fill the width and wrap their height.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Keeps the MarginLayoutParams cast in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    /********************** 拖动 *************************************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes the gesture away from the cards so this view's onTouchEvent can drag
        // them.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // A new gesture never carries over a drag from the previous one.
                mDragging = false;
                // 动画中或不在最上面的卡片上：自己接收，不传给卡片
                return isAnimating() || !isOnTopCard(ev.getX(), ev.getY());
            // Once a horizontal drag starts, returning true takes the rest of the gesture, and the
            // card under the finger receives ACTION_CANCEL.
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && startDragIfNeeded(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a card is moving every event is consumed, so no new drag or click can start until
        // the animation ends.
        if (isAnimating()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Returning false for a down outside the top card means this view gets no more
                // events for that gesture.
                return isOnTopCard(ev.getX(), ev.getY());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev);
                }
                if (mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    mTopCard.setTranslationX(dx);
                    mTopCard.setTranslationY(dy);
                    // Tilt grows with distance, e.g. width 1000 and dx 500 give 15 * 500 / 1000 =
                    // 7.5 degrees; the max with 1 avoids dividing by zero before layout.
                    mTopCard.setRotation(MAX_ROTATION * dx / Math.max(getWidth(), 1));
                    if (mFlingListener != null) {
                        // Progress is dx over the threshold clamped to -1..1, e.g. width 1000
                        // gives threshold 250, so dx 125 reports 0.5 and dx 400 reports 1.
                        mFlingListener.onScroll(Math.max(-1f, Math.min(1f, dx / getThreshold())), mTopCard);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dx = ev.getX() - mDownX;
                    // Only a real ACTION_UP can fly the card; ACTION_CANCEL always snaps it back.
                    // With width 1000, dx -300 exceeds 250 and flies left.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getThreshold()) {
                        flyOut(dx < 0);
                    } else {
                        resetTopCard();
                    }
                }
                // Every up or cancel is consumed, and only a gesture that became a drag animates
                // the card.
                return true;
            default:
                return true;
        }
    }

    /**
     * 横向移动超过touchSlop且比纵向多时开始拖动
     */
    private boolean startDragIfNeeded(MotionEvent ev) {
        // The move must beat both the slop and the vertical distance, e.g. slop 24 with dx 30 and
        // dy 10 starts a drag, while dx 30 and dy 40 does not.
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mTopCard != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking the gesture once the card is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returns the current flag, so it is also true when a drag was already running.
        return mDragging;
    }

    /**
     * 松手时飞出的阈值：宽度的四分之一
     */
    private float getThreshold() {
        // The floor of 1 keeps a zero-width view from dividing by zero in the onScroll progress.
        return Math.max(getWidth() / 4f, 1f);
    }

    /**
     * Tests against the card's layout bounds, which drag translation does not change.
     */
    private boolean isOnTopCard(float x, float y) {
        return mTopCard != null && x >= mTopCard.getLeft() && x < mTopCard.getRight()
                && y >= mTopCard.getTop() && y < mTopCard.getBottom();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * 最上面的卡片飞出，结束后依次通知removeFirstObjectInAdapter、onLeftCardExit/onRightCardExit
     */
    private void flyOut(final boolean left) {
        // The card and its item are captured at release, so the callbacks report this item even if
        // the adapter changes during the animation.
        final View card = mTopCard;
        final Object dataObject = mAdapter.getItem(0);
        // Moving by the view width plus the card width carries the centred card past the edge;
        // only X changes, and Y and rotation stay where the drag left them.
        float distance = getWidth() + card.getWidth();
        animateCard(card, left ? -distance : distance, card.getTranslationY(), card.getRotation(),
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared first so isAnimating is false while the listener runs.
                        mAnimator = null;
                        // If removeFirstObjectInAdapter changes the data, the observer's
                        // refreshCards raises the counter and the rebuild below is skipped, so the
                        // stack is rebuilt only once.
                        int refreshCount = mRefreshCount;
                        if (mFlingListener != null) {
                            mFlingListener.removeFirstObjectInAdapter();
                            if (left) {
                                mFlingListener.onLeftCardExit(dataObject);
                            } else {
                                mFlingListener.onRightCardExit(dataObject);
                            }
                        }
                        // 回调中数据没有变化时也要重新放置（这张卡片回到最上面）
                        if (refreshCount == mRefreshCount) {
                            refreshCards();
                        }
                    }
                });
    }

    /**
     * 最上面的卡片回到原位
     */
    private void resetTopCard() {
        final View card = mTopCard;
        // Animates translation and rotation back to zero; the end callback reports progress 0 so
        // the listener can reset anything it drew while dragging.
        animateCard(card, 0, 0, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (mFlingListener != null) {
                    mFlingListener.onScroll(0, card);
                }
            }
        });
    }

    /**
     * Interpolates from the card's current values, so the animation starts wherever the drag left
     * it, e.g. fromX 300 to toX 0 at f = 0.5 gives 150.
     */
    private void animateCard(final View card, float toX, float toY, float toRotation, AnimatorListenerAdapter listener) {
        final float fromX = card.getTranslationX();
        final float fromY = card.getTranslationY();
        final float fromRotation = card.getRotation();
        final float dx = toX - fromX;
        final float dy = toY - fromY;
        final float dr = toRotation - fromRotation;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                card.setTranslationX(fromX + dx * f);
                card.setTranslationY(fromY + dy * f);
                card.setRotation(fromRotation + dr * f);
            }
        });
        mAnimator.addListener(listener);
        mAnimator.start();
    }

    /**
     * 取消动画，不再回调
     */
    private void cancelAnimation() {
        // mAnimator is cleared and the listeners removed before cancel, because cancel would
        // otherwise run the end listener and fire the fly-out callbacks.
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it does not keep updating a card or calling back after the view
        // leaves the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /********************** 接口 *************************************/

    public interface onFlingListener {
        /**
         * 最上面的卡片飞出了
         */
        void removeFirstObjectInAdapter();

        /**
         * Receives the item captured when the card was released, after removeFirstObjectInAdapter
         * has been called.
         */
        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * 卡片快用完了
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * 拖动中，scrollProgressPercent从-1（左）到1（右）
         */
        void onScroll(float scrollProgressPercent, View frameView);
    }

    /**
     * This view only ever reports position 0, the top card.
     */
    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }
}
