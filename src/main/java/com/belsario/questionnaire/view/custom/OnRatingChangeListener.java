/*
 * Callback that receives the new star count after a tap.
 */
package com.belsario.questionnaire.view.custom;

public interface OnRatingChangeListener {
    void onRatingChange(int rating);
}
