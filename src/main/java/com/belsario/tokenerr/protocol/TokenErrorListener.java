/*
 * Receives the server's message when the token check fails.
 */
package com.belsario.tokenerr.protocol;

/**
 * app_token 失效时的提示
 */
public interface TokenErrorListener {

	void showLoginError(String message);
}
