/*
 * Asks the account service to send a verification code for binding a phone. The constructor
 * encrypts the stored account name and the phone number with apptoken as the key, then sends
 * getPhoneBindingsYzm at once. onResponse passes a single boolean to the callback.
 */
package com.belsario.business.mh.more.account;

import android.content.Context;

import com.belsario.core.model.NameValuePair;
import com.belsario.core.model.UserConfig;
import com.belsario.core.net.BaseWebServiceRequest;
import com.belsario.core.util.CryptUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneBindingsYzmConnection extends BaseWebServiceRequest {
    private PhoneBindingsYzmCallback callback;

    public PhoneBindingsYzmConnection(String dhhm, Context context,
                                      PhoneBindingsYzmCallback callback, String ticket, String apptoken) {
        this.callback = callback;
        List list = new ArrayList();
        // If encryption throws, the remaining encrypted field is skipped, but apptoken is still
        // added and the request is still sent.
        try {
            list.add(new NameValuePair("username", CryptUtil.encrypt(UserConfig.getInstance(context).getAccount(), apptoken)));
            list.add( new NameValuePair("sjhm", CryptUtil.encrypt(dhhm, apptoken)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(new NameValuePair("apptoken", apptoken));
        System.out.println("------------PhoneBindingsYzmConn--------------------");
        send("http://service.mh.com/",
                "getPhoneBindingsYzm",
                ticket,
                list,
                context);
    }

    @Override
    public void onResponse(String result, boolean canceled) {
        // A cancelled or empty reply counts as failure, and the return keeps contains from running
        // on null.
        if(canceled || result == null){
            callback.onPhoneBindingsYzmResult(false);
            return;
        }
        System.out.println("------------PhoneBindingsYzmConn--------------------");
        System.out.println(result);
        System.out.println("------------PhoneBindingsYzmConn--------------------");
        // As for the cancel code, success means the body says "成功"; a refusal (such as the
        // 60-second one) does not.
        callback.onPhoneBindingsYzmResult(result.contains("成功"));
    }
}
