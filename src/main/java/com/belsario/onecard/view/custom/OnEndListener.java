/*
 * Callback with a single onEnd notification that takes no arguments.
 */
package com.belsario.onecard.view.custom;

public interface OnEndListener {
    void onEnd();
}
