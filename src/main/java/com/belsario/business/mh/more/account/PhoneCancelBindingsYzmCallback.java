/*
 * Receives whether sending the phone unbinding verification code succeeded.
 */
package com.belsario.business.mh.more.account;

public interface PhoneCancelBindingsYzmCallback {
    void onPhoneCancelBindingsYzmResult(boolean success);
}
