/*
 * Row tab callbacks: onTabClick gets a tab number and questionnaire id, onTabLongClick a tab
 * number and row position.
 */
package com.belsario.questionnaire.view.adapter;

public interface QnItemListener {

	public void onTabClick(int tab,int id);

	public void onTabLongClick(int tab, int position);

}
