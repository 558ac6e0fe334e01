package com.belsario.onecard.view.custom;

import android.animation.ValueAnimator;

/*
 * 数字上升的监听器
 */
class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView textView;
    FloatUpdateListener(RiseNumberTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is parsed from its string form and shown with two decimals.
        this.textView.setText( this.textView.format.format(Float.parseFloat(animator.getAnimatedValue().toString())));//  format(float number),返回数字的string标示
        // Once the animated fraction reaches 1.0, animating is cleared so start() works again, and
        // endListener is called if one is set.
        if (animator.getAnimatedFraction() >= 1.0F){
            this.textView.animating = 0;
            if (this.textView.endListener != null){
                this.textView.endListener.onEnd();
            }
        }
    }

}
