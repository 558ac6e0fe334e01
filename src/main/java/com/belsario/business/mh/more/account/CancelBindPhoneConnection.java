/*
 * Asks the account service to remove a phone binding. The constructor encrypts the stored account
 * name, the phone number and the verification code with apptoken as the key, then sends
 * cancelBindPhone at once. onResponse reports exactly one true or false to the callback.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class CancelBindPhoneConnection extends BaseWebServiceRequest {

    private CancelBindPhoneCallback callback;

    public CancelBindPhoneConnection(String dhhm, String yzm, Context context,
                                     CancelBindPhoneCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // The three fields are encrypted in order. If one throws, it and the fields after it are
        // absent, while apptoken is still appended and the request is still sent.
        try {
            list.add(new NameValuePair("username", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken)));
            list.add(new NameValuePair("sjhm", CryptUtil.encrypt(dhhm, apptoken)));
            list.add(new NameValuePair("yzm", CryptUtil.encrypt(yzm, apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new NameValuePair("apptoken", apptoken));
        System.out.println("------------CancelBindPhoneConn--------------------");
        send("http://service.mh.com/",
                "cancelBindPhone",
                ticket,
                list,
                context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        // A cancelled request or a null body goes straight to failure, before any body check.
        if (canceled || result == null) {
            callback.onCancelBindPhoneResult(false);
            return;
        }
        System.out.println("------------CancelBindPhoneConn--------------------");
        System.out.println(result);
        System.out.println("------------CancelBindPhoneConn--------------------");
        // Success means the body starts with the code "201".
        if (result.startsWith("201")) {
            callback.onCancelBindPhoneResult(true);
        } else {
            callback.onCancelBindPhoneResult(false);
        }
    }
}
