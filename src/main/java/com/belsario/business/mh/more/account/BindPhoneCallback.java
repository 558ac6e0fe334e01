/*
 * Receives whether the request to bind a phone number succeeded.
 */
package com.belsario.business.mh.more.account;

public interface BindPhoneCallback {
    void onBindPhoneResult(boolean success);
}
