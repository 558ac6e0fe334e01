/*
 * Receives whether the request to bind an e-mail address succeeded.
 */
package com.belsario.business.mh.more.account;

public interface BindEmailCallback {
    void onBindEmailResult(boolean success);
}
