/*
 * Callback that receives a title string through showTitle.
 */
package com.belsario.onecard.view.custom;

public interface TitleListener {
    void showTitle(String title);
}
