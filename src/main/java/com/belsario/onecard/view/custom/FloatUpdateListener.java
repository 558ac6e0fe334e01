package com.belsario.onecard.view.custom;

import com.d.a.an;
import com.d.a.au;

/*
 * 数字上升的监听器
 */
class FloatUpdateListener implements au {
    final RiseNumberTextView textView;
    FloatUpdateListener(RiseNumberTextView textView) {
        this.textView = textView;
    }

    @Override
    public void a(an animator) {
        // The value is parsed from its string form and shown with two decimals.
        this.textView.setText( this.textView.format.format(Float.parseFloat(animator.k().toString())));//  format(float number),返回数字的string标示
        // Once l() reaches 1.0, animating is cleared so start() works again, and endListener is
        // called if one is set.
        if (animator.l() >= 1.0F){
            this.textView.animating = 0;
            if (this.textView.endListener != null){
                this.textView.endListener.onEnd();
            }
        }
    }

}
