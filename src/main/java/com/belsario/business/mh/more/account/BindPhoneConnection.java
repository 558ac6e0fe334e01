/*
 * Asks the account service to bind a phone number. The constructor encrypts the number and the
 * verification code with apptoken as the key, sends the bindPhone request at once, and reports
 * exactly one true or false to the callback when the response arrives.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneConnection extends BaseWebServiceRequest {

    public BindPhoneCallback callback;

    public BindPhoneConnection(String phone, String yzm, Context context,
                               BindPhoneCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // If encryption throws, the fields not yet added are left out, but apptoken is still added
        // and the request is still sent.
        try {
            list.add(new NameValuePair("sjhm", CryptUtil.encrypt(phone, apptoken)));
            list.add(new NameValuePair("yzm", CryptUtil.encrypt(yzm,  apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new NameValuePair("apptoken", apptoken));
        System.out.println("------------BindPhoneConn--------------------");
        send("http://service.mh.com/",
                "bindPhone",
                ticket, list, context);
    }


    @Override
    public void onResponse(String result, boolean canceled) {
        // A cancelled request or a null body is reported as failure before the body is read.
        if (canceled || result == null) {
            callback.onBindPhoneResult(false);
            return;
        }
        System.out.println("------------BindPhoneConn--------------------");
        System.out.println(result);
        System.out.println("------------BindPhoneConn--------------------");

        // Success means the body starts with the code "201".
        if (result.startsWith("201")) {
            callback.onBindPhoneResult(true);
        } else {
            callback.onBindPhoneResult(false);
        }
    }
}
