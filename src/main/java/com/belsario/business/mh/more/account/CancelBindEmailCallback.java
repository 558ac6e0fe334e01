/*
 * Receives whether removing the e-mail address binding succeeded.
 */
package com.belsario.business.mh.more.account;

public interface CancelBindEmailCallback {
    void onCancelBindEmailResult(boolean success);
}
