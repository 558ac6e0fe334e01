/*
 * Receives the CAS login result code: 1, 2 or 3.
 */
package com.belsario.business.mh.login.view.cas;

public interface LoginCallback {
	
	public void onResult(int resultCode);
}
