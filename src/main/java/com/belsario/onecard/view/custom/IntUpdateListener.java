package com.belsario.onecard.view.custom;

import android.animation.ValueAnimator;

class IntUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView textView;
    IntUpdateListener(RiseNumberTextView textView){
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator){
        // The value is shown with no formatting.
        this.textView.setText(animator.getAnimatedValue().toString());//  toString()，返回数字的string标示
        // When the animated fraction reaches 1.0, animating is cleared and endListener is called if
        // one is set.
        if (animator.getAnimatedFraction() >= 1.0F){
            this.textView.animating = 0;
            if (this.textView.endListener != null){
                this.textView.endListener.onEnd();
            }
        }
    }

}
