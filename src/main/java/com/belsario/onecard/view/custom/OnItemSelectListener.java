/*
 * Callback that receives an int position through showFunction.
 */
package com.belsario.onecard.view.custom;

public interface OnItemSelectListener {
    void showFunction(int position);
}
