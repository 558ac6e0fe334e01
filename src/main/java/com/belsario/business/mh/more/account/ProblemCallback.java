package com.belsario.business.mh.more.account;

/**
 * Result of the binding check: the connection calls hideLoading / showProblem, from which the screen gets the bound e-mail and phone (setBindInfo) or no data (onNoData)
 */
public interface ProblemCallback {
    void hideLoading();

    /** code: 501 phone and e-mail both bound, 502 only the phone, 503 only the e-mail, 504 neither, 404 the check failed */
    void showProblem(String code, String message, String detail);

    void setBindInfo(String name, String email, String phone);

    void onNoData();
}
