/*
 * Receives whether submitting the user's suggestion to the server succeeded.
 */
package com.belsario.business.mh.more.account;

public interface SubmitSuggestionCallback {
    void onSubmitSuggestionResult(boolean success);
}
