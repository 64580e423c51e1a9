/*
 * Draws a progress ring with a value and a unit centered inside, taking its colors and stroke
 * width from XML attributes. setData stores the text, the unit and a 0–100 progress, then
 * invalidates. onDraw sizes the ring and text from the smaller of width and height, so the drawing
 * fits a square, and draws nothing while content is empty.
 */
package com.mivaren.jiuyanghealth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.mivaren.jiuyanghealth.R;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;

public class CircleProgressBar extends View {
    private int mCircleLineStrokeWidth = 15; // 画笔宽度
    private int mTxtStrokeWidth = 3;// 文字宽度

    /**
     * Progress as a percentage from 0 to 100; 100 sweeps the full circle.
     */
    private double degree=0;
    private String content="";
    private String unit="";
    private Context context;

    private int textColor= Color.BLUE;
    private int circleColor= Color.BLUE;
    private int circleBgColor= Color.GRAY;


    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setAttributeSet(attrs);
    }

    private void setAttributeSet(AttributeSet attrs) {
        // Reads the styled attributes through the application context. Each attribute falls back
        // to the same default as its field initializer when absent.
        TypedArray typedArray = MyApplication.getContext().obtainStyledAttributes(attrs,R.styleable.circleprogressbar);
        mCircleLineStrokeWidth=typedArray.getDimensionPixelSize(R.styleable.circleprogressbar_cpb_stroke_width,15);
        circleColor=typedArray.getColor(R.styleable.circleprogressbar_cpb_circle_color,Color.BLUE);
        textColor=typedArray.getColor(R.styleable.circleprogressbar_cpb_text_color,Color.BLUE);
        circleBgColor=typedArray.getColor(R.styleable.circleprogressbar_cpb_bg_color,Color.GRAY);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty content skips all drawing, so the view stays blank until setData gives it text.
        if (!content.equals("")){
            drawArc(canvas);
            drawText(canvas);
        }
    }


    /*
     * 画进度圆弧
     */
    private void drawArc(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        // 一般情况下圆环是正圆，所以取宽高中较小的值来绘制圆环
        if (width != height) {
            // Using the smaller side keeps the ring circular; e.g. a 300x200 view draws in the
            // top-left 200x200 square.
            width = Math.min(width, height);
            height = width;
        }
        Paint mPaint = new Paint();
        mPaint.setColor(circleBgColor);// 画笔颜色
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setStrokeWidth(mCircleLineStrokeWidth); // 画笔宽度

        RectF mRectF = new RectF();
        // Strokes are centered on the path, so insetting by half the stroke keeps the whole stroke
        // inside the view. With stroke 15, integer division gives an inset of 7.
        mRectF.left = mCircleLineStrokeWidth / 2; // 左上角x
        mRectF.top = mCircleLineStrokeWidth / 2; // 左上角y
        mRectF.right = width - mCircleLineStrokeWidth / 2; // 右下角x
        mRectF.bottom = height - mCircleLineStrokeWidth / 2; // 右下角y

        // 绘制背景圆圈
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        // 绘制圆圈进度
        mPaint.setColor(circleColor);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise by 360 * degree / 100 over
        // the background circle. For example, degree 25 gives 90 degrees, a quarter ring.
        canvas.drawArc(mRectF, -90, 360 * ((float) degree / 100), false, mPaint);
    }

    private void drawText(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 一般情况下圆环是正圆，所以取宽高中较小的值来绘制圆环
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }
        Paint mPaint = new Paint();
        mPaint.setColor(textColor);// 画笔颜色
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setStrokeWidth(mTxtStrokeWidth);// 画笔宽度
        mPaint.setStyle(Paint.Style.FILL);// 设置实心


        //绘制数字
        int textSize = height*9/40;// 动态设置文字大小
        // The value text is 9/40 of the side, e.g. 45px for a 200px view.
        mPaint.setTextSize(textSize);
        int textWidth =(int)mPaint.measureText(content, 0, content.length());
        // The unit width is measured at the value's size, before the smaller unit size is applied,
        // and is used only to shift both strings.
        int textUnitWidth=(int)mPaint.measureText(unit, 0, unit.length());
        // The value is centered horizontally and moved left by a quarter of the unit width to make
        // room. Its baseline is half a text size below center.
        canvas.drawText(content, (width / 2 - textWidth / 2 - textUnitWidth/4), (height / 2+textSize/2), mPaint);
        //绘制单位
        mPaint.setColor(textColor);// 画笔颜色
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setStrokeWidth(mTxtStrokeWidth/2);// 画笔宽度
        mPaint.setStyle(Paint.Style.FILL);// 设置实心
        int textUnitSize = height/8;// 动态设置文字大小
        mPaint.setTextSize(textUnitSize);
        // The unit starts at the value's right edge, shifted by the same quarter width, with its
        // baseline slightly above the value's. Its size is 1/8 of the side, e.g. 25px for 200px.
        canvas.drawText(unit, (width / 2 + textWidth / 2 - textUnitWidth/4), (height/ 2 +textSize/2-textUnitSize/8), mPaint);
    }

    /**
     * 设置圆环的颜色
     */
    public void setColor(int textColor,int circleColor ) {
        // The arguments are color resource ids, resolved here. The new colors appear on the next
        // redraw, such as after setData.
        this.textColor=context.getResources().getColor(textColor);
        this.circleColor=context.getResources().getColor(circleColor);
    }

    /**
     *
     * @param content 绘制的内容
     * @param unit  绘制的单位
     * @param degree 进度（0-100）
     */
    public void setData(String content, String unit, double degree) {
        this.content=content;
        this.unit=unit;
        this.degree=degree;
        // Requests a redraw so the new values show.
        invalidate();
    }
}
