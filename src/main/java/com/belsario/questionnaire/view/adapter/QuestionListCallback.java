package com.belsario.questionnaire.view.adapter;

public interface QuestionListCallback {
	/**
	 * Receives the questionnaire id from the tapped topic's record.
	 */
	public void onPageSelected(int qnId);
}
