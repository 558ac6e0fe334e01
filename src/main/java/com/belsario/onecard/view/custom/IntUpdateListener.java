package com.belsario.onecard.view.custom;

import com.d.a.an;
import com.d.a.au;

class IntUpdateListener implements au {
    final RiseNumberTextView textView;
    IntUpdateListener(RiseNumberTextView textView){
        this.textView = textView;
    }

    @Override
    public void a(an animator){
        // The value is shown with no formatting.
        this.textView.setText(animator.k().toString());//  toString()，返回数字的string标示
        // When l() reaches 1.0, animating is cleared and endListener is called if one is set.
        if (animator.l() >= 1.0F){
            this.textView.animating = 0;
            if (this.textView.endListener != null){
                this.textView.endListener.onEnd();
            }
        }
    }

}
