/*
 * Receives a login attempt's outcome: an error message, or the tgc result followed by the user
 * data and app token.
 */
package com.belsario.business.mh.login.protocol;

import com.belsario.core.connection.callback.BaseCallback;

/**
 * 登录结果
 */
public interface LoginListener extends BaseCallback {

	void onLoginSuccess(Object data, String appToken);

	void showLoginError(String message);

	void saveTgc(String tgc);

	void onTgcFailed();
}
