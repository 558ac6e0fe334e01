/*
 * Result of an exam list request: data, an error message, or empty.
 */
package com.belsario.questionnaire.callback;

import java.util.ArrayList;

public interface ExamListCallback {

	public void onSuccess(ArrayList details);

	public void onFailure(String error);

	public void onEmpty();

}
