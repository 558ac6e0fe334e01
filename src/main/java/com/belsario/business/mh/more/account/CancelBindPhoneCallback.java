/*
 * Receives whether removing the phone number binding succeeded.
 */
package com.belsario.business.mh.more.account;

public interface CancelBindPhoneCallback {
    void onCancelBindPhoneResult(boolean success);
}
