/*
 * Asks the account service to remove an email binding. The constructor encrypts the stored account
 * name and the given email value with apptoken as the key, then sends cancelBindEmail at once.
 * onResponse reports a single boolean to the callback when the base request class delivers the
 * reply.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class CancelBindEmailConnection extends BaseWebServiceRequest {
    public CancelBindEmailCallback callback;

    public CancelBindEmailConnection(String bgxx, Context context, CancelBindEmailCallback callback,
                                     String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // If encryption throws, any field not yet added is missing, but apptoken is still appended
        // and the request still goes out.
        try {
            list.add(new NameValuePair("username", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken)));
            list.add(new NameValuePair("email", CryptUtil.encrypt(bgxx, apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new NameValuePair("apptoken", apptoken));
        System.out.println("------------CancelBindEmailConn--------------------");
        send("http://service.mh.com/",
                "cancelBindEmail",
                ticket,
                list,
                context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        // Cancellation or a null body counts as failure, and the return stops the body check from
        // running on null.
        if (canceled || result == null) {
            callback.onCancelBindEmailResult(false);
            return;
        }
        System.out.println("------------BindPhoneConn--------------------");
        System.out.println(result);
        System.out.println("------------BindPhoneConn--------------------");
        // Success means the body starts with the code "201".
        if (result.startsWith("201")) {
            callback.onCancelBindEmailResult(true);
        } else {
            callback.onCancelBindEmailResult(false);
        }
    }
}
