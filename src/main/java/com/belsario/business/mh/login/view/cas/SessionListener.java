/*
 * Called on the main thread once the ticket fetch ends, even after an error.
 */
package com.belsario.business.mh.login.view.cas;

public interface SessionListener {

	public void onSessionReady();
}
