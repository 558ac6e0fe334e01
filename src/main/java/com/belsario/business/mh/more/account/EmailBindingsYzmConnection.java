/*
 * Asks the account service to send a verification code for binding an email. The constructor
 * encrypts the stored account name and the email value with apptoken as the key, then sends
 * getEmailBindingsYzm at once. onResponse reports success or failure once to the callback.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class EmailBindingsYzmConnection extends BaseWebServiceRequest {
    private EmailBindingsYzmCallback callback;

    public EmailBindingsYzmConnection(String bgxx, Context context,
                                      EmailBindingsYzmCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // apptoken is added inside the try block, so if either encryption throws, the fields not
        // yet added, including apptoken, are missing from the request that is sent.
        try {
            list.add(new NameValuePair("username", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken)));
            list.add(new NameValuePair("email", CryptUtil.encrypt(bgxx, apptoken)));
            list.add(new NameValuePair("apptoken", apptoken));
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("------------EmailBindingsYzmConn--------------------");
        send("http://service.mh.com/",
                "getEmailBindingsYzm",
                ticket,
                list,
                context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        // Cancellation or a missing body is reported as failure without reading the body.
        if (canceled || result == null) {
            callback.onEmailBindingsYzmResult(false);
            return;
        }
        System.out.println("------------EmailBindingsYzmConn--------------------");
        System.out.println(result);
        System.out.println("------------EmailBindingsYzmConn--------------------");
        // This request treats a body starting with "203" as success, not the "201" used by the bind
        // calls.
        if (result.startsWith("203")) {
            callback.onEmailBindingsYzmResult(true);
        } else {
            callback.onEmailBindingsYzmResult(false);
        }
    }
}
