/*
 * Tells whether answers were submitted, with no further detail given.
 */
package com.belsario.questionnaire.callback;

public interface SubmitAnswerCallback {
	public void onSuccess();

	public void onFailure();
}
