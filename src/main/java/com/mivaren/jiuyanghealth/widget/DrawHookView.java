/*
 * Draws an animated success mark: isComplete records the start time and shows the view, then each
 * onDraw works out the elapsed time, sweeps a circle over the first 500 ms and draws the two
 * strokes of a tick over the next 400 ms. Each frame calls invalidate until 900 ms have passed, so
 * no timer is needed; before isComplete nothing is drawn.
 */
package com.mivaren.jiuyanghealth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付成功的对勾：先画圆，再画勾，用invalidate逐帧绘制
 */
public class DrawHookView extends View {

    /**
     * 画圆用的时间，画勾用的时间（毫秒）
     */
    private static final long CIRCLE_TIME = 500;
    private static final long HOOK_TIME = 400;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * 开始绘制的时间，0表示还未开始
     */
    private long mStartTime = 0;

    public DrawHookView(Context context) {
        super(context);
        init();
    }

    public DrawHookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawHookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(Color.parseColor("#1AAD19"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 dp converted to pixels by the screen density; onDraw subtracts it from
        // the radius so the ring stays inside the view.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * 完成：开始画圆和对勾
     */
    public void isComplete() {
        // onDraw measures against this same uptime clock, and calling isComplete again restarts
        // the animation from the beginning.
        mStartTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStartTime == 0) {
            return;
        }
        long time = SystemClock.uptimeMillis() - mStartTime;
        float stroke = mPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }

        // 圆
        float circleProgress = Math.min(1f, time / (float) CIRCLE_TIME);
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top, and sweeps clockwise; for example 250 ms in, progress is
        // 0.5 and half the circle is drawn.
        canvas.drawArc(mRect, -90, 360 * circleProgress, false, mPaint);

        // 对勾：左边短线，右边长线
        float hookProgress = Math.max(0f, Math.min(1f, (time - CIRCLE_TIME) / (float) HOOK_TIME));
        if (hookProgress > 0) {
            float startX = cx - radius * 0.5f;
            float startY = cy;
            float midX = cx - radius * 0.1f;
            float midY = cy + radius * 0.4f;
            float endX = cx + radius * 0.5f;
            float endY = cy - radius * 0.35f;
            // 前三分之一画短线，后面画长线
            float first = Math.min(1f, hookProgress * 3);
            canvas.drawLine(startX, startY, startX + (midX - startX) * first, startY + (midY - startY) * first, mPaint);
            if (hookProgress > 1f / 3) {
                // Maps the last two thirds of the tick progress onto 0..1: at hookProgress 2/3 it
                // is (1/3)*1.5 = 0.5, at 1 it is 1.
                float second = (hookProgress - 1f / 3) * 1.5f;
                canvas.drawLine(midX, midY, midX + (endX - midX) * second, midY + (endY - midY) * second, mPaint);
            }
        }

        // 没画完继续下一帧
        if (time < CIRCLE_TIME + HOOK_TIME) {
            invalidate();
        }
    }
}
