/*
 * A text view that counts up to a number with a ValueAnimator. setNumber stores the target and
 * picks a start point below it, and start runs the float animation, which is the mode setNumber
 * sets. The update listener writes each frame as text; at the last frame it clears the animating
 * flag and calls the end listener. start does nothing while an animation is running.
 */
package com.belsario.onecard.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belsario.onecard.R;

import java.text.DecimalFormat;

/**
 * 数字上升textview
 *
 */
public class RiseNumberTextView extends TextView{

    static final int[] thresholds;
    /**
     * Set to 1 while an animation is running and 0 otherwise; the update listeners reset it to 0
     * at the last frame.
     */
    int animating = 0;
    private long duration = 1500;
    private int animMode = 2;
    private float startValue;
    private float targetValue;
    DecimalFormat format = new DecimalFormat("##0.00");
    OnEndListener endListener = null;

    static
    {
        // 各位数对应的最大值，用于计算整数的位数
        thresholds = new int[] { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE };
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one used for layout inflation, sets white text at size 30.
     */
    public RiseNumberTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setTextColor(context.getResources().getColor(R.color.color_white));
        setTextSize(30);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns one plus the index of the first threshold not below score. For example, 4321 stops
     * at 9999, index 3, so it has 4 digits. Every int stops by the last entry, Integer.MAX_VALUE.
     */
    static int digitCount(int score)
    {
        for (int index = 0; ; index++){
            if (score <= thresholds[index])
                return index + 1;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // FloatUpdateListener relies on format, which each constructor already has. Output always
        // has two decimals, e.g. 12.5 becomes "12.50".
        format = new DecimalFormat("##0.00");
    }

    public boolean isAnimating()
    {
        return animating == 1;
    }

    /*
     * 开始动画
     */
    private void startFloatAnimation()
    {
        ValueAnimator animator = ValueAnimator.ofFloat(this.startValue, this.targetValue);
        animator.setDuration(this.duration);
        animator.addUpdateListener(new FloatUpdateListener(this));
        animator.start();
    }

    /*
     * 开始动画
     */
    private void startIntAnimation()
    {
        ValueAnimator animator = ValueAnimator.ofInt((int) this.startValue, (int) this.targetValue);
        animator.setDuration(this.duration);
        animator.addUpdateListener(new IntUpdateListener(this));
        animator.start();
    }

    /*
     *  设置要展示的数字，包括起始位和终点数字
     */
    public void setNumber(float number){
        this.targetValue = number;
        this.animMode = 2;
        // Above 1000 the count starts one unit of the leading digit lower: 4321 has 4 digits, so
        // it starts at 4321 - 10^3 = 3321. Smaller numbers start from half, so 800 starts at 400.
        if (number > 1000){
            this.startValue = number - (float) Math.pow(10.0D, -1 + digitCount((int)number));
        }else{
            this.startValue = ((this.targetValue / 2.0F));
        }
    }

    /*
     * 开始
     */
    public void start(){
        // Call setNumber first, or both start and target are still 0.
        if (!isAnimating()){
            animating = 1;
            if (this.animMode == 1) {
                startIntAnimation();
            }else {
                startFloatAnimation();
            }
        }
    }
    /**
     * 设置动画时间
     * @param duration
     */
    public void setDuration(long duration){
        this.duration = duration;
    }

    public void setOnEndListener(OnEndListener endListener)
    {
        this.endListener = endListener;
    }

}
