/*
 * Row of six lock indicators showing how many entries have been made. updateNum stores the count,
 * removes all children and re-adds the six cached views with images chosen by position.
 */
package com.mivaren.jiuyanghealth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaren.jiuyanghealth.R;

import java.util.ArrayList;

public class RoundLockView extends LinearLayout {
    private Context context;
    /**
     * The six inflated views are kept and reused on every redraw instead of being inflated again.
     */
    private ArrayList<View> imgList=new ArrayList<View>();
    private int currentNum=0;

    public RoundLockView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public RoundLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public RoundLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView() {
         for (int i=0;i<6;i++){
            View mView= inflate(context, R.layout.item_lock_image,null);
            imgList.add(mView);
        }
         drawImg();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-adds the indicators if the children were removed without updateNum.
        if (getChildCount()==0){
            drawImg();
        }
    }

    private void drawImg() {

        for (int i=0;i<imgList.size();i++){
            // With currentNum n, indexes below n-1 show locked, index n-1 shows current and the
            // rest show unlocked. For example, n=3 gives two locked, one current and three
            // unlocked, and n=0 leaves all six unlocked.
            if (currentNum>0&&i<currentNum-1){
                ((ImageView)imgList.get(i).findViewById(R.id.lock_image)).setImageResource(R.mipmap.icon_locked);
            }else if (currentNum >0&&i==currentNum-1){
                ((ImageView)imgList.get(i).findViewById(R.id.lock_image)).setImageResource(R.mipmap.icon_cur_lock);
            }else {
                ((ImageView)imgList.get(i).findViewById(R.id.lock_image)).setImageResource(R.mipmap.icon_unlock);
            }
            this.addView(imgList.get(i));
        }
    }

    public void updateNum(int currentNum) {
        this.currentNum=currentNum;
        // The children must be removed before drawImg re-adds the same views, since a view cannot
        // be added to a parent twice.
        this.removeAllViews();
        drawImg();
    }
}
