/*
 * Paints the text with a left-to-right gradient from its current colour to a paler tint of it, by
 * putting a LinearGradient shader on the text paint before TextView's normal drawing.
 */
package com.mivaren.jiuyanghealth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 渐变色文字：从文字颜色渐变到它的浅色（从左到右）
 */
public class GradientTextView extends TextView {

    private LinearGradient mGradient;
    private int mGradientWidth;
    private int mGradientColor;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int color = getCurrentTextColor();
        // 宽度或文字颜色变了才重新生成渐变
        if (mGradient == null || width != mGradientWidth || color != mGradientColor) {
            mGradientWidth = width;
            mGradientColor = color;
            mGradient = new LinearGradient(0, 0, Math.max(width, 1), 0,
                    new int[]{color, lighten(color)}, null, Shader.TileMode.CLAMP);
        }
        getPaint().setShader(mGradient);
        super.onDraw(canvas);
    }

    /**
     * 颜色和白色各取一半
     */
    private static int lighten(int color) {
        // Averages each channel with 255 and keeps alpha, so a red of 64 becomes (64 + 255) / 2 =
        // 159.
        return Color.argb(Color.alpha(color),
                (Color.red(color) + 255) / 2,
                (Color.green(color) + 255) / 2,
                (Color.blue(color) + 255) / 2);
    }
}
