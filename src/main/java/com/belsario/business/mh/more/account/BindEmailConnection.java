/*
 * Asks the account service to bind an email address. The constructor encrypts the stored account
 * name and the verification code, using apptoken as the key, and sends the bindEmail request
 * straight away. The base request class later calls onResponse, which gives the callback exactly
 * one true or false.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class BindEmailConnection extends BaseWebServiceRequest {
    public BindEmailCallback callback;

    public BindEmailConnection(String email, String yzm, Context context,
                               BindEmailCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // If encryption throws, the fields not yet added are skipped, but apptoken is still
        // appended and the request is still sent.
        try {
            list.add(new NameValuePair("username", CryptUtil.encrypt(
                    UserConfig.getInstance(context).getAccount(), apptoken)));
            list.add(new NameValuePair("activecode", CryptUtil.encrypt(yzm, apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new NameValuePair("apptoken", apptoken));
        System.out.println("------------BindEmailConn--------------------");
        send("http://service.mh.com/",
                "bindEmail",
                ticket, list, context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        // A cancelled request and a missing body both count as failure. The early return keeps
        // startsWith from being called on null.
        if (canceled || result == null) {
            callback.onBindEmailResult(false);
            return;
        }
        System.out.println("------------BindEmailConn--------------------");
        System.out.println(result);
        System.out.println("------------BindEmailConn--------------------");
        // Success means the body starts with the code "201".
        if (result.startsWith("201")) {
            callback.onBindEmailResult(true);
        } else {
            callback.onBindEmailResult(false);
        }
    }
}
