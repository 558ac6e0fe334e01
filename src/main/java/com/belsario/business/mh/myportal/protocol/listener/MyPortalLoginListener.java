/*
 * Receives the portal display name, then the avatar URL to load.
 */
package com.belsario.business.mh.myportal.protocol.listener;

public interface MyPortalLoginListener {
	void onPortalDone(String name);

	void loadAvatar(String url);
}
