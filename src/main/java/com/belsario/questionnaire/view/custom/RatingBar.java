/*
 * A row of five star views built in code. A tap on one star stores its 1-based position, selects
 * that star and every star before it, and tells the listener.
 */
package com.belsario.questionnaire.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belsario.questionnaire.R;

/**
 * Five-star rating: tapping star n gives n points (0 means not rated)
 */
public class RatingBar extends LinearLayout implements View.OnClickListener {

    /**
     * Stays 0 until the first tap. After that it is always 1 to 5, because tapping cannot go back
     * to 0.
     */
    private int index;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            View star = new View(context);
            star.setBackgroundResource(R.drawable.qn_star);
            star.setOnClickListener(this);
            // Each star is 60 by 60 raw pixels with 8-pixel margins. These are not density-scaled.
            LayoutParams lp = new LayoutParams(60, 60);
            lp.setMargins(8, 8, 8, 8);
            addView(star, lp);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View star) {
        // The score comes from the star's position. For example, a tap on the third star gives
        // indexOfChild 2, so index is 3, and stars 0 to 2 become selected.
        index = indexOfChild(star) + 1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < index);
        }
        if (listener != null) {
            listener.onRatingChange(index);
        }
    }
}
