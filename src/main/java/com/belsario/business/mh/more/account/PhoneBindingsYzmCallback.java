/*
 * Receives whether sending the phone binding verification code succeeded.
 */
package com.belsario.business.mh.more.account;

public interface PhoneBindingsYzmCallback {
    void onPhoneBindingsYzmResult(boolean success);
}
