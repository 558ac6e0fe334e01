/*
 * Receives whether sending the e-mail binding verification code succeeded.
 */
package com.belsario.business.mh.more.account;

public interface EmailBindingsYzmCallback {
    void onEmailBindingsYzmResult(boolean success);
}
