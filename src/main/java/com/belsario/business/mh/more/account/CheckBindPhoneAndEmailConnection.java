/*
 * Asks the account service about the user's phone and email bindings and turns the reply into a
 * problem code for the callback. The code, together with a message and a detail from ResultParser,
 * is passed to showProblem.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.business.mh.more.data.ResultParser;
import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckBindPhoneAndEmailConnection extends BaseWebServiceRequest {
    private ProblemCallback callback;

    public CheckBindPhoneAndEmailConnection(Context context, ProblemCallback callback,
                                            String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // Here apptoken is added inside the try block, so if encrypting the account name throws,
        // the request is sent with neither field.
        try {
            list.add(new NameValuePair("username", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken)));
            list.add(new NameValuePair("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send("http://service.mh.com/",
                "checkBindPhoneAndEmail",
                ticket,
                list,
                context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        if (canceled || result == null) {
            // hideLoading is called only on this cancelled-or-null path; the other branches call
            // only showProblem.
            callback.hideLoading();
            // On this path result is cancelled or null, and it is still passed to ResultParser for
            // the message and detail.
            callback.showProblem("404", ResultParser.getMessage(result),
                    ResultParser.getDetail(result));
            return;
        }
        // The codes are checked from 504 down to 501, and the first match wins. contains finds a
        // code anywhere in the body, so a body holding both 504 and 501 is shown as 504. Any body
        // with none of them is shown as 404.
        if (result.contains("504")) {
            callback.showProblem("504", ResultParser.getMessage(result), ResultParser.getDetail(result));
        } else if (result.contains("503")) {
            callback.showProblem("503", ResultParser.getMessage(result), ResultParser.getDetail(result));
        } else if (result.contains("502")) {
            callback.showProblem("502", ResultParser.getMessage(result), ResultParser.getDetail(result));
        } else if (result.contains("501")) {
            callback.showProblem("501", ResultParser.getMessage(result), ResultParser.getDetail(result));
        } else {
            callback.showProblem("404", ResultParser.getMessage(result), ResultParser.getDetail(result));
        }
    }
}
