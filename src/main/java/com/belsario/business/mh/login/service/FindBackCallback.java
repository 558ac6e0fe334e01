/*
 * Receives the result of the phone check in password recovery: the server's message, or an error
 * message.
 */
package com.belsario.business.mh.login.service;

public interface FindBackCallback {
	void onPhoneCheckResult(String message);

	void onPhoneCheckError(String message);
}
