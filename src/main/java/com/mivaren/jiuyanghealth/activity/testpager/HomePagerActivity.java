/*
 * Toggles a fan-out menu of four images around a centre button. Each tap rotates the button and
 * then either flies the images out to fixed offsets while they spin, or flies them back to their
 * rest position. isOpen records which way the next tap goes. Each image's animation runs 200 ms
 * longer than the one before, from 1400 to 2000 ms, so the images arrive one after another.
 */
package com.mivaren.jiuyanghealth.activity.testpager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.mivaren.jiuyanghealth.R;

public class HomePagerActivity extends AppCompatActivity{
    private ImageView imageView1, imageView2, imageView3, imageView4, imgButton;
    /**
     * Starts false because the images begin at their untranslated layout positions.
     */
    private boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager);
        initView();
    }
    private void initView() {
        imageView1 = (ImageView) findViewById(R.id.imgBase1);
        imageView2 = (ImageView) findViewById(R.id.imgBase2);
        imageView3 = (ImageView) findViewById(R.id.imgBase3);
        imageView4 = (ImageView) findViewById(R.id.imgBase4);

        //正中心按钮
        imgButton = (ImageView) findViewById(R.id.imgButton);
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //图片展开收缩动画
                startAnimator();
            }
        });
    }
    /**
     * 动画展开收缩调用
     */
    private void startAnimator() {
        //按钮旋转动画
        buttonAnimator();
        // buttonAnimator has already read isOpen before this branch flips it, so the button and
        // the images use the same state.
        if (!isOpen){
            //①展开动画
            openAnimator(imageView1, -375, 0, 1400);
            // The open targets lie on an arc of radius about 375 px up and to the left, at 0°,
            // 30°, 60° and 90°, e.g. 375·cos30° ≈ 325 and 375·sin30° ≈ 188.
            openAnimator(imageView2, -325, -188, 1600);
            openAnimator(imageView3, -188, -325, 1800);
            openAnimator(imageView4, 0, -375, 2000);
            // The flag flips as soon as the animations start, not when they end.
            isOpen = true;
        }else{
            //②收缩动画
            colseAnimator(imageView1, 0, -375, 1400);
            colseAnimator(imageView2, -188, -325, 1600);
            colseAnimator(imageView3, -325, -188, 1800);
            colseAnimator(imageView4, -375, 0, 2000);
            isOpen = false;
        }
    }
    /**
     * 组合动画的使用
     * @param mView View控件
     * @param postionX X轴移动距离
     * @param postionY Y轴移动距离
     * @param duration 动画显示时间
     */
    private void openAnimator(View mView, float postionX, float postionY, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Explicit start values of 0 make every open run begin from the rest position, whatever
        // translation the view currently has.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mView, "translationX", 0f, postionX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mView, "translationY", 0f, postionY);
        // -1080 degrees is three full turns counter-clockwise while the image travels.
        ObjectAnimator animatorR = ObjectAnimator.ofFloat(mView, "rotation", 0f, -1080);
        //设置动画执行时间
        animatorSet.setDuration(duration);
        //同时执行
        animatorSet.play(animatorX).with(animatorY).with(animatorR);
        // All three animators share the set's duration and start together, so the spin ends
        // exactly when the image arrives.
        animatorSet.start();
    }

    /**
     * 组合动画的使用
     * @param mView View控件
     * @param postionX X轴移动距离
     * @param postionY Y轴移动距离
     * @param duration 动画显示时间
     */
    private void colseAnimator(View mView, float postionX, float postionY, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        // This reverses openAnimator: it starts from the given offset and ends at 0, bringing the
        // image back to rest.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mView, "translationX", postionX, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mView, "translationY", postionY, 0f);
        // Spins back from three turns to 0, so after closing the image has no rotation left.
        ObjectAnimator animatorR = ObjectAnimator.ofFloat(mView, "rotation", -1080, 0f);
        animatorSet.setDuration(duration);
        animatorSet.play(animatorX).with(animatorY).with(animatorR);
        animatorSet.start();
    }
    /**
     * 中心按钮动画调用
     */
    private void buttonAnimator() {
        ObjectAnimator objectAnimator;
        // Opening turns the button a quarter turn counter-clockwise, and closing turns it back to
        // 0.
        if (!isOpen) {
            objectAnimator = ObjectAnimator.ofFloat(imgButton,
                    "rotation", 0f, -90f);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(imgButton,
                    "rotation",  -90f, 0f);
        }
        // At 800 ms the button finishes before even the fastest image animation, which takes 1400
        // ms.
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }
}
